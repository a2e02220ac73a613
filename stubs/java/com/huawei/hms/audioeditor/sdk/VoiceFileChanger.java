package com.huawei.hms.audioeditor.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xmcv.audio.WaveFileConverter;

/**
 * Stand-in for the Huawei Audio Editor SDK's voice change of an audio file (not on Maven Central):
 * reads a 16-bit PCM WAV, changes its voice on a worker thread and writes a WAV of the same format.
 * The five voices are pitch shifts that keep the length (time stretch by overlap-add with
 * waveform-similarity alignment, then resampling); robot is a ring modulation, cartoon a plain
 * speed-up.
 */
public class VoiceFileChanger {
    public static final int ERROR_READ = 1001;
    public static final int ERROR_FORMAT = 1002;
    public static final int ERROR_WRITE = 1003;

    private static final int WINDOW = 1024;
    private static final int HOP = WINDOW / 2;
    private static final int TOLERANCE = 256;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void changeVoice(ChangeVoiceOption option, String inPath, String outPath, ChangeSoundCallback callback) {
        executor.execute(() -> change(option.getVoiceType(), inPath, outPath, callback));
    }

    private void change(ChangeVoiceOption.VoiceType type, String inPath, String outPath, ChangeSoundCallback callback) {
        ByteBuffer wav;
        try {
            wav = ByteBuffer.wrap(Files.readAllBytes(new File(inPath).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        } catch (IOException e) {
            callback.onFail(ERROR_READ);
            return;
        }
        int channels = 0;
        int sampleRate = 0;
        int dataStart = -1;
        int dataSize = 0;
        if (wav.limit() < 12 || wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) {
            callback.onFail(ERROR_FORMAT);
            return;
        }
        for (int pos = 12; pos + 8 <= wav.limit(); ) {
            int id = wav.getInt(pos);
            int size = wav.getInt(pos + 4);
            if (id == 0x20746d66 && pos + 24 <= wav.limit()) { // "fmt "
                if (wav.getShort(pos + 8) != 1 || wav.getShort(pos + 22) != 16) {
                    callback.onFail(ERROR_FORMAT);
                    return;
                }
                channels = wav.getShort(pos + 10);
                sampleRate = wav.getInt(pos + 12);
            } else if (id == 0x61746164) { // "data"
                dataStart = pos + 8;
                dataSize = Math.min(size, wav.limit() - dataStart);
                break;
            }
            pos += 8 + size + (size & 1);
        }
        if (channels <= 0 || sampleRate <= 0 || dataStart < 0) {
            callback.onFail(ERROR_FORMAT);
            return;
        }
        int frames = dataSize / (2 * channels);
        float[][] out = new float[channels][];
        for (int c = 0; c < channels; c++) {
            float[] x = new float[frames];
            for (int i = 0; i < frames; i++) {
                x[i] = wav.getShort(dataStart + 2 * (i * channels + c));
            }
            out[c] = apply(type, x, sampleRate);
            callback.onProgress(90 * (c + 1) / channels);
        }
        File file = new File(outPath);
        try (OutputStream stream = new FileOutputStream(file)) {
            int length = out[0].length;
            ByteBuffer b = ByteBuffer.allocate(44 + length * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
            b.put(WaveFileConverter.header(length * channels * 2L, sampleRate, channels, 16));
            for (int i = 0; i < length; i++) {
                for (int c = 0; c < channels; c++) {
                    b.putShort((short) Math.max(-32768, Math.min(32767, Math.round(out[c][i]))));
                }
            }
            stream.write(b.array());
        } catch (IOException e) {
            callback.onFail(ERROR_WRITE);
            return;
        }
        callback.onProgress(100);
        callback.onSuccess(file.getAbsolutePath());
    }

    private static float[] apply(ChangeVoiceOption.VoiceType type, float[] x, int sampleRate) {
        switch (type) {
            case SEASONED:
                return shiftPitch(x, 0.75f);
            case CUTE:
                return shiftPitch(x, 1.8f);
            case FEMALE:
                return shiftPitch(x, 1.44f);
            case MALE:
                return shiftPitch(x, 0.65f);
            case MONSTER:
                return shiftPitch(x, 0.55f);
            case ROBOTS:
                float[] y = new float[x.length];
                for (int i = 0; i < x.length; i++) {
                    y[i] = x[i] * (float) Math.sin(2 * Math.PI * 60 * i / sampleRate);
                }
                return y;
            default:
                return resample(x, 1.35f, (int) (x.length / 1.35f));
        }
    }

    /** Pitch times factor, same length: stretch the time by factor, then read it back factor times faster. */
    private static float[] shiftPitch(float[] x, float factor) {
        return resample(stretch(x, factor), factor, x.length);
    }

    /** WSOLA: Hann frames taken every HOP / factor input samples, each moved within TOLERANCE to best continue the previous one. */
    private static float[] stretch(float[] x, float factor) {
        double analysisHop = HOP / factor;
        int count = (int) Math.ceil(x.length / analysisHop) + 1;
        float[] y = new float[count * HOP + WINDOW];
        float[] weight = new float[y.length];
        int previous = 0;
        for (int k = 0; k < count; k++) {
            int nominal = (int) Math.round(k * analysisHop);
            int start = nominal;
            if (k > 0) {
                int natural = previous + HOP;
                double best = -Double.MAX_VALUE;
                for (int d = -TOLERANCE; d <= TOLERANCE; d += 2) {
                    int candidate = Math.max(0, nominal + d);
                    double sum = 0;
                    for (int j = 0; j < HOP; j += 2) {
                        sum += sample(x, candidate + j) * sample(x, natural + j);
                    }
                    if (sum > best) {
                        best = sum;
                        start = candidate;
                    }
                }
            }
            for (int j = 0; j < WINDOW; j++) {
                float w = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * j / WINDOW));
                y[k * HOP + j] += w * sample(x, start + j);
                weight[k * HOP + j] += w;
            }
            previous = start;
        }
        for (int i = 0; i < y.length; i++) {
            if (weight[i] > 1e-3f) {
                y[i] /= weight[i];
            }
        }
        return y;
    }

    /** Reads x at step, linearly interpolated, into length samples. */
    private static float[] resample(float[] x, float step, int length) {
        float[] y = new float[length];
        for (int i = 0; i < length; i++) {
            double p = i * (double) step;
            int j = (int) p;
            double t = p - j;
            y[i] = (float) ((1 - t) * sample(x, j) + t * sample(x, j + 1));
        }
        return y;
    }

    private static float sample(float[] x, int i) {
        return i >= 0 && i < x.length ? x[i] : 0;
    }
}
