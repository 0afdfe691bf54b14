/*
 * Tests device discovery through BleApi with advertisements supplied by QnTestBase's advertise.
 * startScan opens the licence gate, sets the DiscoveryListener, starts a scan and idles the looper
 * so results arrive before the checks. The tests cover which records become onDeviceFound,
 * onScannedDeviceFound or onScaleDataFound, and how each MAC is reported once per scan. They also
 * cover how scan-fail and stop broadcasts are filtered, how a null listener stops the phone scan,
 * and the order in which startDeviceScan reports its errors.
 */
package com.qn.device.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qn.device.ble.DeviceScanReceiver;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.time.Duration;

import sdk.device.core.config.ConfigHolder;
import sdk.device.core.constant.BleErrorCode;
import sdk.device.core.listener.DiscoveryListener;
import sdk.device.core.listener.ResultListener;

public class BleApiScanTest extends QnTestBase {
    /** flags, name QN-S3, company 0xffff, 17 data bytes (model 34 12 at 13/14, record byte 20 = 0x00): type 120 */
    static final String SCALE_120 = "020106 0609514E2D5333 14ffffff 000000000000 00 0000000000 00 3412 0000";
    /** 0xffe0 scale with company 0x01a8: weight 0x1C84 = 73.00 kg at 6/7, measure code 5, byte 11 = 0x31 (done): type 130 */
    static final String SCALE_130 = "020106 0303e0ff 0Fffa801 1234 0000 0000 1C84 05 0000 31";

    private final DiscoveryListener listener = mock(DiscoveryListener.class);
    private final ResultListener result = mock(ResultListener.class);

    private void startScan() {
        // Bypasses initSdk so the scan can start without a key file.
        BleApi.sInitialize = true;   // behind the licence gate
        api.setDiscoveryListener(listener);
        api.startDeviceScan(result);
        // Runs the queued main-looper work so the scan's results reach the listener before the
        // verifies.
        idle();
    }

    @Test
    public void scanReportsScalesFromAdvertisementsUntilTheTimeout() {
        advertise("11:22:33:44:55:66", "020106 0609 4F74686572");   // a non-scale named "Other"
        advertise(MAC, SCALE_100);
        advertise("AA:BB:CC:DD:EE:02", SCALE_130);
        startScan();
        verify(result).onResult(BleErrorCode.OK.getCode(), BleErrorCode.OK.getMsg());
        verify(listener).onScanStart();

        ArgumentCaptor<BleDevice> found = ArgumentCaptor.forClass(BleDevice.class);
        // The type-130 record is not a found device; it is reported only through onScaleDataFound
        // below.
        verify(listener).onDeviceFound(found.capture());   // neither the non-scale nor the 130 scale
        BleDevice device = found.getValue();
        assertEquals(MAC, device.getMac());
        assertEquals("QN-Scale", device.getName());
        assertEquals(100, device.getDeviceType());
        assertEquals("1234", device.getModelId());

        ArgumentCaptor<ScaleDataHolder> data = ArgumentCaptor.forClass(ScaleDataHolder.class);
        verify(listener).onScaleDataFound(data.capture());
        assertEquals(73.0, data.getValue().getWeight(), 0.001);
        assertEquals(5, data.getValue().getMeasureCode());
        assertTrue(data.getValue().isComplete());

        verify(listener, never()).onScanStop();
        // onScanStop comes only once the default BleSettings scan timeout has passed on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(new BleSettings().getScanTimeout()));
        verify(listener).onScanStop();
    }

    @Test
    public void eachScaleOnceAScanAnd120AlsoAsScannedDevice() {
        advertise(MAC, SCALE_100);
        // The same MAC advertised twice counts once, so the 100 and 120 scales give two
        // onDeviceFound calls; only the 120 scale also gives onScannedDeviceFound.
        advertise(MAC, SCALE_100);
        advertise("AA:BB:CC:DD:EE:03", SCALE_120);
        startScan();
        verify(listener).onScannedDeviceFound(any());
        verify(listener, times(2)).onDeviceFound(any());

        api.startDeviceScan(result);   // a new scan clears the list: both scales are new again
        idle();
        // Four in total: two from the first scan and two more once the second start clears the
        // list.
        verify(listener, times(4)).onDeviceFound(any());
    }

    @Test
    public void scanFailuresAndStopsReachTheListener() {
        startScan();
        // Fail type 6 is not passed on, while type 2 reaches onScanFailed.
        send(new Intent("action_scan_fail").putExtra("extra_scan_fail_type", 6));
        send(new Intent("action_scan_fail").putExtra("extra_scan_fail_type", 2));
        verify(listener).onScanFailed(2);
        verify(listener, never()).onScanFailed(6);
        // A stop broadcast for another scan id is ignored; this SDK's own id is "qn-sdk-scan", as
        // used below.
        send(new Intent("action_stop_scan").putExtra("extra_scan_id", "other-scan"));
        verify(listener, never()).onScanStop();

        api.setDiscoveryListener(null);   // stops the phone's scan, and a later start misses its listener
        // No scan callbacks are left registered on the phone's LE scanner.
        assertTrue(shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        api.startDeviceScan(result);
        verify(result).onResult(BleErrorCode.ERROR_MISS_DISCOVERY_LISTENER.getCode(),
                BleErrorCode.ERROR_MISS_DISCOVERY_LISTENER.getMsg());
    }

    @Test
    public void aReceiverBuiltBeforeAnySettingsStillStartsItsScan() {
        // Settings are cleared before the receiver is built, and the start broadcast with the
        // SDK's scan id must still report onScanStart.
        ConfigHolder.getInstance().setSettings(null);
        DeviceScanReceiver receiver = new DeviceScanReceiver(listener, new Handler(Looper.getMainLooper()), app);
        receiver.onReceive(app, new Intent("action_start_scan").putExtra("extra_scan_id", "qn-sdk-scan"));
        verify(listener).onScanStart();
    }

    @Test
    public void startDeviceScanChecksInOrder() {
        api.setDiscoveryListener(listener);
        // A null callback returns without any report and without throwing.
        api.startDeviceScan(null);   // no callback: nothing happens
        api.startDeviceScan(result);
        // The checks run in order: SDK not initialised, then Bluetooth closed, then location
        // permission; each failing check stops the call.
        verify(result).onResult(BleErrorCode.ERROR_NOT_INIT_SDK.getCode(), BleErrorCode.ERROR_NOT_INIT_SDK.getMsg());

        BleApi.sInitialize = true;
        shadowOf(adapter()).setEnabled(false);
        api.startDeviceScan(result);
        verify(result).onResult(BleErrorCode.ERROR_BLUETOOTH_CLOSED.getCode(), BleErrorCode.ERROR_BLUETOOTH_CLOSED.getMsg());

        shadowOf(adapter()).setEnabled(true);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        api.startDeviceScan(result);
        verify(result).onResult(BleErrorCode.ERROR_LOCATION_PERMISSION.getCode(),
                BleErrorCode.ERROR_LOCATION_PERMISSION.getMsg());
        idle();
        // No failed start reaches the scan, so even after idling there is no onScanStart and no OK
        // result.
        verify(listener, never()).onScanStart();
        verify(result, never()).onResult(BleErrorCode.OK.getCode(), BleErrorCode.OK.getMsg());
    }
}
