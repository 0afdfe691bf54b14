// Stand-in for the QN SDK's BLE advertiser (the phone's enhanced broadcast to a scale): no radio is
// here, so it records what it is asked to send.
package com.qingniu.scale.measure.broadcast;

import android.content.Context;

import sdk.ble.scale.broadcast.BroadcastCallback;

public class BroadcastSender {
    public static String lastMac;
    public static byte[] lastData;
    private final BroadcastCallback callback;

    private BroadcastSender(BroadcastCallback callback) {
        this.callback = callback;
    }

    public static BroadcastSender create(BroadcastCallback callback) {
        return new BroadcastSender(callback);
    }

    public void send(Context context, String mac, String modelId, byte[] data) {
        lastMac = mac;
        lastData = data;
    }
}
