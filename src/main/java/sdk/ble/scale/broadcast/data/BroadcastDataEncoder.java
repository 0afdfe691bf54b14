/*
 * Packs a scale type into two bytes, high byte first.
 */
package sdk.ble.scale.broadcast.data;

/**
 * 增强广播数据：两字节秤类型(高位在前)
 */
public class BroadcastDataEncoder {
    public static byte[] encode(int scaleType) {
        // Scale type 100 (0x0064) gives 0x00 then 0x64; bits above the low 16 are dropped.
        return new byte[]{(byte) (scaleType >> 8), (byte) scaleType};
    }
}
