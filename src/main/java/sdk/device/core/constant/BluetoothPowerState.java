/*
 * Has two states only, off and on, and in ordinal order PoweredOff comes first.
 */
package sdk.device.core.constant;

/**
 * 手机蓝牙开关状态
 */
public enum BluetoothPowerState {
    PoweredOff,
    PoweredOn
}
