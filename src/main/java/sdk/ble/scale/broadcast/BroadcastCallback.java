/*
 * A callback pair reporting when sending a broadcast starts and when it stops.
 */
package sdk.ble.scale.broadcast;

/**
 * 发送广播的开始/结束回调
 */
public interface BroadcastCallback {
    void onStart();

    void onStop();
}
