/*
 * Wraps one scan hit and parses its raw record into a BleScanRecord when constructed. The
 * Parcelable form writes the device, the raw record bytes and the RSSI. Reading them back goes
 * through the same constructor, so the record is parsed again instead of being copied.
 */
package com.qingniu.qnble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次扫描到的广播：设备、广播数据和信号强度
 */
public class BleScanResult implements Parcelable {
    private final BluetoothDevice device;
    private final BleScanRecord scanRecord;
    private final int rssi;

    public BleScanResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
        this.device = device;
        this.scanRecord = new BleScanRecord(scanRecord);
        this.rssi = rssi;
    }

    protected BleScanResult(Parcel in) {
        // Reads in the order writeToParcel writes: device, raw bytes, RSSI. Changing one order
        // without the other corrupts the result.
        this(in.<BluetoothDevice>readParcelable(BluetoothDevice.class.getClassLoader()), in.createByteArray(), in.readInt());
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BleScanRecord getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * 广播里的本地名，没有时为null
     */
    public String getLocalName() {
        return scanRecord.getLocalName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        // Only the raw bytes are written; the receiving side rebuilds the parsed fields from them.
        dest.writeByteArray(scanRecord.getBytes());
        dest.writeInt(rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleScanResult> CREATOR = new Creator<BleScanResult>() {
        @Override
        public BleScanResult createFromParcel(Parcel in) {
            return new BleScanResult(in);
        }

        @Override
        public BleScanResult[] newArray(int size) {
            return new BleScanResult[size];
        }
    };

    @Override
    public String toString() {
        return "BleScanResult{device=" + device + ", name=" + getLocalName() + ", rssi=" + rssi + "}";
    }
}
