/*
 * Turns text into speech with the HAE AI dubbing engine and leaves the result as a WAV file. speak
 * stores the voice type and flags, builds a config, creates or updates the engine and starts
 * synthesis. The engine callback appends each audio chunk to a per-task PCM file under the app's
 * external music folder, and on event 7 converts it to 16 kHz mono 16-bit WAV, stops the engine
 * and passes the path to the Callback. Warnings and errors both reach the Callback as onFailure.
 * speak and buildOutputPath use the context, which only the Context constructor sets.
 */
package xmcv.dubbing;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.blankj.utilcode.util.ToastUtils;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn;
import com.miririx.voicechanger.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

import xmcv.audio.AudioFileUtils;
import xmcv.audio.WaveFileConverter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AiDubbingHelper {
    public static final String TAG = "AudioAIHelper";
    /**
     * Being false, isDebug always returns false and none of the Log calls in the engine callback
     * run.
     */
    public static final boolean DEBUG = false;

    static {
        new Companion(null);
    }

    /**
     * speed and volume are copied into every config that buildConfig creates.
     */
    public final int speed = 100;
    public final int volume = 120;
    public final String pcmExtension = ".pcm";
    public final String wavExtension = ".wav";

    /**
     * Bit set handed to engine.speak, rebuilt by buildConfig: 1 when isMonoAudio, 2 when
     * saveToFile, 4 when noiseReduction; after speak, with mono left false, it is 2 | 4 = 6.
     */
    public int configFlags;
    public boolean saveToFile;
    public boolean isMonoAudio;

    public final String language = "chinese";
    public Context context;
    public HAEAiDubbingEngine engine;
    public Callback callback;
    /**
     * Stays -1 until speak stores its type argument here.
     */
    public int voiceType = -1;
    public boolean noiseReduction = true;
    public final String outputDirName = "aiDubbing";


    /**
     * Besides returning a config, this recomputes configFlags, which the config does not carry;
     * speak relies on calling it before engine.speak reads the flags.
     */
    public final HAEAiDubbingConfig buildConfig() {
        if (isMonoAudio) configFlags = 1;
        else configFlags = 0;
        if (saveToFile) configFlags |= 2;
        if (noiseReduction) configFlags |= 4;
        return new HAEAiDubbingConfig()
                .setVolume(volume)
                .setSpeed(speed)
                .setType(voiceType)
                .setLanguage(language);
    }


    /**
     * Attached to the engine by initEngine; every file path it builds is keyed by the engine's
     * taskId, so all chunks and the final WAV of one task share one name.
     */
    public HAEAiDubbingCallback engineCallback = new HAEAiDubbingCallback() {

        @Override
        public void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> timbres, List<String> sntList) {
            if (isDebug()) Log.i(TAG, "speaker update");
        }

        @Override
        public void onEvent(String taskId, int eventType, Bundle bundle) {
            Intrinsics.checkNotNullParameter(taskId, "taskId");
            if (isDebug()) Log.i(TAG, "onEvent " + eventType);
            // event 7: convert the collected PCM file to WAV
            if (eventType == 7) {
                // This path must match the name onAudioAvailable wrote to. The PCM data is read as
                // 16 kHz mono.
                final String pcmPath = buildOutputPath(context, taskId, getPcmExtension());
                // The WAV goes beside the PCM file with the same task name and a .wav extension.
                final String wavPath =
                        WaveFileConverter.convertWaveFile(
                                pcmPath,
                                buildOutputPath(context, taskId, getWavExtension()),
                                16000,
                                AudioFormat.CHANNEL_IN_MONO,
                                AudioFormat.ENCODING_PCM_16BIT
                        );
                Intrinsics.checkNotNullExpressionValue(
                        wavPath,
                        "wavPath"
                );
                // Success is reported only when saveToFile is set, which speak always does before
                // starting.
                if (isSaveToFile()) {
                    // Releasing here nulls the engine, so the next speak goes through initEngine
                    // and builds a fresh one.
                    release();
                    Callback callback = getCallback();
                    if (callback != null) callback.onSuccess(wavPath);

                }
            }
        }

        @Override
        public void onRangeStart(String taskId, int start, int end) {
            if (isDebug()) Log.i(TAG, "onRangeStart");

        }

        @Override
        public void onAudioAvailable(String taskId,
                                     HAEAiDubbingAudioInfo audioInfo,
                                     int offset,
                                     Pair<Integer, Integer> range,
                                     Bundle extra) {
            if (isDebug())
                Log.i(TAG, "onAudioAvailable");

            final String pcmPath = buildOutputPath(context, taskId, getPcmExtension());
            // Written in append mode, so successive chunks of one task accumulate in the same PCM
            // file; a null audioInfo passes null data to the writer.
            AudioFileUtils.writeToFile(audioInfo != null ? audioInfo.getAudioData() : null, pcmPath, true);
        }

        @Override
        public void onWarn(String taskId, HAEAiDubbingWarn warn) {
            if (isDebug())
                Log.i(TAG, "onWarn");
            // A warning is reported to the Callback exactly like an error.
            Callback callback = AiDubbingHelper.this.callback;
            if (callback != null) callback.onFailure();
        }

        @Override
        public void onError(String taskId, HAEAiDubbingError error) {

            if (isDebug())
                Log.i(TAG, "onError");
            Callback callBack = AiDubbingHelper.this.callback;
            if (callBack != null) callBack.onFailure();
        }
    };

    public final String buildOutputPath(Context context, String name, String ext) {
        // An empty name or extension returns an empty string and no folder is created.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(ext)) return "";
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);

        // If getExternalFilesDir returns null, String.valueOf turns it into the text "null", which
        // then starts the path.
        String outDir = String.valueOf(externalFilesDir == null ? null : externalFilesDir.getAbsolutePath()) + File.separator + outputDirName;

        File dir = new File(outDir);
        // The aiDubbing folder is created on first use; for task "t1" and ".pcm" the result is
        // <music dir>/aiDubbing/t1.pcm.
        if (!dir.exists()) dir.mkdirs();
        return outDir + File.separator + name + ext;
    }

    /**
     * An existing engine is reconfigured instead of rebuilt; in both branches the callback is
     * attached afterwards so an engine built after release also gets it.
     */
    public final void initEngine(HAEAiDubbingConfig config) {
        if (engine == null) {
            engine = new HAEAiDubbingEngine(config);
        } else {
            Intrinsics.checkNotNull(engine);
            engine.updateConfig(config);
        }
        Intrinsics.checkNotNull(engine);
        engine.setAiDubbingCallback(engineCallback);
    }

    public final void speak(String str, String speakerCode, int type) {
        Intrinsics.checkNotNullParameter(str, "str");
        Intrinsics.checkNotNullParameter(speakerCode, "speakerCode");
        Objects.requireNonNull(speakerCode);
        // Empty text shows a toast and returns before onStart, so the Callback hears nothing.
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort(context.getResources().getString(R.string.voice_text_to_speech_toast));
            return;
        }
        // These fields must be set before buildConfig, which reads all three.
        voiceType = type;
        saveToFile = true;
        noiseReduction = true;

        initEngine(buildConfig());
        Callback callback = this.callback;
        if (callback != null) callback.onStart();
        HAEAiDubbingEngine engine = this.engine;
        if (engine != null) {
            // configFlags here is the value buildConfig just computed.
            engine.speak(str, configFlags);
        }
    }

    public final void setCallback(Callback callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        callback = callBack;
    }

    /**
     * With no engine this only leaves the field null; otherwise the engine is stopped first.
     */
    public final void release() {
        HAEAiDubbingEngine engine = this.engine;
        if (engine != null) {engine.stop();}
        this.engine = null;
    }

    private final String getPcmExtension() {
        return this.pcmExtension;
    }

    private final String getWavExtension() {
        return this.wavExtension;
    }

    private final boolean isDebug() {
        return DEBUG;
    }

    private final Callback getCallback() {
        return this.callback;
    }

    private final boolean isSaveToFile() {
        return this.saveToFile;
    }


    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface Callback {
        void onStart();

        void onSuccess(String wavPath);

        void onFailure();
    }

    /**
     * Leaves context and engine null, so speak cannot run on an instance made this way.
     */
    public AiDubbingHelper() {
    }

    /**
     * The engine starts with a default config; speak later replaces it through initEngine and
     * updateConfig.
     */
    public AiDubbingHelper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HAEAiDubbingConfig config = new HAEAiDubbingConfig();
        this.context = context;
        this.engine = new HAEAiDubbingEngine(config);
        AudioFileUtils.init(context);
    }
}
