/*
 * Tracks open activities in one static list shared by the whole process, in the order they were
 * first added.
 */
package app.core;

import android.app.Activity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity堆栈
 *
 */
public final class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();

    // 维护Activity对象的列表
    public static final ArrayList<Activity> activities = new ArrayList<>();

    // Add activity to list
    public final void add(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // contains uses Activity equality, so adding the same instance twice leaves one entry at
        // its first position.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    // Remove activity from list
    public final void remove(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activities.remove(activity);
    }
}
