/*
 * Takes the address, name, model ID and RSSI from a scan result in init. The model ID comes from
 * ScaleBleUtils, not from reading the raw record here.
 */
package com.qn.device.out;

import android.content.Context;

import com.qingniu.qnble.scanner.BleScanResult;

import app.ble.scale.ScaleBleUtils;

/**
 * 120类广播秤扫描到时的设备信息
 */
public class ScannedDeviceBean {
    private String mac;
    private String name;
    private String modelId;
    private int rssi;

    public void init(Context context, BleScanResult scanResult) {
        // The scan result must carry a device, because it is dereferenced directly.
        mac = scanResult.getDevice().getAddress();
        name = scanResult.getLocalName();
        modelId = ScaleBleUtils.getInternalModel(scanResult);
        rssi = scanResult.getRssi();
    }

    @Override
    public String toString() {
        return "ScannedDeviceBean{mac=" + mac + ", name=" + name + ", model=" + modelId + ", rssi=" + rssi + "}";
    }
}
