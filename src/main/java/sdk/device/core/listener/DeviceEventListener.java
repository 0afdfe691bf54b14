/*
 * Connection lifecycle callbacks for a scale, from connecting through to disconnected, plus an
 * error callback that carries an int code.
 */
package sdk.device.core.listener;

import com.qn.device.out.BleDevice;

/**
 * 秤连接状态回调
 */
public interface DeviceEventListener {
    void onConnecting(BleDevice device);

    void onConnected(BleDevice device);

    void onServicesDiscovered(BleDevice device);

    void onDisconnecting(BleDevice device);

    void onDisconnected(BleDevice device);

    void onError(BleDevice device, int errorCode);
}
