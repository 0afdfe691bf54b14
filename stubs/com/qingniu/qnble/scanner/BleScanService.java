// Stand-in for the QN SDK's scanning service: scans with the phone's BLE scanner
// (android.bluetooth.le) and broadcasts locally what DeviceScanReceiver handles.
package com.qingniu.qnble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BleScanService {
    /** extra_scan_fail_type when the phone has no usable BLE scanner */
    public static final int FAIL_NO_SCANNER = 1;
    private static ScanCallback callback;

    public static void startScan(Context context, String scanId) {
        startEnhancedScan(context, scanId, false);
    }

    public static synchronized void startEnhancedScan(Context context, final String scanId, boolean enhanced) {
        final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        BluetoothLeScanner scanner = scanner(context);
        if (scanner == null) {
            broadcasts.sendBroadcast(new Intent("action_scan_fail").putExtra("extra_scan_id", scanId)
                    .putExtra("extra_scan_fail_type", FAIL_NO_SCANNER));
            return;
        }
        if (callback != null) {
            scanner.stopScan(callback);
        }
        callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                broadcasts.sendBroadcast(new Intent("action_device_appear").putExtra("extra_scan_id", scanId)
                        .putExtra("extra_device_appear", new BleScanResult(result.getDevice(), record, result.getRssi())));
            }

            @Override
            public void onScanFailed(int errorCode) {
                broadcasts.sendBroadcast(new Intent("action_scan_fail").putExtra("extra_scan_id", scanId)
                        .putExtra("extra_scan_fail_type", errorCode));
            }
        };
        broadcasts.sendBroadcast(new Intent("action_start_scan").putExtra("extra_scan_id", scanId));
        scanner.startScan(null, ScanManager.getInstance().getConfig(), callback);
    }

    public static synchronized void stopScan(Context context, String scanId) {
        BluetoothLeScanner scanner = scanner(context);
        if (scanner != null && callback != null) {
            scanner.stopScan(callback);
        }
        callback = null;
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("action_stop_scan").putExtra("extra_scan_id", scanId));
    }

    private static BluetoothLeScanner scanner(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }
}
