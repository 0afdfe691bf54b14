/*
 * Converts scale data broadcasts into DataListener callbacks for devices registered by MAC. These
 * cover stored records, real-time measurements, real-time weight, battery level and
 * measuring-stage changes. Nothing is dispatched until at least one device and a user are set;
 * after that, each broadcast's address is looked up and unknown addresses are skipped. Stored
 * records become ScaleMeasureResult objects, with a BleUser attached when a record names a user
 * slot. Real-time data is built with the receiver's current user. Measuring stages come from the
 * connection-state broadcast, and some codes are remapped before forwarding.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.qingniu.scale.model.ScaleUser;

import sdk.ble.base.utils.BleLog;
import sdk.device.core.listener.DataListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据广播接收器
 */

public class DataEventReceiver extends BroadcastReceiver {
    /**
     * Keyed by MAC; both addDevice and the constructor insert here, a repeated MAC overwrites the
     * earlier device, and null devices are ignored.
     */
    private Map<String, BleDevice> devices = new HashMap<>();
    public void addDevice(BleDevice device){
        if (null != device){
            devices.put(device.getMac(),device);
        }
    }
    /**
     * Replaced by setUser. It gates all dispatch and is the user attached to real-time data.
     */
    private BleUser user;

    public void setUser(BleUser user){
        this.user = user;
    }
    private DataListener dataListener;

    /**
     * A null device leaves the map empty, so every broadcast is ignored until addDevice registers
     * one.
     */
    public DataEventReceiver(BleDevice device, BleUser user, DataListener dataListener) {
        if(null != device){
            devices.put(device.getMac(), device);
        }

        this.user = user;
        this.dataListener = dataListener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (devices.isEmpty()) {
            BleLog.w("DataEventReceiver", "当前绑定的设备为null");
            return;
        }

        // Required for every action, including weight and battery events that never read it.
        if (user == null) {
            BleLog.w("DataEventReceiver", "当前绑定的用户为null");
            return;
        }

        final String action = intent.getAction();
        switch (action) {
            case "com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA":
                List<ScaleMeasuredBean> storedData = intent.getParcelableArrayListExtra("com.qingniu.scale.constant.EXTRA_STORE_DATAS");
                String macStore = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // Records from an address that was never added are logged and dropped.
                if (devices.get(macStore) == null) {
                    BleLog.w("DataEventReceiver", "获取存储数据的当前设备和传递绑定的设备不同:" + macStore + ";mCurDevice:" + String.valueOf(devices.get(macStore)));
                    break;
                }
                // A null or empty record list ends the case without calling the listener.
                if (storedData == null || storedData.isEmpty()) {
                    break;
                }
                CopyOnWriteArrayList<ScaleMeasuredBean> list = new CopyOnWriteArrayList<>();
                list.addAll(storedData);
                CopyOnWriteArrayList<ScaleMeasureResult> results = new CopyOnWriteArrayList<>();
                // Null entries and entries without measurement data are skipped, so results may be
                // shorter than the received list.
                for (ScaleMeasuredBean data : list) {
                    if (data == null) continue;
                    if (data.getData() == null) continue;
                    ScaleMeasureResult result = new ScaleMeasureResult();
                    // A user is attached only for user state 1 with an index above 0 and not 255.
                    // For example, index 3 attaches a BleUser, while 0 or 255 leave hasUser unset.
                    if (data.getUserState() == 1) {
                        ScaleUser user = data.getUser();
                        if (user.getUserIndex() > 0 && user.getUserIndex() != 255) {
                            BleUser bleUser = new BleUser();
                            bleUser.setScaleInfo(user);
                            result.setUser(bleUser);
                            result.setHasUser(true);
                        }
                    }
                    // Every result in one broadcast is initialised with the same looked-up device.
                    result.init(data.getData(), devices.get(macStore));
                    results.add(result);
                }
                // All converted records arrive in one call. If every entry was skipped, the
                // listener still receives an empty list.
                if (null != dataListener) {
                    dataListener.onStoreData(devices.get(macStore), results);
                }
                BleLog.i("DataEventReceiver", "获取到存储数据");
                break;

            case "com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA":
                ScaleMeasuredBean qnData = intent.getParcelableExtra("com.qingniu.scale.constant.EXTRA_MEASURED_DATA");
                String macReal = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // A missing measurement, missing data or missing address ends the case before any
                // lookup or callback.
                BleScaleData bodyData = qnData == null ? null : qnData.getData();
                if (bodyData == null || macReal == null) break;
                if (devices.get(macReal) == null) {
                    BleLog.w("DataEventReceiver", "获取数据的当前设备和传递绑定的设备不同:" + macReal + ";mCurDevice:" + String.valueOf(devices.get(macReal)));
                    break;
                }
                RealTimeData realTime = new RealTimeData();
                // Built with the receiver's current user field, not with a user taken from the
                // broadcast.
                realTime.init(devices.get(macReal), bodyData, user);
                if (null != dataListener) {
                    dataListener.onRealTimeData(devices.get(macReal), realTime);
                }
                BleLog.i("DataEventReceiver", "获取到实时数据");
                break;

            case "com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT":
                // A missing weight extra reads as 0, and that 0 is still forwarded to bound
                // devices.
                double weight = intent.getDoubleExtra("com.qingniu.scale.constant.EXTRA_WEIGHT", 0);
                String macWeight = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (null != dataListener && null != devices.get(macWeight)) {
                    dataListener.onRealTimeWeight(devices.get(macWeight), weight);
                }
                BleLog.i("DataEventReceiver", "获取到实际体重：" + weight);
                break;

            case "com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA":
                final int battery = intent.getIntExtra("com.qingniu.scale.constant.EXTRA_BATTERY_DATA", 0);
                String macBattery = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // A battery value of 0, which is also the default when the extra is missing, is
                // dropped with no callback and no log.
                if (battery == 0) break;
                if (null != dataListener && devices.get(macBattery) != null) {
                    dataListener.onBatteryLevel(devices.get(macBattery), battery);
                }
                BleLog.i("DataEventReceiver", "获取到电量：" + battery);
                break;

            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE":
                int connectionState = intent.getIntExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 0);
                String macState = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                switch (connectionState) {
                    // States 5 through 9 are forwarded to onMeasureState unchanged.
                    case 5:
                        if (null != dataListener && null != devices.get(macState)) {
                            dataListener.onMeasureState(devices.get(macState), 5);
                        }
                        BleLog.i("DataEventReceiver", "蓝牙秤开始测量数据");
                        break;
                    case 6:
                        if (null != dataListener && null != devices.get(macState)) {
                            dataListener.onMeasureState(devices.get(macState), 6);
                        }
                        BleLog.i("DataEventReceiver", "蓝牙秤正在测试实时体重");
                        break;
                    case 8:
                        if (null != dataListener && null != devices.get(macState)) {
                            dataListener.onMeasureState(devices.get(macState), 8);
                        }
                        BleLog.i("DataEventReceiver", "蓝牙秤正在测试心率");
                        break;
                    case 7:
                        if (null != dataListener && null != devices.get(macState)) {
                            dataListener.onMeasureState(devices.get(macState), 7);
                        }
                        BleLog.i("DataEventReceiver", "蓝牙秤正在测试生物阻抗");
                        break;
                    case 9:
                        if (null != dataListener && null != devices.get(macState)) {
                            dataListener.onMeasureState(devices.get(macState), 9);
                        }
                        BleLog.i("DataEventReceiver", "蓝牙秤测量完成");
                        break;
                    // The Wi-Fi states are remapped: 20 becomes 10, 22 or 34 become 11, and 21 or
                    // 35 become 12. Any other connection state is ignored here.
                    case 20:
                        if (null != dataListener && null != devices.get(macState)) {
                            dataListener.onMeasureState(devices.get(macState), 10);
                        }
                        BleLog.i("DataEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 22:
                    case 34:
                        if (null != dataListener && null != devices.get(macState)) {
                            dataListener.onMeasureState(devices.get(macState), 11);
                        }
                        BleLog.i("DataEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                    case 21:
                    case 35:
                        if (null != dataListener && null != devices.get(macState)) {
                            dataListener.onMeasureState(devices.get(macState), 12);
                        }
                        BleLog.i("DataEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                }
                break;
        }
    }
}
