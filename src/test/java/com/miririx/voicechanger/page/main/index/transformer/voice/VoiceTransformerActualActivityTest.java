/*
 * Writes a one-second 400 Hz tone as a 16 kHz mono WAV into the app's music folder and opens
 * VoiceTransformerActualActivity on it. The tests check voice conversion, replay of an already
 * converted voice, row selection, and saving. convert taps a voice row and waits for its progress
 * dialog to close. crossings estimates pitch by counting sign changes between samples. save fills
 * in and confirms the SaveFileDialog. Files are checked under AudioEdit/sample for converted
 * output and under AudioEdit/sample1 for saved files.
 */
package com.miririx.voicechanger.page.main.index.transformer.voice;

import static app.voice.detail.VoicePacketDetailTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.miririx.voicechanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import app.dialog2.SaveFileDialog;

@RunWith(RobolectricTestRunner.class)
public class VoiceTransformerActualActivityTest {
    private File music;
    private File input;
    private VoiceTransformerActualActivity activity;

    @Before
    public void open() throws IOException {
        // Every media source is reported as 1000 ms long with no preparation delay, so playback
        // calls succeed without real decoding.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context app = ApplicationProvider.getApplicationContext();
        music = app.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        input = new File(music, "input.wav");
        // one second of a 400 Hz tone
        ByteBuffer wav = ByteBuffer.allocate(44 + 32000).order(ByteOrder.LITTLE_ENDIAN);
        // The PCM header holds the RIFF size (36 plus the data length), a format chunk of length
        // 16, format 1, one channel, 16000 Hz, a byte rate of 32000 (16000 × 1 × 2), a block align
        // of 2, 16 bits per sample, and then the data length.
        wav.putInt(0x46464952).putInt(36 + 32000).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
                .putShort((short) 16).putInt(0x61746164).putInt(32000);
        for (int i = 0; i < 16000; i++) {
            // Amplitude 8000 stays within the 16-bit range; at 400 cycles per second the tone
            // changes sign about 800 times in the second.
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 400 * i / 16000)));
        }
        Files.write(input.toPath(), wav.array());
        activity = Robolectric.buildActivity(VoiceTransformerActualActivity.class,
                new Intent(app, VoiceTransformerActualActivity.class).putExtra("path", input.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View voice(int index) {
        RecyclerView groups = activity.findViewById(R.id.voice_actual_rv_player_options);
        RecyclerView voices = groups.getChildAt(0).findViewById(R.id.recyclerView);
        return voices.getChildAt(index);
    }

    private static int crossings(ByteBuffer wav) {
        int count = 0;
        // Starts at byte 46 so the first comparison is against the first sample at 44. Each pair
        // of neighbouring samples whose signs differ counts once, so for equal lengths the ratio
        // of counts gives the ratio of pitches.
        for (int i = 46; i < wav.limit(); i += 2) {
            if ((wav.getShort(i) >= 0) != (wav.getShort(i - 2) >= 0)) {
                count++;
            }
        }
        return count;
    }

    private Dialog convert(int index) throws InterruptedException {
        voice(index).performClick();
        // The latest dialog shown after the tap is taken to be the conversion's progress dialog;
        // the loop waits up to 200 × 50 ms for it to close.
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        return progress;
    }

    @Test
    public void uncleShiftsThePitchOnceAndIsReplayedAndSavedAfterAnotherVoice() throws Exception {
        Dialog progress = convert(0);
        ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(input.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer out = ByteBuffer.wrap(Files.readAllBytes(new File(music, "AudioEdit/sample/SEASONED.wav").toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        // same length, pitch times 0.75
        assertEquals(in.getInt(40), out.getInt(40));
        // With about 800 crossings in the input, a 0.75 shift gives about 600, and a difference of
        // 0.03 either way is allowed.
        assertEquals(0.75, crossings(out) / (double) crossings(in), 0.03);
        // girl, then uncle again: the converted file plays, no second conversion, and it is the one saved
        convert(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        voice(0).performClick();
        // Tapping voice 0 again must not reopen its progress dialog, because the file converted
        // earlier is reused.
        assertFalse(progress.isShowing());
        save("x");
        // The saved file matches the uncle output byte for byte, so saving takes the converted
        // file of the selected voice.
        assertArrayEquals(out.array(), Files.readAllBytes(new File(music, "AudioEdit/sample1/x.wav").toPath()));
        // saving copies: the cached uncle file still plays
        assertTrue(new File(music, "AudioEdit/sample/SEASONED.wav").exists());
    }

    @Test
    public void aVoiceRowBoundAgainKeepsOneSpacingAndOneSelection() throws Exception {
        convert(0);
        RecyclerView groups = activity.findViewById(R.id.voice_actual_rv_player_options);
        groups.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Rebinding the row must not add a second item decoration to the inner list.
        assertEquals(1, ((RecyclerView) groups.getChildAt(0).findViewById(R.id.recyclerView)).getItemDecorationCount());
        convert(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, voice(0).findViewById(R.id.voiceTransformerItemIsSelectedIcon).getVisibility());
        assertEquals(View.VISIBLE, voice(2).findViewById(R.id.voiceTransformerItemIsSelectedIcon).getVisibility());
    }

    private void save(String name) {
        // Pending UI work is run first so the save button acts on the current state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.voice_tv_ic_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SaveFileDialog dialog = null;
        // Searches the fragments for the SaveFileDialog; if there is more than one, the last one
        // wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SaveFileDialog) {
                dialog = (SaveFileDialog) fragment;
            }
        }
        ((EditText) dialog.findViewCached(R.id.fileNameInput)).setText(name);
        dialog.findViewCached(R.id.saveConfirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void saveRefusesAnEmptyNameAndCopiesTheRecordingIntoSample1() {
        // No voice has been converted here, so the name check is reached with the recording itself
        // as the file to save.
        save("");
        assertEquals(activity.getString(R.string.tips_file_name_is_not_allow_empty), toast());
        save("mine");
        assertTrue(new File(music, "AudioEdit/sample1/mine.wav").exists());
        // the recording stays for later conversions
        assertTrue(input.exists());
    }
}
