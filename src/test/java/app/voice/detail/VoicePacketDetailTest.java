/*
 * Tests the packet detail screen and the report screen against StubServer. openPacket starts
 * VoicePacketDetailActivity with a packetId extra and waits until the list has a bound row at
 * position 1. fillReport fills in the report form, optionally ticks the first type, and submits.
 * The report tests compare VoiceApi's complaint list before and after. The static await and toast
 * helpers are also used by other test classes: await idles the main looper in 25 ms steps, and
 * toast reads the newest toast's message text.
 */
package app.voice.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.voice.detail.VoicePacketDetailActivity;
import com.miririx.voicechanger.page.main.voice.detail.report.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.audio.VoiceStorage;
import stub.StubServer;
import stub.VoiceApi;

@RunWith(RobolectricTestRunner.class)
public class VoicePacketDetailTest {
    @Before
    public void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (the presenters work on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 400 rounds of about 25 ms each, roughly ten seconds, before the last check
        // fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The text of the latest toast (blankj's ToastUtils shows it in a view of its own). */
    public static String toast() {
        // Idles first so that a toast posted to the main looper is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown. Otherwise the text is read from the toast's
        // own view through android.R.id.message.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static RecyclerView openPacket(int packetId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(VoicePacketDetailActivity.class,
                new Intent().putExtra("packetId", packetId)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for a bound holder at position 1, not just a count, so callers can click inside
        // that row.
        await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    @Test
    public void listsFilesAndKeepsACollectedFileCollected() throws InterruptedException {
        RecyclerView list = openPacket(1);
        VoicePacketAdapter adapter = (VoicePacketAdapter) list.getAdapter();
        // Packet 1 lists two rows, and row 1 is the file to collect.
        assertEquals(2, adapter.getItemCount());
        assertEquals("Good morning", adapter.items.get(1).getName());
        assertFalse(adapter.items.get(1).isCollected());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnCollect).performClick();
        // The collect click must store file 12 of packet 1 and then show the success toast.
        await(() -> VoiceStorage.INSTANCE.hasVoiceFile(1, 12));
        await(() -> "收藏成功".equals(toast()));

        // A second detail screen, built anew, must show the collected row as collected and only
        // that row.
        VoicePacketAdapter reopened = (VoicePacketAdapter) openPacket(1).getAdapter();
        assertTrue(reopened.items.get(1).isCollected());
        assertFalse(reopened.items.get(0).isCollected());
    }

    private static ReportActivity fillReport(boolean withType) throws InterruptedException {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView types = activity.findViewById(R.id.recyclerView);
        // The types list loads asynchronously, so the form is filled only once the first type row
        // is bound.
        await(() -> types.findViewHolderForAdapterPosition(0) != null);
        if (withType) {
            types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        }
        ((EditText) activity.findViewById(R.id.reportContent).findViewById(R.id.editText)).setText("Rude words");
        ((EditText) activity.findViewById(R.id.reporterName).findViewById(R.id.editText)).setText("Ann");
        ((EditText) activity.findViewById(R.id.reporterMobile).findViewById(R.id.editText)).setText("5550100");
        // Content, name and mobile are filled in both cases, so only the type choice differs
        // between the two report tests.
        activity.findViewById(R.id.btnSubmit).performClick();
        return activity;
    }

    @Test
    public void reportWithoutTypeSendsNothing() throws InterruptedException {
        // The count is taken before submitting, so the check holds however many complaints earlier
        // tests have sent.
        int before = VoiceApi.complaints().size();
        ReportActivity activity = fillReport(false);
        await(() -> "请选择举报类型".equals(toast()));
        // The pause gives a late request time to arrive before the count is compared.
        Thread.sleep(200);
        assertEquals(before, VoiceApi.complaints().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fullReportReachesTheServer() throws InterruptedException {
        int before = VoiceApi.complaints().size();
        ReportActivity activity = fillReport(true);
        await(activity::isFinishing);
        // The complaint sent by this test is the first one after the earlier count.
        JsonObject sent = VoiceApi.complaints().get(before);
        // complaint_type carries the ticked first type as text. The reporter name is not among the
        // checked fields.
        assertEquals("色情低俗", sent.get("complaint_type").getAsString());
        assertEquals("Rude words", sent.get("description").getAsString());
        assertEquals("5550100", sent.get("contact").getAsString());
        assertEquals("举报成功，我们会尽快处理", toast());
    }
}
