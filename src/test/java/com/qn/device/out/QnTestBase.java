/*
 * Sets up a Robolectric phone for the QN scale tests: the BLE feature, location and Bluetooth
 * permissions, and an enabled adapter. It then clears the BleApi singleton holder and
 * LocalBroadcastManager's cached instance by reflection, so every test builds both afresh and
 * leaves the licence gate closed. Subclasses queue scan results in the shadow BLE scanner with
 * advertise and deliver local broadcasts with send; send idles the main looper so the receivers
 * have run before the test asserts.
 */
package com.qn.device.out;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.lang.reflect.Field;

/** A phone with BLE on and location granted; the QN SDK singletons start fresh for every test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class QnTestBase {
    static final String MAC = "AA:BB:CC:DD:EE:01";
    /** flags, 16-bit service 0xffe0, company 0x01a8 with model 12 34 and byte 3 = 0 (connectable), name QN-Scale: type 100 */
    static final String SCALE_100 = "020106 0303e0ff 07ffa801 12340000 0909514E2D5363616C65";
    Application app;
    /**
     * Timestamp counter for scan results; it is pre-incremented per advertisement, so the first
     * result gets 1 and each later one a larger value.
     */
    private long heard;
    BleApi api;

    @Before
    public void phone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter()).setEnabled(true);
        // The reset must come before getInstance below, or getInstance would hand back the
        // previous test's BleApi.
        reset(Class.forName("com.qn.device.out.BleApi$SingletonHolder"), "instance");
        reset(LocalBroadcastManager.class, "mInstance");
        api = BleApi.getInstance(app);
        // Each test starts behind the licence gate; SdkGate.pass sets it to open.
        BleApi.sInitialize = false;
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // A null target is used because both fields are static.
        f.set(null, null);
    }

    BluetoothAdapter adapter() {
        return ((BluetoothManager) app.getSystemService(BluetoothManager.class)).getAdapter();
    }

    /**
     * Spaces are removed first, then every two hex digits become one byte, so "0909 51" gives {9,
     * 9, 0x51}; a trailing odd digit is dropped because the length is halved with truncation.
     */
    static byte[] hex(String s) {
        s = s.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** An advertisement in the air: the phone's scanner hands it to every scan started afterwards. */
    void advertise(String mac, String record) {
        ShadowBluetoothLeScanner scanner = shadowOf(adapter().getBluetoothLeScanner());
        // The signal strength is fixed at -60, and each result gets the next value of heard as its
        // timestamp.
        scanner.addScanResult(new ScanResult(adapter().getRemoteDevice(mac), ScanRecord.parseFromBytes(hex(record)),
                -60, ++heard));
    }

    /** A QN scale service sends a local broadcast. */
    void send(Intent intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        // LocalBroadcastManager delivers through a handler on the main looper, so the receivers
        // only run once the looper is idled here.
        idle();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
