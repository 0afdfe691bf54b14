/*
 * Forwards the system Bluetooth adapter state broadcast to a BluetoothStateListener as a power
 * state. Only STATE_OFF and STATE_ON are forwarded; transitional states and a missing extra (read
 * as -1) fall through without a callback.
 */
package com.qn.device.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sdk.device.core.constant.BluetoothPowerState;
import sdk.device.core.listener.BluetoothStateListener;

public class BluetoothStateReceiver extends BroadcastReceiver {

    private BluetoothStateListener stateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        switch (btState) {
            case BluetoothAdapter.STATE_OFF:
                // Without a listener the event is dropped; the same check guards both forwarded
                // states.
                if (stateListener == null) return;
                stateListener.onBluetoothStateChanged(BluetoothPowerState.PoweredOff);
                break;
            case BluetoothAdapter.STATE_ON:
                if (stateListener == null) return;
                stateListener.onBluetoothStateChanged(BluetoothPowerState.PoweredOn);
                break;
        }
    }
}
