/*
 * Starts empty and is filled by setScanResult. That method copies the address, name and RSSI from
 * the scan and gets the type, model and connectability through ScaleBleUtils. The other methods
 * answer from those stored fields: the broadcast-only type range, protocol 130, the name check and
 * preference by connectability.
 */
package com.qn.device.out;

import com.qingniu.qnble.scanner.BleScanResult;

import app.ble.scale.ScaleBleUtils;

/**
 * 扫描到的秤。设备类型、型号等都从广播数据经ScaleBleUtils解析。
 */
public class BleDevice {
    private String mac;
    private String name;
    private String modelId;
    /**
     * Starts at -1, so a device never given a scan result reads as unrecognised.
     */
    private int deviceType = -1;
    private int rssi;
    private boolean connectable;
    private boolean longBroadcast;

    public void setScanResult(BleScanResult scanResult) {
        // The scan result must carry a device, because getDevice() is dereferenced directly.
        mac = scanResult.getDevice().getAddress();
        name = scanResult.getLocalName();
        rssi = scanResult.getRssi();
        deviceType = ScaleBleUtils.getScaleType(scanResult);
        modelId = ScaleBleUtils.getInternalModel(scanResult);
        connectable = ScaleBleUtils.isConnectable(scanResult.getScanRecord());
        byte[] bytes = scanResult.getScanRecord().getBytes();
        // 超过传统广播的31字节(带扫描响应)即为长广播数据
        longBroadcast = bytes != null && bytes.length > 31;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getModelId() {
        return modelId;
    }

    /**
     * ScaleBleUtils.getScaleType给出的类型，-1表示无法识别
     */
    public int getDeviceType() {
        return deviceType;
    }

    public boolean supportsLongBroadcast() {
        return longBroadcast;
    }

    /**
     * 只广播数据、不建立连接的秤(121~125)
     */
    public boolean isBroadcastDevice() {
        // Both bounds are inclusive: 121 and 125 count, 120 and 126 do not.
        return deviceType >= 121 && deviceType <= 125;
    }

    public boolean usesProtocol130() {
        return deviceType == 130;
    }

    /**
     * 广播里没有算法信息，使用连接服务的默认算法0
     */
    public int getAlgorithm() {
        return 0;
    }

    public boolean isLefuScale() {
        // Case-insensitive substring match, so "MyLEFU-01" matches; a null name never matches.
        return name != null && name.toLowerCase().contains("lefu");
    }

    /**
     * 可连接的设备优先
     */
    public boolean isPreferred() {
        return connectable;
    }

    @Override
    public String toString() {
        return "BleDevice{mac=" + mac + ", name=" + name + ", type=" + deviceType + ", model=" + modelId
                + ", rssi=" + rssi + "}";
    }
}
