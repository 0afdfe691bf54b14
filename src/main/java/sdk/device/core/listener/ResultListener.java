/*
 * Receives an operation's outcome as a code and a message.
 */
package sdk.device.core.listener;

/**
 * 操作结果回调
 */
public interface ResultListener {
    void onResult(int code, String msg);
}
