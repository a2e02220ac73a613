/*
 * Launch screen that chooses between a first-run consent flow and a timed jump to MainActivity,
 * based on the stored "agree" flag. Without the flag it shows WelcomeDialog, and the dialog's
 * agree callback requests four permissions through PermissionX. Whatever the user grants, the
 * result handler then posts AgreeEvent(true), stores agree=true, dismisses the dialog and opens
 * the main screen. With the flag it waits 2000 ms on the main looper and then opens the main
 * screen, unless the splash is already finishing.
 */
package com.miririx.voicechanger.page.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.MainActivity;

import java.util.List;

import app.dialog2.WelcomeDialog;
import xmcv.event.AgreeEvent;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import app.mvp.MvpActivity;
import com.permissionx.guolindev.PermissionX;
import com.gyf.immersionbar.ImmersionBar;
import com.blankj.utilcode.util.SPUtils;

/**
 * A simple {@link Activity} subclass.
 */
public final class SplashActivity extends MvpActivity {

	/**
	 * Called from the permission result handler. Unlike onDelayFinished, it does not check
	 * isFinishing.
	 */
	public static final void proceedToMain(com.miririx.voicechanger.page.splash.SplashActivity activity) {
		activity.openMainActivity();
	}

	public SplashActivity() {
		super(R.layout.voice_activity_splash);
	}

	/**
	 * Runs on the main looper after the 2000 ms delay posted in onCreate.
	 */
	public static final void onDelayFinished(SplashActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "this$0");
		// A back press during the delay finished the splash; the main screen then stays closed.
		if (activity.isFinishing()) {
			return;
		}
		activity.openMainActivity();
	}

	/**
	 * Calling finish right after startActivity removes the splash from the back stack, so pressing
	 * back from the main screen does not return here.
	 */
	public final void openMainActivity() {
		xmcv.config.Config config = xmcv.config.Config.INSTANCE;
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies dark status-bar text for this screen before the layout decides which path to
		// take.
		ImmersionBar statusBar = ImmersionBar.with(this);
		Intrinsics.checkExpressionValueIsNotNull(statusBar, "this");
		statusBar.statusBarDarkFont(true);
		statusBar.init();
		// The flag defaults to false, so the first launch, and any launch before the user agrees,
		// shows the dialog.
		if (!SPUtils.getInstance().getBoolean("agree", false)) {
			WelcomeDialog dialog = new WelcomeDialog();

			// Once agreed, request the permissions, remember the choice and continue to the main page
			final class AgreeCallback extends Lambda implements Function1 {
				/**
				 * Runs whatever allGranted is, so denied permissions do not block entry. The
				 * agreement is saved before leaving, so the next launch skips the dialog and takes
				 * the delayed path.
				 */
				public static final void onPermissionResult(WelcomeDialog welcomeDialog, SplashActivity splashActivity, boolean allGranted,
						List grantedList, List deniedList) {
					Intrinsics.checkNotNullParameter(welcomeDialog, "$this_null");
					Intrinsics.checkNotNullParameter(splashActivity, "this$0");
					Intrinsics.checkNotNullParameter(grantedList, "$noName_1");
					Intrinsics.checkNotNullParameter(deniedList, "$noName_2");
					EventBus.getDefault().post(new AgreeEvent(true));
					SPUtils.getInstance().put("agree", true);
					welcomeDialog.dismiss();
					SplashActivity.proceedToMain(splashActivity);
				}

				/**
				 * Generic Function1 entry point. It casts the argument to WelcomeDialog and
				 * returns Unit.
				 */
				@Override
				public Object invoke(Object o) {
					this.invoke((WelcomeDialog) o);
					return Unit.INSTANCE;
				}

				public final void invoke(WelcomeDialog welcomeDialog) {
					Intrinsics.checkNotNullParameter(welcomeDialog, "$this$null");
					// The request is made from the dialog fragment, and its result callback
					// captures both the dialog and this activity.
					PermissionX.init(welcomeDialog).permissions("android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE").request((allGranted, grantedList, deniedList) -> onPermissionResult(welcomeDialog, SplashActivity.this, allGranted, grantedList, deniedList));
				}

				/**
				 * Arity 1 matches the single WelcomeDialog argument.
				 */
				public AgreeCallback() {
					super(1);
				}
			}
			dialog.setOnAgreeCallback(new AgreeCallback());
			// The dialog is tagged with its simple class name, "WelcomeDialog".
			dialog.show(getSupportFragmentManager(), Reflection.getOrCreateKotlinClass(WelcomeDialog.class).getSimpleName());
		} else {
			Handler handler = new Handler(Looper.getMainLooper());

			handler.postDelayed(() -> onDelayFinished(this), 2000L);
		}
	}
}
