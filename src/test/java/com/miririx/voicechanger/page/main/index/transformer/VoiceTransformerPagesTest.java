/*
 * Tests the two pages of VoiceTransformerActivity, recording and text to speech. Each flow ends by
 * starting VoiceTransformerActualActivity with a "path" extra that names a WAV file. open builds
 * the activity on a chosen page, started waits for that launch, and wav reads the file and checks
 * its header. The recording test supplies microphone input through ShadowAudioRecord; the words
 * test loads its speakers from StubServer.
 */
package com.miririx.voicechanger.page.main.index.transformer;

import static app.voice.detail.VoicePacketDetailTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.index.transformer.voice.VoiceTransformerActualActivity;
import com.miririx.voicechanger.widget.LimitScrollEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceTransformerPagesTest {
    private VoiceTransformerActivity open(int page) {
        Application app = ApplicationProvider.getApplicationContext();
        VoiceTransformerActivity activity = Robolectric.buildActivity(VoiceTransformerActivity.class,
                new Intent(app, VoiceTransformerActivity.class).putExtra("initIndex", page)).setup().get();
        // Runs the work posted during setup so the chosen page is in place before the test looks
        // at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Idles the main looper until the activity starts another one; returns its intent. */
    private static Intent started(VoiceTransformerActivity activity) throws InterruptedException {
        // Loops at most 200 times, each round sleeping 50 ms and then advancing the main looper by
        // 50 ms, so background work that posts back to the main thread has about ten seconds to
        // finish.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(VoiceTransformerActualActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ByteBuffer wav(Intent intent) throws Exception {
        // WAV fields are little-endian, so the buffer is read in that order.
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(intent.getStringExtra("path")).toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(0x46464952, wav.getInt(0)); // RIFF
        // Offset 24 of the 44-byte PCM header holds the sample rate.
        assertEquals(16000, wav.getInt(24));
        // Offset 40 holds the data length, which must equal the file's size minus the 44-byte
        // header; for example, one second at 16000 Hz with 16-bit mono samples gives 32000 data
        // bytes in a 32044-byte file.
        assertEquals(wav.limit() - 44, wav.getInt(40));
        return wav;
    }


    @Test
    public void recordingOpensTheVoiceChangeScreenWithItsWav() throws Exception {
        // The permission is granted before the button is pressed, so recording is not held up by a
        // permission request.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // a microphone that delivers silence at its real pace (32 bytes per ms)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // 16000 samples per second at 2 bytes each is 32 bytes per ms, so a 3200-byte
                    // read blocks for 100 ms. The buffer is left as zeros and reported as filled.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        VoiceTransformerActivity activity = open(0);
        TextView record = activity.findViewById(R.id.voice_record_button);
        record.performClick();
        // The real sleep gives the recording thread time to read audio; advancing the looper runs
        // the UI work it scheduled.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        record.performClick();
        // The second click stops recording, and a positive data length shows that some audio
        // reached the file.
        assertTrue(wav(started(activity)).getInt(40) > 0);
    }

    @Test
    public void wordsPageSpeaksTheTextWithTheChosenSpeaker() throws Exception {
        StubServer.start();
        VoiceTransformerActivity activity = open(1);
        RecyclerView speakers = null;
        // Polls up to 100 times until the first speaker group's inner list has four rows; speakers
        // stays null while no group has been bound.
        for (int i = 0; i < 100 && (speakers == null || speakers.getChildCount() < 4); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView groups = activity.findViewById(R.id.voice_words_rv_speakers);
            speakers = groups.getChildCount() == 0 ? null : groups.getChildAt(0).findViewById(R.id.recyclerView);
        }
        // the four speakers of speaker.json
        assertEquals(4, speakers.getChildCount());
        assertEquals("沉稳男声", ((TextView) speakers.getChildAt(2).findViewById(R.id.voiceTransformerItemName)).getText().toString());

        // With no text entered, pressing speak only shows the voice_text_to_speech_toast message.
        activity.findViewById(R.id.voice_words_tv_speak).performClick();
        assertEquals(activity.getString(R.string.voice_text_to_speech_toast), toast());

        // a speaker chosen before the row is bound again loses its check when another is chosen
        speakers.getChildAt(3).performClick();
        ((RecyclerView) activity.findViewById(R.id.voice_words_rv_speakers)).getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        speakers.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, speakers.getChildAt(3).findViewById(R.id.voiceTransformerItemIsSelectedIcon).getVisibility());
        ((LimitScrollEditText) activity.findViewById(R.id.voice_words_et_content)).contentEditText.setText("hello");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.voice_words_tv_speak).performClick();
        wav(started(activity));
    }
}
