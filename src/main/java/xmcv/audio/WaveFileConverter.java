package xmcv.audio;

import android.media.AudioFormat;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns a raw PCM file into a WAV file.
 */
public final class WaveFileConverter {
    private WaveFileConverter() {
    }

    /**
     * Writes a RIFF/WAVE header for the given sample rate, channel mask (AudioFormat.CHANNEL_IN_*)
     * and encoding, then the PCM data; returns the WAV path.
     */
    public static String convertWaveFile(String pcmPath, String wavPath, int sampleRate, int channelConfig, int audioFormat) {
        int channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bits = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        try (FileInputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(wavPath)) {
            long dataLength = in.getChannel().size();
            out.write(header(dataLength, sampleRate, channels, bits));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return wavPath;
    }

    /** The 44-byte RIFF/WAVE header of PCM data of that length. */
    public static byte[] header(long dataLength, int sampleRate, int channels, int bits) {
        int blockAlign = channels * bits / 8;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt((int) (dataLength + 36));
        b.put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '}).putInt(16).putShort((short) 1);
        b.putShort((short) channels).putInt(sampleRate).putInt(sampleRate * blockAlign);
        b.putShort((short) blockAlign).putShort((short) bits);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt((int) dataLength);
        return b.array();
    }
}
