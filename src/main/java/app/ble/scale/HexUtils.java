/*
 * Turns byte arrays into readable hex text, one pair of uppercase digits per byte.
 */
package app.ble.scale;

public class HexUtils {
    /**
     * 大写十六进制，字节间以空格分隔；null时为空串
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A space goes before every byte except the first, so {0x0A, 0xFF} gives "0A FF" with
            // no trailing space.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // For a negative byte, %X adds 256 before printing, so -1 prints as "FF".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
