/*
 * Writes each message to the Android system log at the level it is given, serving as the default
 * Logger.LogSink; it never reports itself as disabled and never asks Logger to add caller info.
 */
package device.info;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * 默认的 Android {@code Log} 输出实现，按级别写入系统日志。
 */
public class AndroidLogger implements Logger.LogSink {

    @SuppressLint("LogTagMismatch")
    @Override
    public void write(int level, String tag, String message) {
        String safeTag = tag;
        // tag 截断到 23 个字符
        if (safeTag != null && safeTag.length() > 23) {
            safeTag = safeTag.substring(0, 23);
        }
        switch (level) {
            case Log.VERBOSE:
                Log.v(safeTag, message);
                return;
            case Log.DEBUG:
                // Debug messages whose tag is not enabled for DEBUG are written at INFO instead of
                // being dropped.
                if (Log.isLoggable(safeTag, Log.DEBUG)) {
                    Log.d(safeTag, message);
                } else {
                    Log.i(safeTag, message);
                }
                return;
            case Log.INFO:
                Log.i(safeTag, message);
                return;
            case Log.WARN:
                Log.w(safeTag, message);
                return;
            case Log.ERROR:
                Log.e(safeTag, message);
                return;
            // Any other level, such as Log.ASSERT, is ignored.
            default:
                return;
        }
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public boolean addsCallerInfo() {
        return false;
    }
}
