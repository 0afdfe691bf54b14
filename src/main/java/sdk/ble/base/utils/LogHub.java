/*
 * One shared hub that forwards each line from BleLog to the callback set most recently; setting
 * null removes it.
 */
package sdk.ble.base.utils;

/**
 * 把BleLog的日志行交给调用方设置的回调
 */
public class LogHub {
    private static final LogHub INSTANCE = new LogHub();
    private volatile LogCallback callback;

    public static LogHub getInstance() {
        return INSTANCE;
    }

    public void setCallback(LogCallback callback) {
        this.callback = callback;
    }

    void dispatch(String line) {
        // Copying the volatile field once means a concurrent setCallback(null) cannot clear it
        // between the null check and the call.
        LogCallback current = callback;
        if (current != null) {
            current.onLog(line);
        }
    }
}
