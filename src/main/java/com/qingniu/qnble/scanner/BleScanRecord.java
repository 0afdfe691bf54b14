/*
 * Parses raw advertisement bytes once, in the constructor, into service UUIDs, a local name and
 * manufacturer data keyed by company ID. The getters only return what was collected. The raw array
 * is kept so it can be written out unchanged.
 */
package com.qingniu.qnble.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 解析后的广播数据。广播由若干段[长度][类型][数据]组成，长度为0或越界时停止解析。
 */
public class BleScanRecord {
    /**
     * Suffix added after a 16-bit UUID padded with 0000, to form a full 128-bit UUID string.
     */
    private static final String BASE_UUID = "-0000-1000-8000-00805f9b34fb";
    private final byte[] bytes;
    private final SparseArray<byte[]> manufacturerSpecificData = new SparseArray<>();
    private final List<ParcelUuid> serviceUuids = new ArrayList<>();
    private String localName;

    public BleScanRecord(byte[] bytes) {
        this.bytes = bytes;
        int index = 0;
        while (bytes != null && index < bytes.length) {
            // The mask reads the length as unsigned, giving 0 to 255.
            int length = bytes[index] & 0xFF;
            // A segment's last byte is at index + length, so this stops unless that byte lies
            // inside the array.
            if (length == 0 || index + length >= bytes.length) {
                break;
            }
            int type = bytes[index + 1] & 0xFF;
            int start = index + 2;
            // dataLength leaves out the type byte. For segment 03 03 E0 FF, length is 3, type is
            // 0x03, and dataLength is 2, starting at index + 2.
            int dataLength = length - 1;
            switch (type) {
                case 0x02:
                case 0x03:
                    // Reads two bytes per UUID, low byte first, and skips an odd trailing byte.
                    // Bytes E0 FF give "0000ffe0" plus BASE_UUID.
                    for (int i = start; i + 1 < start + dataLength; i += 2) {
                        serviceUuids.add(new ParcelUuid(UUID.fromString(
                                String.format("0000%02x%02x", bytes[i + 1], bytes[i]) + BASE_UUID)));
                    }
                    break;
                case 0x08:
                case 0x09:
                    // A later name segment overwrites an earlier one.
                    localName = new String(bytes, start, dataLength, StandardCharsets.UTF_8);
                    break;
                case 0xFF:
                    if (dataLength >= 2) {
                        // The company ID is the first two data bytes, read little-endian: 34 12
                        // gives 0x1234.
                        int companyId = ((bytes[start + 1] & 0xFF) << 8) | (bytes[start] & 0xFF);
                        byte[] data = new byte[dataLength - 2];
                        System.arraycopy(bytes, start + 2, data, 0, data.length);
                        // SparseArray.put overwrites, so a repeated company ID replaces the
                        // earlier entry.
                        manufacturerSpecificData.put(companyId, data);
                    }
                    break;
                default:
                    break;
            }
            // Skips the length byte plus length more bytes to reach the next segment.
            index += length + 1;
        }
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * 以公司ID为键的厂商数据(不含公司ID的两个字节)
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public String getLocalName() {
        return localName;
    }
}
