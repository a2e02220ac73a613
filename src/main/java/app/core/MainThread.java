/*
 * Runs work on the Android main thread through a Handler bound to the main Looper. The work
 * executes inline when the caller is already on that thread and is queued otherwise.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 主线程助手
 *
 */
public final class MainThread {
    public static final MainThread INSTANCE = new MainThread();

    // 主线程助手
    public static final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    // Post task to main thread
    public static void post(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        // myLooper is null on a thread without a looper, which counts as not main and takes the
        // posting path.
        boolean isMainThread = Intrinsics.areEqual(android.os.Looper.myLooper(), android.os.Looper.getMainLooper());
        if (!isMainThread) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    // Execute function on main thread
    public static void runOnMain(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        post(() -> block.invoke());
    }
}
