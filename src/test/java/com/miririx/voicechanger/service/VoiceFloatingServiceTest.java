/*
 * Creates VoiceFloatingService and registers its binder for bindService, so the switch in
 * ThirdTabFragment reaches this same instance. Whether the bubble and the panel are on screen is
 * read from the views that ShadowWindowManagerImpl has added. The bubble is floatingWindow;
 * tapping it adds the panel, floatingView. The tests cover the switch, a tap on the bubble,
 * destroying the service, and a drag followed by the snap to an edge.
 */
package com.miririx.voicechanger.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;

import com.miririx.voicechanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import overlay.FloatingView;
import xmcv.thirdtab.ThirdTabFragment;

/** The Mine tab's floating-window switch, the bubble over other apps and its expanded panel. */
@RunWith(RobolectricTestRunner.class)
public class VoiceFloatingServiceTest {
    private VoiceFloatingService service;
    private SwitchCompat floatSwitch;

    @Before
    public void showMineTab() {
        Application app = ApplicationProvider.getApplicationContext();
        service = Robolectric.buildService(VoiceFloatingService.class).create().get();
        // bindService calls for this component now return the binder of the service the test
        // inspects, so the fragment's switch controls that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceFloatingService.class), service.onBind(null));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment's views at once, so the switch can be found straight after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ThirdTabFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        floatSwitch = activity.findViewById(R.id.menuSwitch);
    }

    private List<View> windows() {
        // Returns the views currently added through the service's window manager; a removed window
        // disappears from this list.
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @Test
    public void switchShowsTheBubbleWhoseTapOpensThePanel() {
        floatSwitch.setChecked(true);
        FloatingView bubble = service.floatingWindow;
        assertTrue(windows().contains(bubble));

        bubble.performClick();
        assertTrue(windows().contains(service.floatingView));
        service.closeButton.performClick();
        assertFalse(windows().contains(service.floatingView));

        floatSwitch.setChecked(false);
        assertFalse(windows().contains(bubble));
    }

    @Test
    public void destroyingTheServiceTakesTheBubbleAndThePanelAway() {
        // toggleWindow on the binder shows the bubble without going through the switch.
        service.binder.toggleWindow();
        service.floatingWindow.performClick();
        assertTrue(windows().contains(service.floatingView));
        service.onDestroy();
        assertFalse(windows().contains(service.floatingWindow));
        assertFalse(windows().contains(service.floatingView));
    }

    @Test
    public void switchingOffDuringTheSnapLeavesTheBubbleWhereTheSnapEnds() {
        floatSwitch.setChecked(true);
        FloatingView bubble = service.floatingWindow;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 10, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 110, 10, 0));
        // The switch is turned off while the snap animation is still running, after the release.
        floatSwitch.setChecked(false);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(windows().contains(bubble));
        // The window is removed, yet its x still ends at the left edge, where the snap finishes.
        assertEquals(0, params.x);
    }

    @Test
    public void dragEndingLeftOfCentreSnapsToTheLeftEdge() {
        service.binder.toggleWindow();
        FloatingView bubble = service.floatingWindow;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 10, 0));
        assertEquals(100, params.x);
        // On release at x 100, left of the screen's centre, the bubble snaps to x 0 within 500 ms.
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 110, 10, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, params.x);
    }
}
