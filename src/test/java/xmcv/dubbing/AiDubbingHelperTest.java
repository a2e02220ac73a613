package xmcv.dubbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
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
        return result.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void textBecomesA16kMonoWavThatGrowsWithTheText() throws Exception {
        for (String text : new String[]{"hello", "hello world"}) {
            ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(speak(text, 2)).toPath())).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(0x46464952, wav.getInt(0)); // RIFF
            assertEquals(1, wav.getShort(22));
            assertEquals(16000, wav.getInt(24));
            assertEquals(16, wav.getShort(34));
            // 150 ms of 16-bit samples per character
            assertEquals(text.length() * 4800, wav.getInt(40));
            assertEquals(44 + text.length() * 4800, wav.limit());
        }
    }

    @Test
    public void serverErrorReachesTheFailure() throws Exception {
        assertNull(speak("hello", 0));
    }
}
