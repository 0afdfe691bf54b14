/*
 * Follows the SDK's own scan session and turns its scan-result broadcasts into DiscoveryListener
 * callbacks. A start broadcast sets the scanning flag, clears the device list and schedules a
 * timeout task that stops the scan. A stop or failure broadcast clears the flag, the list and any
 * pending timeout. In between, each advertisement is filtered, checked for an existing connection
 * elsewhere, and then handled in one of two ways. It is reported as a special device type, or
 * stored by MAC and reported as a found device. The settings read at construction set the timeout
 * and the deduplication mode.
 */
package com.qn.device.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.qingniu.qnble.scanner.BleScanService;
import com.qingniu.qnble.scanner.BleScanResult;
import com.qn.device.out.BleDevice;
import com.qn.device.out.BleSettings;
import com.qn.device.out.DeviceCache;
import com.qn.device.out.ScaleDataHolder;
import com.qn.device.out.ScannedDeviceBean;

import sdk.ble.base.utils.BleLog;
import sdk.ble.scale.broadcast.BroadcastCallback;
import app.ble.scale.ScaleBleUtils;
import sdk.device.core.config.ConfigHolder;
import sdk.device.core.filter.DeviceFilter;
import sdk.device.core.listener.DiscoveryListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫描广播接收器
 */

@SuppressWarnings("deprecation")
public class DeviceScanReceiver extends BroadcastReceiver implements BroadcastCallback {

    // 扫描监听器
    private DiscoveryListener scanListener;
    /**
     * Carries timeoutTask; the same handler is used to post and to cancel it, so it must stay the
     * one passed in.
     */
    private Handler handler;
    private Context context;
    /**
     * 扫描到的设备
     */
    private List<BleDevice> scannedDevices = new CopyOnWriteArrayList<>();
    /**
     * Changed only by the start, stop and fail branches; appear broadcasts received while it is
     * false are ignored.
     */
    private boolean scanning;
    private BleSettings config;

    public DeviceScanReceiver(DiscoveryListener scanListener, Handler handler, Context context) {
        this.scanListener = scanListener;
        this.handler = handler;
        this.context = context;
        // Read once here. The appear branch bails out when it is null, and a start schedules no
        // timeout then.
        config = ConfigHolder.getInstance().getSettings();
    }

    @Override
    public void onStart() {
    }

    /**
     * Linear search by MAC; returns -1 when the device is not stored, which storeDevice treats as
     * an append.
     */
    private int indexOfDevice(BleDevice device) {
        for (int index = 0; index < scannedDevices.size(); index++) {
            if (scannedDevices.get(index).getMac().equals(device.getMac())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * A stored MAC keeps its position but takes the newer device object; a new MAC is appended at
     * the end.
     */
    private void storeDevice(BleDevice device, int oldIndex) {
        if (oldIndex > -1) {
            scannedDevices.set(oldIndex, device);
        } else {
            scannedDevices.add(device);
        }
    }



    /**
     * Asks the scan service to stop the session and cancels the pending timeout. The list and flag
     * are reset by the action_stop_scan branch, not here.
     */
    public void stopScan() {
        BleScanService.stopScan(context, "qn-sdk-scan");
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Posted when a scan starts; firing calls stopScan, so a session ends once the configured
     * timeout elapses.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };


    @Override
    public void onStop() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "action_device_appear":
                if (!scanning) return;
                BleScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                if (scanResult == null) {
                    BleLog.w("DeviceReceiver", "mDeviceReceiver--scanResult==null");
                    return;
                }
                // Taken from DeviceCache before any filtering; if a check below rejects the
                // result, the object is simply dropped.
                BleDevice device = DeviceCache.getInstance().getNewDevice();
                //设备过滤
                boolean accepted = ScaleBleUtils.isScale(scanResult)
                        && !DeviceFilter.isNameBlocked(scanResult)
                        && !DeviceFilter.isAddressBlocked(scanResult);
                // A result must look like a scale, be blocked by neither name nor address, and
                // match DeviceFilter's rules.
                if(!accepted ||!DeviceFilter.matches(scanResult)){
                    return;
                }
                //判断设备是否被连接
                if (ScaleBleUtils.isConnectedToOther(scanResult)) {
                    BleLog.w("DeviceReceiver", "mDeviceReceiver一对一广播秤已被连接，不回调当前连接设备");
                    return;
                }
                device.setScanResult(scanResult);
                // The index is looked up before the scan result is classified, so later storage
                // replaces an existing entry for the same MAC.
                int matchedIndex = indexOfDevice(device);
                if (config == null) {
                    BleLog.w("DeviceReceiver", "mDeviceReceiver--mQNConfig==null");
                    return;
                }
                // Type 120 is additionally reported as a ScannedDeviceBean and still continues to
                // the found-device logic. Type 130 is reported only as a ScaleDataHolder and
                // returns before being stored.
                if (device.getDeviceType() == 120) {
                    ScannedDeviceBean scannedDeviceInfo = new ScannedDeviceBean();
                    scannedDeviceInfo.init(context, scanResult);
                    scanListener.onScannedDeviceFound(scannedDeviceInfo);
                } else if(device.getDeviceType() == 130){
                    ScaleDataHolder scaleData = new ScaleDataHolder();
                    scaleData.setScanResult(scanResult);
                    scanListener.onScaleDataFound(scaleData);
                    return;
                }
                // With filtering enabled, every accepted advertisement is stored (replacing any
                // entry) and reported again. Otherwise only the first advertisement per MAC is
                // stored and reported. In both modes a device passes when isAllowAllDevices is
                // false or the device is preferred.
                if (config.isFilterEnabled()) {
                    if (!config.isAllowAllDevices() || device.isPreferred()) {
                        storeDevice(device, matchedIndex);
                        scanListener.onDeviceFound(device);//扫描结果回调
                    }
                } else {
                    if (matchedIndex == -1) {
                        if (!config.isAllowAllDevices() || device.isPreferred()) {
                            storeDevice(device, matchedIndex);
                            scanListener.onDeviceFound(device);
                        }
                    }
                }

                BleLog.w("DeviceReceiver", "扫描到的设备：" + device.getMac()+"--"+device.getName());
                break;
            case "action_stop_scan":
                String idStop = intent.getStringExtra("extra_scan_id");
                // Broadcasts carrying any other scan id are ignored, so only this session's stop
                // clears the list.
                if (idStop != null && idStop.equals("qn-sdk-scan")) {
                    scannedDevices.clear();
                    scanListener.onScanStop();
                    scanning = false;
                    handler.removeCallbacks(timeoutTask);
                    BleLog.i("DeviceReceiver", "停止扫描，清除设备缓存");
                }
                break;
            case "action_start_scan":
                String idStart = intent.getStringExtra("extra_scan_id");
                if (idStart != null && idStart.equals("qn-sdk-scan")) {
                    scanning = true;
                    scannedDevices.clear();
                    scanListener.onScanStart();
                    // Any earlier timeout is cancelled first, so a restarted scan is not cut short
                    // by the previous session's timer.
                    handler.removeCallbacks(timeoutTask);
                    // A null config or a timeout of 0 schedules nothing. Any other value below
                    // 3000 ms is raised to 3000; for example, 1000 becomes 3000 while 5000 stays
                    // 5000.
                    int timeout = config == null ? 0 : config.getScanTimeout();
                    if (timeout != 0) {
                        if (timeout < 3000) {
                            timeout = 3000;
                        }
                    }

                    if (timeout != 0) {
                        handler.postDelayed(timeoutTask, timeout);
                    }
                    BleLog.i("DeviceReceiver", "开始扫描，清除设备缓存");
                }
                break;
            case "action_scan_fail":
                // A failure resets the session like a stop but calls onScanFailed instead of
                // onScanStop. It does not check the scan id, and fail code 6 reaches no listener.
                scanning = false;
                scannedDevices.clear();
                handler.removeCallbacks(timeoutTask);
                int failCode = intent.getIntExtra("extra_scan_fail_type", 0);
                if (failCode != 6) {
                    scanListener.onScanFailed(failCode);
                    BleLog.e("DeviceReceiver", "扫描反馈码:" + failCode);
                }
                break;
            default:
                break;

        }
    }
}
