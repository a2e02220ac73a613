/*
 * Supplies the running app's display label as a no-argument function, reading the package manager
 * and application info from the global app context on each call; WelcomeDialog wraps it in a lazy
 * value.
 */
package app.dialog2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppLabelProvider extends Lambda<CharSequence> implements Function0<CharSequence> {
    public static final AppLabelProvider INSTANCE = new AppLabelProvider();

    public AppLabelProvider() {
        // Arity 0 matches the Function0 contract.
        super(0);
    }

    @Override
    public CharSequence invoke() {
        PackageManager packageManager = Utils.getApp().getPackageManager();
        ApplicationInfo applicationInfo = Utils.getApp().getApplicationInfo();
        return packageManager.getApplicationLabel(applicationInfo);
    }

}
