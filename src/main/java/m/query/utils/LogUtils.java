/*
 * Writes debug and info messages to the Android log through one shared instance whose enable flag
 * gates all output.
 */
package m.query.utils;

import android.util.Log;

/**
 * <h2>日志工具</h2>
 * The tag is the caller's simple class name; enable(false) silences every call.
 */
public class LogUtils {

    private static LogUtils logUtils;

    boolean enable = true;

    private LogUtils() {
    }

    public static synchronized LogUtils instance() {
        if (logUtils == null)
            logUtils = new LogUtils();

        return logUtils;
    }

    public void enable(boolean enable) {
        this.enable = enable;
    }

    public void debug(Class<?> clazz, String message) {
        // String.valueOf writes a null message as the text "null" instead of passing null to Log.
        if (enable)
            Log.d(clazz.getSimpleName(), String.valueOf(message));
    }

    public void info(Class<?> clazz, String message) {
        if (enable)
            Log.i(clazz.getSimpleName(), String.valueOf(message));
    }
}
