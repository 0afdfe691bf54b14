/*
 * Looks up the local Bluetooth address and falls back to 02:00:00:00:00:00 when there is no
 * adapter or no address.
 */
package app.ble.scale;

import android.bluetooth.BluetoothAdapter;

public class LocalAddressUtils {
    /**
     * 本机蓝牙地址；拿不到时为系统给应用的默认地址02:00:00:00:00:00
     */
    @SuppressWarnings("MissingPermission")
    public static String getLocalAddress() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, so the null check guards the
        // getAddress call.
        String address = adapter == null ? null : adapter.getAddress();
        return address == null ? "02:00:00:00:00:00" : address;
    }
}
