/*
 * Classifies a scale from its scan result and reads flags and counts out of its advertisement.
 * getScaleType is the core: it picks a branch by advertised local name, or by service UUIDs for
 * unnamed cases, and matches fixed hex prefixes, byte positions and manufacturer company IDs to
 * return a numeric type code, or -1 when nothing matches. Every other public method except
 * getCompanyId and isConnectable calls getScaleType first, so each call re-parses the record and
 * writes its log lines again. The methods then read type-specific byte offsets from the raw
 * advertisement or from the first manufacturer-data entry. No state is kept between calls.
 */
package app.ble.scale;

import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.qingniu.qnble.scanner.BleScanRecord;
import com.qingniu.qnble.scanner.BleScanResult;

import sdk.ble.base.utils.BleLog;
import app.ble.core.constant.BleUuids;

import java.util.List;
import java.util.UUID;

public class ScaleBleUtils {

    /**
     * 检测设备类型，无法识别时返回-1
     */
    public static int getScaleType(BleScanResult scanResult) {
        String localName = scanResult.getLocalName();
        // Stays -1 unless a branch matches. Each early return of -1 skips the CS10C check at the
        // end.
        int scaleType = -1;
        if (!TextUtils.isEmpty(localName) && localName.equals("QN-S3")) {
            SparseArray<byte[]> manufacturerData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData != null && manufacturerData.size() > 0) {
                int companyID = getCompanyId(scanResult.getScanRecord());
                // Parsing gives 0xFFFF (65535) and 0x01A8 (424). Only these two company IDs let
                // the raw bytes be inspected; any other ID leaves the result at -1.
                boolean isSamsungCompanyID = (companyID == Integer.parseInt("FFFF".toLowerCase(), 16) || companyID == Integer.parseInt("01a8", 16));
                if (isSamsungCompanyID) {
                    byte[] broadcastByte = scanResult.getScanRecord().getBytes();
                    // Byte 20 is read below, so longer than 30 bytes is required. Failing this
                    // returns -1 at once, not just leaving scaleType at -1.
                    if (broadcastByte == null || broadcastByte.length <= 30) {
                        BleLog.log("ScaleBleUtils", "普通广播秤广播数据为空或者长度不对");
                        return -1;
                    }

                    // Formats the first five raw bytes as uppercase hex and compares them with a
                    // fixed prefix. Example: bytes 02 01 06 06 09 give "0201060609".
                    String broadcastPrefix = String.format("%02X%02X%02X%02X%02X", broadcastByte[0], broadcastByte[1], broadcastByte[2], broadcastByte[3], broadcastByte[4]);
                    BleLog.log("ScaleBleUtils", "普通广播秤前缀=" + broadcastPrefix);
                    if (broadcastPrefix.equals("0201060609")) {
                        // The byte is sign-extended, then shifted and masked, which leaves only
                        // its top bit. Example: 0x80 is -128, -128 >> 7 = -1, and -1 & 1 = 1, so
                        // the type is 121. A byte of 0x7F gives 0, so the type is 120.
                        int actionByte = (broadcastByte[20] >> 7) & 0x01;
                        boolean isLockScale = (actionByte == 1);
                        scaleType = (isLockScale) ? 121 : 120;
                    }
                } else {
                    BleLog.log("ScaleBleUtils", "checkScaleType,非公司companyID");
                }
            }
        } else if (!TextUtils.isEmpty(localName) && "QS1".equals(localName)) {
            SparseArray<byte[]> manufacturerData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData != null && manufacturerData.size() > 0) {
                int companyID = getCompanyId(scanResult.getScanRecord());
                boolean isSamsungCompanyID = (companyID == Integer.parseInt("FFFF".toLowerCase(), 16) || companyID == Integer.parseInt("01a8", 16));
                if (isSamsungCompanyID) {
                    byte[] broadcastByte = scanResult.getScanRecord().getBytes();
                    // Indexes up to 8 are read below, so a length greater than 8 is enough here.
                    if (broadcastByte == null || broadcastByte.length <= 8) {
                        return -1;
                    }
                    String broadcastPrefix = String.format("%02X%02X%02X%02X%02X", broadcastByte[0], broadcastByte[1], broadcastByte[2], broadcastByte[3], broadcastByte[4]);
                    if (broadcastPrefix.equals("0201061BFF")) {
                        // Bytes 7 and 8 are read in order. Only "AABB" or "AACC" gives 124.
                        String actionByte = String.format("%02X%02X", broadcastByte[7], broadcastByte[8]);
                        if (actionByte.equals("AABB") || actionByte.equals("AACC")) {
                            scaleType = 124;
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(localName) && "OKOK".equals(localName)) {
            byte[] broadcastByte = scanResult.getScanRecord().getBytes();
            if (broadcastByte == null || broadcastByte.length <= 16) {
                BleLog.log("ScaleBleUtils", "okok广播秤广播数据为空或者长度不对");
                return -1;
            }
            // No company-ID check in this branch. Bytes 2 and 3 of the raw advertisement alone
            // decide type 122.
            String broadcastPrefix = String.format("%02X%02X", broadcastByte[2], broadcastByte[3]);
            BleLog.log("ScaleBleUtils", "okok广播秤前缀=" + broadcastPrefix);
            if ("AA75".equalsIgnoreCase(broadcastPrefix)) {
                scaleType = 122;
            }
        } else if (!TextUtils.isEmpty(localName) && "KitchenScale".equals(localName)) {
            byte[] broadcastByte = scanResult.getScanRecord().getBytes();
            if (broadcastByte == null || broadcastByte.length <= 16) {
                BleLog.log("ScaleBleUtils", "厨房广播秤广播数据为空或者长度不对");
                return -1;
            }
            String broadcastPrefix = String.format("%02X%02X", broadcastByte[2], broadcastByte[3]);
            String secondBroadcastPrefix = String.format("%02X%02X", broadcastByte[7], broadcastByte[8]);
            BleLog.log("ScaleBleUtils", "厨房广播秤前缀=" + broadcastPrefix + ",双向前缀：" + secondBroadcastPrefix);
            // The bytes 2–3 prefix is tested first, so 123 wins when both prefixes match. 125 is
            // only chosen when bytes 2–3 differ from "7A5F" and bytes 7–8 equal "7A60".
            if ("7A5F".equalsIgnoreCase(broadcastPrefix)) {
                scaleType = 123;
            } else if ("7A60".equalsIgnoreCase(secondBroadcastPrefix)) {
                scaleType = 125;
            }
        } else {
            List<ParcelUuid> listUUIDs = scanResult.getScanRecord().getServiceUuids();
            // Names not matched above, including the CS10C name, reach this branch. It needs at
            // least one of four known service UUIDs, so a device advertising none of them stays
            // -1.
            if (listUUIDs != null && (listUUIDs.contains(new ParcelUuid(BleUuids.SCALE_SERVICE_UUID)) || listUUIDs.contains(new ParcelUuid(BleUuids.SCALE_SERVICE_UUID_SECOND))
                    || listUUIDs.contains(new ParcelUuid(BleUuids.SCALE_SERVICE_UUID_THIRD))
                    || listUUIDs.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))))) {


                SparseArray<byte[]> manufacturerData = scanResult.getScanRecord().getManufacturerSpecificData();
                if (manufacturerData == null || manufacturerData.size() <= 0) {
                    BleLog.log("ScaleBleUtils", "设备广播数据为空");
                } else {
                    int companyID = getCompanyId(scanResult.getScanRecord());
                    boolean isSamsungCompanyID = (companyID == Integer.parseInt("FFFF".toLowerCase(), 16) || companyID == Integer.parseInt("01a8", 16));
                    if (isSamsungCompanyID) {
                        // Only the 181d UUID together with company ID 0xFFFF can yield 131.
                        // Example: a 15-byte manufacturer value gives 131. A 12-byte value with
                        // byte 11 equal to 0x31 gives 130.
                        if (listUUIDs.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb")))
                                && companyID == Integer.parseInt("FFFF".toLowerCase(), 16)) {//广播有181d、companyID是ffff且厂商数据长度大于14时是wsp
                            byte[] manufacturerValueByte = manufacturerData.valueAt(0);
                            // valueAt(0) is the entry with the smallest company ID, because
                            // SparseArray keeps its keys sorted.
                            if (manufacturerValueByte.length > 14) {
                                scaleType = 131;
                            } else {
                                byte[] manufacturerValueByte1 = manufacturerData.valueAt(0);
                                if (manufacturerValueByte1 != null && manufacturerValueByte1.length > 11) {
                                    // 0x30 and 0x31 are the only values that select 130. Any other
                                    // byte 11, or a value of 11 bytes or fewer, falls back to 100.
                                    if (manufacturerValueByte1[11] == 0x30 || manufacturerValueByte1[11] == 0x31) {
                                        scaleType = 130;
                                    } else {
                                        scaleType = 100;
                                    }
                                } else {
                                    scaleType = 100;
                                }
                            }
                        } else {
                            byte[] manufacturerValueByte = manufacturerData.valueAt(0);
                            if (manufacturerValueByte != null && manufacturerValueByte.length > 11) {
                                if (manufacturerValueByte[11] == 0x30 || manufacturerValueByte[11] == 0x31) {
                                    scaleType = 130;
                                } else {
                                    scaleType = 100;
                                }
                            } else {
                                scaleType = 100;
                            }
                        }
                    } else {
                        BleLog.log("ScaleBleUtils", "checkScaleType,非公司companyID");
                    }
                }
            } else {
                BleLog.log("ScaleBleUtils", "不是qnScale--scanResult:" + scanResult);
            }
        }
        // Runs after every branch that did not return early and overrides its result. A CS10C name
        // always yields 1, even if an earlier branch set another code.
        if (isCs10cScale(scanResult)) {
            BleLog.log("ScaleBleUtils", "getLocalName=" + scanResult.getLocalName() + "," + "deviceName=" + scanResult.getDevice().getName());
            scaleType = 1;
        }
        return scaleType;
    }

    /**
     * 判断是否是CS10C秤
     */
    private static boolean isCs10cScale(BleScanResult scanResult) {
        // Exact, case-sensitive name match. A null local name gives false.
        return (scanResult.getLocalName() != null && scanResult.getLocalName().equals("Yolanda-CS10C"));
    }

    /**
     * 广播秤是否已被其他设备连接
     */
    public static boolean isConnectedToOther(BleScanResult scanResult) {
        boolean isConnectedToOther = false;
        // Only types 124 and 125 carry connection data. Every other type, including -1, returns
        // false.
        int scaleType = ScaleBleUtils.getScaleType(scanResult);
        if (scaleType == 124) {
            byte[] broadcastByte = scanResult.getScanRecord().getBytes();
            if (broadcastByte.length > 21) {
                // 广播中倒序携带已连接设备MAC的后三个字节，与本机MAC比较
                String connectedMacString = String.format("%02X%02X%02X", broadcastByte[21], broadcastByte[20], broadcastByte[19]);
                String[] macArray = LocalAddressUtils.getLocalAddress().split(":");
                String currentMacString = macArray[5] + macArray[4] + macArray[3];
                // "FFFFFF" means no connected device, so the result stays false. A matching MAC
                // also leaves it false. Only a different, non-FFFFFF value returns true.
                if (connectedMacString.equals("FFFFFF")) {
                    isConnectedToOther = false;
                } else if (connectedMacString.equals("FFFFFF") || !connectedMacString.equals(currentMacString)) {
                    isConnectedToOther = true;
                }
            } else {
                BleLog.log("ScaleBleUtils", "广播秤广播异常，无法获取是否已连接");
                return false;
            }
        } else if (scaleType == 125) {
            byte[] broadcastByte = scanResult.getScanRecord().getBytes();
            if (broadcastByte.length > 19) {
                // Same comparison as for type 124, but the connected-MAC bytes sit at 16..18 in
                // reverse.
                String connectedMacString = String.format("%02X%02X%02X", broadcastByte[18], broadcastByte[17], broadcastByte[16]);
                String[] macArray = LocalAddressUtils.getLocalAddress().split(":");
                String currentMacString = macArray[5] + macArray[4] + macArray[3];
                if (connectedMacString.equals("FFFFFF")) {
                    isConnectedToOther = false;
                } else if (connectedMacString.equals("FFFFFF") || !connectedMacString.equals(currentMacString)) {
                    isConnectedToOther = true;
                }
            } else {
                BleLog.log("ScaleBleUtils", "厨房秤广播异常，无法获取是否已连接");
            }
        }
        return isConnectedToOther;

    }

    /**
     * 功能：获取设备的公司ID
     */
    public static int getCompanyId(BleScanRecord record) {
        // Returns 0 when the record has no manufacturer data.
        int companyID = 0;
        BleLog.log("ScaleBleUtils", "广播数据:" + HexUtils.toHexString(record.getBytes()));
        SparseArray<byte[]> manufacturerData = record.getManufacturerSpecificData();
        if (manufacturerData != null && manufacturerData.size() > 0) {
            // keyAt(0) is the smallest company ID present, since SparseArray sorts its keys. With
            // several entries, the others are ignored.
            companyID = manufacturerData.keyAt(0);//获取蓝牙广播厂商id
        }

        BleLog.log("ScaleBleUtils", "decodeCompanyID:" + Integer.toHexString(companyID));
        return companyID;
    }

    /**
     * 功能：获取设备的内部编号
     */
    public static String getInternalModel(BleScanResult scanResult) {
        String internalModel = "";
        // Returns "" only for unrecognised devices. A recognised device whose bytes are too short
        // returns the "0000" default instead.
        int scaleType = getScaleType(scanResult);
        if (scaleType == -1) {
            BleLog.log("ScaleBleUtils", "解析内部型号时，校验设备为非公司设备");
            return internalModel;
        }
        String modelByteString = "0000";
        if (scaleType == 120 || scaleType == 121) {//普通广播秤
            SparseArray<byte[]> manufacturerData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData != null && manufacturerData.size() > 0) {
                byte[] manufacturerValueByte = manufacturerData.valueAt(0);
                if (manufacturerValueByte != null && manufacturerValueByte.length > 16) {
                    // Bytes 13 and 14 are read high byte first, so the model is stored low byte
                    // first. Example: byte 13 = 0x34 and byte 14 = 0x12 give "1234". Type 124 uses
                    // the same order at bytes 20 and 21.
                    modelByteString = String.format("%02X%02X", manufacturerValueByte[14], manufacturerValueByte[13]);
                }
            }
        } else if (scaleType == 124) {
            SparseArray<byte[]> manufacturerData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (manufacturerData != null && manufacturerData.size() > 0) {
                byte[] manufacturerValueByte = manufacturerData.valueAt(0);
                if (manufacturerValueByte != null && manufacturerValueByte.length > 23) {
                    modelByteString = String.format("%02X%02X", manufacturerValueByte[21], manufacturerValueByte[20]);
                }
            }
        } else if (scaleType == 122) {//okok广播
            byte[] broadcastByte = scanResult.getScanRecord().getBytes();
            if (broadcastByte != null && broadcastByte.length > 16) {
                // Types 122 and 123 read raw bytes 8 and 9 in forward order. Type 125 uses raw
                // bytes 22 and 23.
                modelByteString = String.format("%02X%02X", broadcastByte[8], broadcastByte[9]);
            }
        } else if (scaleType == 123) {//厨房广播秤
            byte[] broadcastByte = scanResult.getScanRecord().getBytes();
            if (broadcastByte != null && broadcastByte.length > 16) {
                modelByteString = String.format("%02X%02X", broadcastByte[8], broadcastByte[9]);
            }
        } else if (scaleType == 125) {
            byte[] broadcastByte = scanResult.getScanRecord().getBytes();
            if (broadcastByte != null && broadcastByte.length > 26) {
                modelByteString = String.format("%02X%02X", broadcastByte[22], broadcastByte[23]);
            }
        } else {
            BleScanRecord record = scanResult.getScanRecord();
            SparseArray<byte[]> manufacturerData = record.getManufacturerSpecificData();
            if (manufacturerData != null && manufacturerData.size() > 0) {
                byte[] manufacturerValueByte = manufacturerData.valueAt(0);
                if (manufacturerValueByte != null && manufacturerValueByte.length > 1) {
                    // Types 1, 100, 130 and 131 reach this branch. It uses the first two
                    // manufacturer-value bytes in forward order.
                    modelByteString = String.format("%02X%02X", manufacturerValueByte[0], manufacturerValueByte[1]);
                }

            }
        }
        BleLog.log("ScaleBleUtils", "decodeInternalModel:" + modelByteString);
        internalModel = modelByteString;
        return internalModel;
    }

    /**
     * 是否是可连接广播
     */
    public static boolean isConnectable(BleScanRecord record) {
        // Defaults to connectable when there is no manufacturer data or the value has 3 bytes or
        // fewer. Only byte 3 equal to 0x01 marks the device as not connectable.
        boolean isConnectable = true;
        SparseArray<byte[]> manufacturerData = record.getManufacturerSpecificData();
        if (manufacturerData != null && manufacturerData.size() > 0) {
            byte[] manufacturerValueByte = manufacturerData.valueAt(0);
            if (manufacturerValueByte != null && manufacturerValueByte.length > 3) {
                if (manufacturerValueByte[3] == 0x01) {
                    isConnectable = false;
                } else {
                    isConnectable = true;
                }
            }
        }
        return isConnectable;
    }

    public static int getRegisteredCount(BleScanResult scanResult) {
        int deviceType = getScaleType(scanResult);
        // Only type 131 carries the registered count, in manufacturer-value byte 3. Every other
        // type returns 0. Type 131 already guarantees a value longer than 14 bytes, so byte 3
        // exists.
        if (deviceType == 131) {
            byte[] manufacturerValueByte = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            BleLog.log("ScaleBleUtils", "wsp广播为：" + HexUtils.toHexString(manufacturerValueByte) + ",已注册数为：" + manufacturerValueByte[3]);
            return manufacturerValueByte[3];
        }
        return 0;
    }

    public static int getTotalCount(BleScanResult scanResult) {
        int deviceType = getScaleType(scanResult);
        if (deviceType == 131) {
            byte[] manufacturerValueByte = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            BleLog.log("ScaleBleUtils", "wsp广播为：" + HexUtils.toHexString(manufacturerValueByte) + ",总数为：" + manufacturerValueByte[2]);
            // The total count sits at byte 2 of the same manufacturer value that holds the
            // registered count at byte 3.
            return manufacturerValueByte[2];
        }
        return 0;
    }

    /**
     * wsp蓝牙广播中包含表示是否支持bow协议的字段 通过该广播解析是否支持bow协议
     *
     * @return 是否支持bow协议
     */
    public static boolean supportsBow(BleScanResult scanResult) {
        int deviceType = getScaleType(scanResult);
        if (deviceType == 131) {
            byte[] manufacturerValueByte = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            // Takes bit 3 of byte 8. Example: 0x08 or 0x18 gives true, and 0x10 gives false.
            boolean isSupportBow = ((manufacturerValueByte[8] >> 3) & 0x01) == 1;
            BleLog.log("ScaleBleUtils", "wsp广播为：" + HexUtils.toHexString(manufacturerValueByte) + ",是否支持bow协议：" + isSupportBow);
            return isSupportBow;
        }
        return false;
    }

    public static boolean isScale(BleScanResult scanResult) {
        // These names count as scales without parsing any bytes. Other devices count as scales
        // only if getScaleType recognises them.
        if (scanResult.getLocalName() != null && ("QN-Scale".equals(scanResult.getLocalName()) || "QN-Scale1".equals(scanResult.getLocalName()) || isCs10cScale(scanResult))) {
            return true;
        }
        return ScaleBleUtils.getScaleType(scanResult) != -1;
    }

    /**
     * wsp蓝牙广播中包含表示是否支持8电极的字段 通过该广播解析是否支持8电极
     *
     * @return 是否支持8电极
     */
    public static boolean supportsEightElectrodes(BleScanResult scanResult) {
        int deviceType = getScaleType(scanResult);
        if (deviceType == 131) {
            byte[] manufacturerValueByte = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
            BleLog.log("ScaleBleUtils", "wsp广播为：" + HexUtils.toHexString(manufacturerValueByte));
            // For type 131 this check cannot fail, because that type requires a value longer than
            // 14 bytes.
            if (manufacturerValueByte.length <= 8) {
                BleLog.log("ScaleBleUtils", "wsp秤广播异常，无法获取是否支持八电极");
                return false;
            }
            // Takes bit 4 of byte 8, the next bit above the one supportsBow reads. Example: 0x10
            // gives true, and 0x08 gives false.
            return ((manufacturerValueByte[8] >> 4) & 0x01) == 1;
        }
        return false;
    }
}
