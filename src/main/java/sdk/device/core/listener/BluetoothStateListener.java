/*
 * A callback for changes to the phone's Bluetooth power state.
 */
package sdk.device.core.listener;

import sdk.device.core.constant.BluetoothPowerState;

/**
 * 手机蓝牙开关状态回调
 */
public interface BluetoothStateListener {
    void onBluetoothStateChanged(BluetoothPowerState state);
}
