/*
 * One shared instance whose getNewDevice returns a new, empty BleDevice on every call and keeps
 * nothing between calls.
 */
package com.qn.device.out;

/**
 * 为扫描结果提供BleDevice
 */
public class DeviceCache {
    private static final DeviceCache INSTANCE = new DeviceCache();

    public static DeviceCache getInstance() {
        return INSTANCE;
    }

    public BleDevice getNewDevice() {
        return new BleDevice();
    }
}
