/*
 * Starts the app the way the launcher does and follows its first screens. On a first start a
 * WelcomeDialog appears on the splash screen; agreeing stores the "agree" flag, closes the dialog
 * and starts MainActivity. A later start opens MainActivity after two seconds, closing the dialog
 * finishes the app, and the privacy link opens WebActivity. print and texts write the visible text
 * of each screen to standard output. setUp clears the SPUtils store, so each test begins as a
 * first run unless it sets the flag itself.
 */
package com.miririx.voicechanger.page.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.MainActivity;
import com.miririx.voicechanger.page.main.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog2.PrivacyLinkSpan;
import app.dialog2.WelcomeDialog;
import stub.StubServer;

/**
 * The app as the launcher starts it: splash, first-run consent, main screen. firstStartWalksConsentToMain
 * is the README's start command and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        StubServer.start();
        // SPUtils keeps its instance across the tests of a class
        SPUtils.getInstance().clear(true);
    }

    /** Starts the launcher's activity of the app's package. */
    private Activity launch() throws Exception {
        // The activity class comes from the launcher intent, so the test follows whatever the
        // manifest declares instead of naming the splash class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Runs posted work so the welcome dialog shown during splash setup is added before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private WelcomeDialog welcome(Activity splash) {
        // Looked up by the tag "WelcomeDialog"; the result is null when the dialog was never shown
        // or has been dismissed.
        return (WelcomeDialog) ((AppCompatActivity) splash).getSupportFragmentManager().findFragmentByTag("WelcomeDialog");
    }

    private static void print(String screen, View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        System.out.println("[" + screen + "]" + out);
    }

    /**
     * Walks the tree depth-first in child order. A view that is not visible is skipped together
     * with all of its children, and each non-empty TextView adds its text on its own indented
     * line.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void firstStartWalksConsentToMain() throws Exception {
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        print("splash", splash.getWindow().getDecorView());
        WelcomeDialog dialog = welcome(splash);
        print("welcome dialog", dialog.getDialog().getWindow().getDecorView());
        // The welcome dialog's list holds three items.
        assertEquals(3, dialog.getAdapter().getItemCount());

        dialog.findView(R.id.agreeText).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SPUtils.getInstance().getBoolean("agree", false));
        // After agreeing, the dialog is gone, MainActivity has been started and the splash screen
        // is finishing.
        assertNull(welcome(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the home page loads its list from the server on another thread
        RecyclerView list = main.findViewById(R.id.rv_list);
        // Polls up to 500 rounds of 20 ms of looper time plus a 10 ms sleep until the home list
        // has rows to print.
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        print("main", main.getWindow().getDecorView());
    }

    @Test
    public void laterStartOpensMainAfterTwoSeconds() throws Exception {
        // With the flag already stored, no welcome dialog is shown.
        SPUtils.getInstance().put("agree", true);
        Activity splash = launch();
        assertNull(welcome(splash));
        // Nothing is started after 1900 ms, but the start happens once another 100 ms has passed,
        // so the delay falls between 1900 and 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeOnWelcomeFinishesTheApp() throws Exception {
        Activity splash = launch();
        welcome(splash).findView(R.id.closeText).performClick();
        assertTrue(splash.isFinishing());
        // Closing the dialog leaves the flag unset, so the next start shows the dialog again.
        assertFalse(SPUtils.getInstance().getBoolean("agree", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void privacyLinkOpensItsPage() throws Exception {
        Activity splash = launch();
        TextView text = (TextView) welcome(splash).findView(R.id.privacyText);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The privacy text holds two clickable spans; the first covers exactly the privacy string.
        assertEquals(2, links.length);
        assertEquals(app.getString(R.string.privacy), spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertTrue(links[0] instanceof PrivacyLinkSpan);
        // The span's onClick is called directly with the TextView instead of simulating a tap on
        // its text.
        links[0].onClick(text);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        // The WebView's shadow records the last URL loaded, which is compared with the privacy
        // page's address.
        assertEquals("http://app.example/privacy.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
