/*
 * Maps known broadcast actions to event codes by their position in EVENTS and passes them to the
 * listener. It does so only when the broadcast's device-address extra equals the current device's
 * MAC. setDevice replaces the device, which changes which address is matched.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import sdk.device.core.listener.DataListener;

/**
 * 秤事件广播接收器：当前设备的事件以编号交给DataListener.onScaleEvent
 * (1注册用户，2删除用户，3删除自定义用户，4访问用户，5同步用户完成，6 bow位置，7 bow序列号)
 */
public class ScaleEventReceiver extends BroadcastReceiver {
    /**
     * Order matters: an action's index plus one is its event code, so inserting an action shifts
     * every code after it.
     */
    private static final List<String> EVENTS = Arrays.asList(
            "com.qingniu.scale.constant.BROADCAST_GET_USER_REGISTER_DATA",
            "com.qingniu.scale.constant.BROADCAST_GET_USER_DELETE_DATA",
            "com.qingniu.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA",
            "com.qingniu.scale.constant.BROADCAST_GET_USER_VISIT_DATA",
            "com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE",
            "com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION",
            "com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_SN");
    private BleDevice device;
    private BleUser user;
    private final DataListener dataListener;

    public ScaleEventReceiver(BleDevice device, BleUser user, DataListener dataListener) {
        this.device = device;
        this.user = user;
        this.dataListener = dataListener;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }

    public void setUser(BleUser user) {
        this.user = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // indexOf gives -1 for an unknown action, which becomes 0 and is dropped; the fifth action
        // maps to 5.
        int event = EVENTS.indexOf(intent.getAction()) + 1;
        if (event == 0 || device == null || dataListener == null) {
            return;
        }
        // equals is called on the device's MAC, so a missing address extra fails the match and
        // nothing is sent.
        if (device.getMac().equals(intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS"))) {
            dataListener.onScaleEvent(device, event);
        }
    }
}
