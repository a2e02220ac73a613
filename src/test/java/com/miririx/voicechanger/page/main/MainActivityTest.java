/*
 * Builds MainActivity with StubServer running and checks two things: that the bottom bar's items
 * switch the view pager's pages, and that the entries on the Mine tab start their activities with
 * the expected extras. assertShows links three checks for one position: the pager's current item,
 * a resumed fragment of the expected class, and the text colours of the bar. Each test starts from
 * a fresh activity created in setUp.
 */
package com.miririx.voicechanger.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.mine.myvoice.MyVoiceActivity;
import com.miririx.voicechanger.page.main.mine.obrefen.ObreFenActivity;
import com.miririx.voicechanger.page.main.webview.WebActivity;
import com.miririx.voicechanger.widget.BottomNavGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.voice.IndexFragment;
import app.voice2.VoiceCategoryFragment;
import stub.StubServer;
import xmcv.thirdtab.ThirdTabFragment;

/** The main screen's pages and its bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView bar;

    @Before
    public void setUp() {
        // The server is started before the activity, so pages that send requests while they are
        // being set up have something to answer them.
        StubServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so the bar's items are laid out before the tests read its children.
        ShadowLooper.idleMainLooper();
        bar = activity.findViewById(R.id.recycler_view);
    }

    /** Checks the page shown and that its bottom item alone is drawn selected. */
    private void assertShows(int position, Class<? extends Fragment> page) {
        // Runs the posted page switch and the bar redraw before any state is read.
        ShadowLooper.idleMainLooper();
        assertEquals(position, activity.viewPager.getCurrentItem());
        // looked up by class: the Voice tab's own pager adds its pages to the activity under the same tags
        boolean resumed = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Any resumed fragment of the class passes, and fragments that are not resumed are
            // ignored, so offscreen instances cannot satisfy the check.
            resumed |= page.isInstance(fragment) && fragment.isResumed();
        }
        assertTrue(resumed);
        // Bar child i stands for position i, and every child is checked: only the item at position
        // shows the selected colour.
        for (int i = 0; i < bar.getChildCount(); i++) {
            int colour = ((TextView) bar.getChildAt(i).findViewById(R.id.tv_nav)).getCurrentTextColor();
            int expected = i == position ? R.color.bottom_nav_text_select : R.color.bottom_nav_text_unselect;
            assertEquals(ContextCompat.getColor(activity, expected), colour);
        }
    }

    @Test
    public void bottomItemsSwitchThePages() {
        assertShows(0, IndexFragment.class);
        bar.getChildAt(1).performClick();
        assertShows(1, VoiceCategoryFragment.class);
        // as the home page's "more" does
        activity.selectNavType(BottomNavGroup.NavType.HOME);
        assertShows(0, IndexFragment.class);
    }

    @Test
    public void mineTabEntriesOpenTheirScreens() {
        bar.getChildAt(2).performClick();
        assertShows(2, ThirdTabFragment.class);
        activity.findViewById(R.id.myVoiceEntry).performClick();
        // getNextStartedActivity consumes the intent it returns, so each check sees only the
        // activity started by the click just before it.
        assertEquals(MyVoiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.obreFenEntry).performClick();
        assertEquals(ObreFenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.feedbackEntry).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback page receives its address in the "extra" extra and its title in
        // "toolbarTitle".
        assertEquals("http://feedback-form.example/survey", feedback.getStringExtra("extra"));
        assertEquals(activity.getString(R.string.feedback), feedback.getStringExtra("toolbarTitle"));
    }
}
