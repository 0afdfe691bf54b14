/*
 * Receives each SDK log line that LogHub dispatches.
 */
package sdk.ble.base.utils;

public interface LogCallback {
    void onLog(String msg);
}
