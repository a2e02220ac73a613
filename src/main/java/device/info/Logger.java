/*
 * Static logging facade. Each debug, info, warn or error call reads the shared sink and returns
 * early if the sink is null or disabled. It can prefix caller info through decorate, then passes
 * the level, tag and text to sink.write. The depth argument picks a frame from the stack trace
 * taken inside callerInfo.
 */
package device.info;

import android.text.TextUtils;
import android.util.Log;

import xmcv.process.ProcessNameHelper;

/**
 * 轻量日志门面。默认写入 Android {@code Log}，可通过 {@link #sink}
 * 替换输出后端。
 */
public class Logger {

    /**
     * 日志输出后端。{@link #isDisabled()} 返回 true 时不输出；
     * {@link #addsCallerInfo()} 返回 true 时在正文前加上调用点信息。
     */
    public interface LogSink {
        void write(int level, String tag, String message);

        boolean isDisabled();

        boolean addsCallerInfo();
    }

    /**
     * 当前生效的日志输出后端。
     */
    public static LogSink sink = new AndroidLogger();

    public static void debug(String tag, String msg) {
        // Depth 4 traced inside callerInfo: frame 0 is callerInfo, 1 is decorate, 2 is debugAt, 3
        // is debug, and 4 is the code that called debug. If debugAt is called directly, the caller
        // sits at depth 3.
        debugAt(tag, msg, 4);
    }

    public static void debugAt(String tag, String msg, int depth) {
        // The sink is copied into a local once, so the checks and the write use the same sink even
        // if the static field is replaced in between.
        LogSink current = sink;
        if (current == null || current.isDisabled()) {
            return;
        }
        current.write(Log.DEBUG, tag, decorate(msg, depth));
    }

    public static String decorate(String message, int depth) {
        LogSink current = sink;
        if (current != null && current.addsCallerInfo()) {
            // With caller info the output reads "[process:…|thread:…|file|method|line]:message".
            return callerInfo(depth) + ":" + message;
        }
        return message;
    }

    public static void error(String tag, String msg) {
        errorAt(tag, msg, null, 4);
    }

    public static void error(String tag, String msg, Throwable t) {
        errorAt(tag, msg, t, 4);
    }

    public static void errorAt(String tag, String msg, Throwable t, int depth) {
        LogSink current = sink;
        if (current == null || current.isDisabled()) {
            return;
        }
        // A throwable adds a newline and its full stack trace after the message; with null, only
        // the message is sent.
        String full = t != null ? msg + "\n" + Log.getStackTraceString(t) : msg;
        current.write(Log.ERROR, tag, decorate(full, depth));
    }

    /** 生成 "[process:...|thread:...|文件|方法|行号]" 形式的调用点信息，depth 为调用栈下标。 */
    public static String callerInfo(int depth) {
        StackTraceElement caller = new Exception().getStackTrace()[depth];
        String processName = ProcessNameHelper.getSuffix();
        if (processName != null) {
            String after = ":";
            // Keeps only the text after the first colon, so "app:push" becomes "push". A value
            // with no colon is kept whole.
            int p = processName.indexOf(after);
            if (p > -1) {
                // Math.min covers a trailing colon: "app:" yields "", which then becomes "main".
                processName = processName.substring(Math.min(p + after.length(), processName.length()));
            }
        }
        // A null or empty result is shown as "main".
        if (TextUtils.isEmpty(processName)) {
            processName = "main";
        }

        return new StringBuffer()
                .append("[process:")
                .append(processName)
                .append("|thread:")
                .append(Thread.currentThread().getName())
                .append("|")
                .append(caller.getFileName())
                .append("|")
                .append(caller.getMethodName())
                .append("|")
                .append(caller.getLineNumber())
                .append("]")
                .toString();
    }

    public static void info(String tag, String msg) {
        infoAt(tag, msg, 4);
    }

    public static void infoAt(String tag, String msg, int depth) {
        LogSink current = sink;
        if (current == null || current.isDisabled()) {
            return;
        }
        current.write(Log.INFO, tag, decorate(msg, depth));
    }

    public static void warn(String tag, String msg, Throwable t) {
        warnAt(tag, msg, t, 4);
    }

    public static void warnAt(String tag, String msg, Throwable t, int depth) {
        LogSink current = sink;
        if (current == null || current.isDisabled()) {
            return;
        }
        String full = t != null ? msg + "\n" + Log.getStackTraceString(t) : msg;
        current.write(Log.WARN, tag, decorate(full, depth));
    }
}
