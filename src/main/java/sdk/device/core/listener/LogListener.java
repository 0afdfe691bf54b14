/*
 * The caller-facing receiver for SDK log lines.
 */
package sdk.device.core.listener;

/**
 * SDK日志回调，只在日志开关打开时收到日志
 */
public interface LogListener {
    void onLog(String msg);
}
