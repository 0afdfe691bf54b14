/*
 * Every call goes through write. It drops the message while the volatile switch is off; otherwise
 * it prints to logcat and hands the same line, prefixed with its tag, to LogHub.
 */
package sdk.ble.base.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * SDK日志。开关打开时写logcat并交给LogHub，关闭时什么都不做。
 * info/debug的参数：多于一个时第一个是tag，其余拼接为内容。
 */
public class BleLog {
    private static final String DEFAULT_TAG = "QNBle";
    private static volatile boolean enabled;

    public static void setLogEnabled(boolean enabled) {
        BleLog.enabled = enabled;
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void info(String... msg) {
        write(Log.INFO, msg);
    }

    public static void debug(String... msg) {
        write(Log.DEBUG, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private static void write(int priority, String... msg) {
        if (!enabled) {
            return;
        }
        // Two-argument calls such as e(tag, msg) reach here with msg.length 2, so the first
        // argument becomes the tag. info("a") logs under QNBle with the text a, while info("T",
        // "x", "=", "1") uses tag T and text x=1.
        String tag = msg.length > 1 ? msg[0] : DEFAULT_TAG;
        String text = msg.length > 1 ? TextUtils.join("", java.util.Arrays.copyOfRange(msg, 1, msg.length)) : msg[0];
        Log.println(priority, tag, text);
        // For that last example, the LogHub callback receives "T: x=1".
        LogHub.getInstance().dispatch(tag + ": " + text);
    }
}
