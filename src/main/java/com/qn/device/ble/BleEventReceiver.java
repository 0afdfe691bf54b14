/*
 * Turns connection-state, error, connect-timeout and service-discovery broadcasts into
 * DeviceEventListener callbacks for devices registered through bindDevice. Each broadcast's device
 * address is looked up in the bound-device map, and events for unknown addresses are only logged.
 * A connect event records the current device. It then posts a delayed task on the main-looper
 * handler that sends one command to that device through the shared ScaleManager. Until at least
 * one device is bound, every broadcast is dropped.
 */
package com.qn.device.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qn.device.out.BleDevice;
import com.qn.device.out.ConnectedDevice;

import sdk.ble.base.utils.BleLog;
import sdk.ble.scale.manager.ScaleManager;
import sdk.ble.scale.manager.ScaleManagerProvider;
import sdk.device.core.constant.BleErrorCode;
import sdk.device.core.listener.DeviceEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备事件分发
 */

public class BleEventReceiver extends BroadcastReceiver {
    /**
     * Bound to the main looper, so the delayed post-connect command runs on the main thread
     * whatever thread posts it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    // 秤连接监听器
    private DeviceEventListener deviceListener;

    /**
     * Bound devices keyed by MAC address; callbacks fire only for addresses found here.
     */
    private Map<String, BleDevice> devices = new HashMap<>();

    // 当前被连接的秤信息
    private ConnectedDevice currentDevice;

    /**
     * Null devices are ignored, and binding a device whose MAC is already present replaces the
     * earlier entry.
     */
    public void bindDevice(BleDevice device) {
        if (null != device) {
            devices.put(device.getMac(), device);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // With no bound device, every broadcast is discarded after a warning, including adapter
        // on/off changes.
        if (devices.isEmpty()) {
            BleLog.w("BleEventReceiver", "当前绑定的设备为null");
            return;
        }
        final String action = intent.getAction();
        switch (action) {
            // Adapter on/off changes are only logged here; no listener callback is made for them.
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                BleLog.i("BleEventReceiver", "蓝牙开关状态发生变化");
                break;
            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE":
                // A missing state extra defaults to 0, which takes the onDisconnected branch
                // below.
                int connectionState = intent.getIntExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 0);
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                switch (connectionState) {
                    case 2:
                        if (null != deviceListener && null != devices.get(address)) {
                            deviceListener.onConnecting(devices.get(address));
                        }
                        BleLog.i("BleEventReceiver", "蓝牙秤正在连接");
                        break;
                    case 1:
                        // State 1 is handled as connected. MAC and model id are captured in
                        // currentDevice, which the delayed task reads when it fires rather than
                        // when it is posted.
                        if (null != devices.get(address)) {
                            currentDevice = new ConnectedDevice(address, devices.get(address).getModelId());
                        }
                        if (null != deviceListener && null != devices.get(address)) {
                            deviceListener.onConnected(devices.get(address));
                        }
                        // 连接两秒后向秤发送指令
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The manager and currentDevice are read at run time. If there is
                                // no manager, or a disconnect has cleared currentDevice during the
                                // delay, no command is sent. The two trailing arguments are passed
                                // through as given.
                                ScaleManager scaleManager = ScaleManagerProvider.getInstance().getManager();
                                if (null != scaleManager && null != currentDevice) {
                                    scaleManager.sendCommand(currentDevice.getMac(), currentDevice.getModelId(), 3, 4);
                                }
                            }
                        }, 2000);
                        BleLog.i("BleEventReceiver", "蓝牙秤已连接");
                        break;
                    case 0:
                        if (null != deviceListener && null != devices.get(address)) {
                            deviceListener.onDisconnected(devices.get(address));
                            // currentDevice is cleared inside the same listener-and-bound-address
                            // check that guards the callback.
                            currentDevice = null;
                        }
                        BleLog.i("BleEventReceiver", "蓝牙秤已断开连接");
                        break;
                    case 3:
                        if (null != deviceListener && null != devices.get(address)) {
                            deviceListener.onDisconnecting(devices.get(address));
                        }
                        BleLog.i("BleEventReceiver", "蓝牙秤正在断开连接");
                        break;
                    // State -1 goes to the same onDisconnecting callback as state 3, but is not
                    // logged.
                    case -1:
                        if (null != deviceListener && null != devices.get(address)) {
                            deviceListener.onDisconnecting(devices.get(address));
                        }
                        break;
                    default:
                        break;
                }
                break;

            case "com.qingniu.ble.BROADCAST_ERROR":
                // The code defaults to 0 when the extra is absent and is handed to onError
                // unchanged.
                int errorCode = intent.getIntExtra("com.qingniu.ble.EXTRA_ERROR_CODE", 0);
                String msg = intent.getStringExtra("com.qingniu.ble.EXTRA_ERROR_MESSAGE");
                String deviceAddr = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                BleLog.i("BleEventReceiver", "出现蓝牙错误: " + errorCode + ";msg:" + msg);
                if (null != deviceListener && null != devices.get(deviceAddr)) {
                    deviceListener.onError(devices.get(deviceAddr), errorCode);
                }
                break;

            case "com.qingniu.ble.BROADCAST_CONNECT_OUTTIME":
                BleLog.i("BleEventReceiver", "出现连接超时错误");
                String macConn = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (null != deviceListener && null != devices.get(macConn)) {
                    // A timeout broadcast carries no code of its own, so the SDK's
                    // connect-overtime code is substituted before calling onError.
                    deviceListener.onError(devices.get(macConn), BleErrorCode.ERROR_BLE_CONNECT_OVERTIME.getCode());
                }
                break;

            case "com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED":
                String macService = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // Reported for bound addresses only; the log line below runs either way.
                if (null != deviceListener && null != devices.get(macService)) {
                    deviceListener.onServicesDiscovered(devices.get(macService));
                }
                BleLog.i("BleEventReceiver", "启动扫描服务搜索完成");
                break;
        }
    }
}
