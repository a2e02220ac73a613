/*
 * Runs AiDubbingHelper and the audio SDK's SynthesisEngine against StubServer, which is started
 * before every test. speak turns the helper's callback into a CompletableFuture, so each test can
 * wait up to 20 seconds for a path or for null. The tests check the WAV the helper writes, that
 * type 0 yields null, and that a synthesis which ends normally never calls onCancel.
 */
package xmcv.dubbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.common.EngineConfig;
import com.huawei.hms.audioeditor.sdk.tts.SynthesisEngine;
import com.huawei.hms.audioeditor.sdk.tts.SynthesisListener;
import com.huawei.hms.audioeditor.sdk.tts.SynthesisRequest;
import com.huawei.hms.audioeditor.sdk.tts.SynthesisResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AiDubbingHelperTest {
    @Before
    public void startServer() {
        StubServer.start();
    }

    /** The WAV path on success, null on failure. */
    private static String speak(String text, int type) throws Exception {
        AiDubbingHelper helper = new AiDubbingHelper(ApplicationProvider.getApplicationContext());
        CompletableFuture<String> result = new CompletableFuture<>();
        // onStart does nothing and only success or failure completes the future, so a helper that
        // called neither would make get time out.
        helper.setCallback(new AiDubbingHelper.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String path) {
                result.complete(path);
            }

            @Override
            public void onFailure() {
                result.complete(null);
            }
        });
        helper.speak(text, "speaker", type);
        // get throws TimeoutException after 20 seconds, which fails the test instead of hanging
        // it.
        return result.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void textBecomesA16kMonoWavThatGrowsWithTheText() throws Exception {
        for (String text : new String[]{"hello", "hello world"}) {
            // Type 2 is the value that yields a file here. The whole file is read and parsed
            // little-endian, as WAV header fields are stored.
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(speak(text, 2)).toPath())).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(0x46464952, wav.getInt(0)); // RIFF
            // These offsets follow the 44-byte WAV header: offset 22 holds the channel count, 24
            // the sample rate, 34 the bits per sample and 40 the data chunk length.
            assertEquals(1, wav.getShort(22));
            assertEquals(16000, wav.getInt(24));
            assertEquals(16, wav.getShort(34));
            // 150 ms of 16-bit samples per character
            assertEquals(text.length() * 4800, wav.getInt(40));
            // The 4800 comes from 0.15 s × 16000 Hz = 2400 samples × 2 bytes. For "hello" that is
            // 24000 data bytes, and with the 44-byte header the file is 24044 bytes, so nothing
            // may follow the data.
            assertEquals(44 + text.length() * 4800, wav.limit());
        }
    }

    @Test
    public void serverErrorReachesTheFailure() throws Exception {
        assertNull(speak("hello", 0));
    }

    @Test
    public void aFinishedSynthesisIsNotReportedCancelled() throws Exception {
        SynthesisEngine engine = new SynthesisEngine();
        // The engine is configured directly, without the helper, with type 2, pitch 100, 16000 Hz,
        // speed 100 and volume 100.
        engine.setConfig(new EngineConfig().setType(2).setPitch(100).setSampleRate(16000).setSpeed(100).setVolume(100));
        // Synchronized because listener calls may come from the worker thread while the test
        // thread reads the list.
        List<String> cancelled = Collections.synchronizedList(new ArrayList<>());
        CompletableFuture<Thread> finished = new CompletableFuture<>();
        engine.setListener(new SynthesisListener() {
            @Override public void onStart(String taskId) { }
            // An error completes the future exceptionally, so get below throws at once instead of
            // waiting out the timeout.
            @Override public void onError(String taskId, int errorCode, String errorMessage) { finished.completeExceptionally(new AssertionError(errorMessage)); }
            @Override public void onCancel(String taskId) { cancelled.add(taskId); }
            @Override public void onResult(String taskId, SynthesisResult synthesisResult) { }
            @Override public void onProgress(String taskId, int progress, Bundle bundle) {
                // Progress 1 with interrupted false in the bundle is taken as normal completion.
                // The future then holds the worker thread, so the test can watch it go idle.
                if (progress == 1 && !bundle.getBoolean("interrupted")) {
                    finished.complete(Thread.currentThread());
                }
            }
            @Override public void onWarning(String taskId, int code, String message) { }
        });
        engine.startSpeechSynthesis(new SynthesisRequest("task", "hello", "chinese", false, false));
        Thread worker = finished.get(20, TimeUnit.SECONDS);
        // the task has ended once its thread waits in the pool for the next one
        for (int i = 0; i < 500 && worker.getState() != Thread.State.TIMED_WAITING; i++) {
            // The loop waits at most 500 × 10 ms = 5 s for the worker to reach TIMED_WAITING and
            // then asserts either way, which leaves time for any late onCancel to arrive.
            Thread.sleep(10);
        }
        assertEquals(Collections.emptyList(), cancelled);
    }
}
