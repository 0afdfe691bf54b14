/*
 * Decodes a broadcast scale's manufacturer data when a scan result is set, and keeps the weight,
 * measure code and completion flag. generateScaleData later turns that weight into a RealTimeData
 * for a given user and reports the outcome through the listener.
 */
package com.qn.device.out;

import com.qingniu.qnble.scanner.BleScanResult;
import com.qingniu.scale.model.BleScaleData;

import sdk.device.core.constant.BleErrorCode;
import sdk.device.core.listener.ResultListener;

/**
 * 130类广播秤在广播里带的测量数据。厂商数据(去掉公司ID)：
 * [0..1]型号，[3]是否可连接，[6..7]体重(0.01kg，高位在前)，[8]测量编号，[11]0x31测量完成/0x30测量中
 */
public class ScaleDataHolder {
    private BleScanResult scanResult;
    private double weight;
    private int measureCode;
    private boolean complete;

    public void setScanResult(BleScanResult scanResult) {
        this.scanResult = scanResult;
        // Uses the first manufacturer data entry, which needs at least 12 bytes because index 11
        // is read.
        byte[] data = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
        // Bytes 1B 58 at [6..7] give 0x1B58 = 7000, which is 70.00 kg.
        weight = (((data[6] & 0xFF) << 8) | (data[7] & 0xFF)) / 100.0;
        measureCode = data[8] & 0xFF;
        complete = data[11] == 0x31;
    }

    public double getWeight() {
        return weight;
    }

    public int getMeasureCode() {
        return measureCode;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * 按用户生成测量结果(广播秤只有体重，BMI按用户身高算)；用户为null时回调参数错误并返回null
     */
    public RealTimeData generateScaleData(BleUser user, ResultListener callback) {
        if (user == null) {
            callback.onResult(BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getCode(), BleErrorCode.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }
        // setScanResult must have run first, because the stored scan result is given to the new
        // device.
        BleDevice device = DeviceCache.getInstance().getNewDevice();
        device.setScanResult(scanResult);
        RealTimeData data = new RealTimeData();
        // Only the weight is known, so the other three values are passed as 0.
        data.init(device, new BleScaleData(weight, 0, 0, 0), user);
        callback.onResult(BleErrorCode.OK.getCode(), BleErrorCode.OK.getMsg());
        return data;
    }
}
