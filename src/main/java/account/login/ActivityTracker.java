/*
 * Lifecycle callback that NetCoinSdk.registerLifecycle adds to the Application; it keeps two sets
 * of activities and uses them to toggle the static NetCoinSdk enabled flag. Starting any activity
 * clears the flag. When the last started activity stops and none is visible, the flag is set. When
 * the last created activity is destroyed, it is cleared again. The start, resume, pause, stop and
 * destroy callbacks also forward to a PresenterHost registered for that activity, and destruction
 * releases and unregisters it. Created and destroyed activities are mirrored into the shared
 * ActivityStack.
 */
package account.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.ActivityStack;
import device.info.Logger;
import app.mvp.PresenterHost;

import java.util.HashMap;
import java.util.HashSet;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities between onActivityStarted and onActivityStopped; when it is empty, no activity is
     * visible.
     */
    public final HashSet<Activity> startedActivities = new HashSet();
    /**
     * Activities between onActivityCreated and onActivityDestroyed; when it is empty, every
     * activity has been destroyed.
     */
    public final HashSet<Activity> createdActivities = new HashSet();
    /**
     * Activity to PresenterHost; each forwarding callback looks the activity up here and does
     * nothing more for it when no host is mapped.
     */
    public final HashMap<Activity, PresenterHost> presenterHosts = new HashMap();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.info("kitt", "Created = " + activity.getClass().getSimpleName());
        this.createdActivities.add(activity);
        // Pairs with the removal at the end of onActivityDestroyed, so ActivityStack holds exactly
        // the created activities.
        ActivityStack.INSTANCE.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.info("kitt", "onStart = " + activity.getClass().getSimpleName());
        this.startedActivities.add(activity);
        PresenterHost host = this.presenterHosts.get(activity);
        if (host != null) {
            host.onStopHook();
        }

        // Any started activity turns the flag off; the check only skips a redundant write.
        if (NetCoinSdk.isEnabled()) {
            NetCoinSdk.INSTANCE.setEnabled(false);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        PresenterHost host = this.presenterHosts.get(activity);
        if (host != null) {
            host.onStartHook();
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        PresenterHost host = this.presenterHosts.get(activity);
        if (host != null) {
            host.onAttachHook();
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removal must come before the emptiness test, so stopping the only visible activity
        // empties the set and re-enables the flag; removing an absent activity changes nothing.
        this.startedActivities.remove(activity);
        if (this.startedActivities.isEmpty()) {
            Logger.info("kitt", "Stopped = " + activity.getClass().getSimpleName());
            if (!NetCoinSdk.isEnabled()) {
                NetCoinSdk.INSTANCE.setEnabled(true);
            }
        }

        PresenterHost host = this.presenterHosts.get(activity);
        if (host != null) {
            host.onDetachHook();
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.createdActivities.remove(activity);
        Logger.info("kitt", "Destroyed = " + activity.getClass().getSimpleName());
        // Destruction always follows stop, so this overrides the re-enable done in
        // onActivityStopped and leaves the flag false once nothing is created.
        if (this.createdActivities.isEmpty()) {
            Logger.info("kitt", "全部关闭");
            if (NetCoinSdk.isEnabled()) {
                NetCoinSdk.INSTANCE.setEnabled(false);
            }
        }

        PresenterHost host = this.presenterHosts.get(activity);
        if (host != null) {
            // Unmapping before release means later callbacks for this activity find no host and
            // cannot reach a released one.
            this.presenterHosts.remove(activity);
            host.release();
        }

        ActivityStack.INSTANCE.remove(activity);
    }
}
