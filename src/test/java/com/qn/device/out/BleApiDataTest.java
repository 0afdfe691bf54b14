/*
 * Tests how BleApi hands scale broadcasts to its DataListener once a device is connected. connect
 * opens the licence gate, sets the listener and connects a type-100 scale. send, from QnTestBase,
 * then delivers intents built by scale and state, each carrying a device address. The tests check
 * which listener calls follow: weights, body data, stored records, battery levels and measure
 * states for the connected MAC. Other addresses, missing extras or a null listener produce no
 * calls, and a connection-state broadcast leads to a command sent two seconds later.
 */
package com.qn.device.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyDouble;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qingniu.qnble.scanner.BleScanResult;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.qingniu.scale.model.ScaleUser;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import sdk.ble.base.utils.BleLog;
import sdk.ble.scale.manager.ScaleManagerProvider;
import sdk.device.core.listener.DataListener;
import sdk.device.core.listener.LogListener;
import sdk.device.core.listener.ResultListener;

public class BleApiDataTest extends QnTestBase {
    /**
     * Extra key for the scale's address; broadcasts whose address is another MAC or null reach no
     * listener.
     */
    private static final String ADDRESS = "com.qingniu.ble.EXTRA_DEVICE_ADDRESS";
    /**
     * Prefix joined to each action or extra suffix to form the full broadcast and extra names.
     */
    private static final String SCALE = "com.qingniu.scale.constant.";
    private final DataListener listener = mock(DataListener.class);
    private BleDevice device;

    /** Behind the licence gate: a data listener, then a type-100 scale connected for a 170 cm user. */
    private void connect() {
        // Set directly to pass the licence gate without a key file; initSdk with the key files
        // used in these tests leaves it false.
        BleApi.sInitialize = true;
        api.setDataListener(listener);
        device = new BleDevice();
        device.setScanResult(new BleScanResult(adapter().getRemoteDevice(MAC), hex(SCALE_100), -60));
        api.connectDevice(device, api.createSimpleUser("u1", 170, "male", new Date(0), mock(ResultListener.class)),
                mock(ResultListener.class));
    }

    private Intent scale(String action, String mac) {
        return new Intent(action).putExtra(ADDRESS, mac);
    }

    private Intent state(int state) {
        return scale("com.qingniu.ble.BROADCAST_CONNECTION_STATE", MAC).putExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", state);
    }

    @Test
    public void broadcastsOfTheConnectedScaleReachTheDataListener() {
        connect();
        // The weight extra reaches onRealTimeWeight unchanged, with the connected device.
        send(scale(SCALE + "BROADCAST_GET_REAL_TIME_WEIGHT", MAC).putExtra(SCALE + "EXTRA_WEIGHT", 72.25));
        verify(listener).onRealTimeWeight(device, 72.25);

        send(scale(SCALE + "BROADCAST_GET_REAL_TIME_DATA", MAC).putExtra(SCALE + "EXTRA_MEASURED_DATA",
                new ScaleMeasuredBean(new BleScaleData(72.25, 22.4, 55.1, 50.3), null, 0)));
        ArgumentCaptor<RealTimeData> data = ArgumentCaptor.forClass(RealTimeData.class);
        verify(listener).onRealTimeData(eq(device), data.capture());
        // BMI is computed from the weight and the connected user's 170 cm: 72.25 / (1.70 * 1.70) =
        // 72.25 / 2.89 = 25.0.
        assertEquals("[weight(1)=72.25, BMI(2)=25.0, body fat rate(3)=22.4, body water rate(6)=55.1, "
                + "muscle mass(8)=50.3]", data.getValue().getItems().toString());

        // A stored record's user carries its own height of 160 cm and index 3, used instead of the
        // connected user's.
        ScaleUser registered = new ScaleUser("s3", 0, 160, new Date(0), 0, 3);
        ArrayList<ScaleMeasuredBean> stored = new ArrayList<>(Arrays.asList(
                new ScaleMeasuredBean(new BleScaleData(60, 0, 0, 0), registered, 1),
                new ScaleMeasuredBean(null, registered, 1),
                new ScaleMeasuredBean(new BleScaleData(61, 0, 0, 0), new ScaleUser("s", 0, 160, new Date(0), 0, 255), 1)));
        send(scale(SCALE + "BROADCAST_GET_STORE_DATA", MAC).putParcelableArrayListExtra(SCALE + "EXTRA_STORE_DATAS", stored));
        @SuppressWarnings("unchecked")
        ArgumentCaptor<List<ScaleMeasureResult>> results = ArgumentCaptor.forClass(List.class);
        verify(listener).onStoreData(eq(device), results.capture());
        // Three stored entries go in, but the middle one has null data, so two results come out.
        assertEquals(2, results.getValue().size());   // the entry without data is skipped
        assertTrue(results.getValue().get(0).hasUser());
        // The record's gender value 0 is reported as "female".
        assertEquals("female", results.getValue().get(0).getUser().getGender());
        // Item 1 is BMI from the record's own height: 60 / (1.60 * 1.60) = 60 / 2.56 = 23.44,
        // reported as 23.4.
        assertEquals(23.4, results.getValue().get(0).getData().getItems().get(1).getValue(), 0.0);   // BMI for 160 cm
        assertFalse(results.getValue().get(1).hasUser());   // index 255 is nobody

        send(scale(SCALE + "BROADCAST_GET_BATTERY_DATA", MAC).putExtra(SCALE + "EXTRA_BATTERY_DATA", 80));
        verify(listener).onBatteryLevel(device, 80);

        // Each pair is a broadcast state and the state reported: 5 to 9 pass unchanged, and 20, 22
        // and 21 become 10, 11 and 12.
        int[][] stateToReported = {{5, 5}, {6, 6}, {7, 7}, {8, 8}, {9, 9}, {20, 10}, {22, 11}, {21, 12}};
        for (int[] s : stateToReported) {
            send(state(s[0]));
            verify(listener).onMeasureState(device, s[1]);
        }
    }

    @Test
    public void broadcastsTheReceiverDoesNotPassOn() {
        connect();
        // States 34 and 35 are also reported, as 11 and 12, which is why two measure-state calls
        // are counted below.
        send(state(34));
        send(state(35));
        verify(listener).onMeasureState(device, 11);
        verify(listener).onMeasureState(device, 12);
        // States 3 and 1 are not reported as measure states.
        send(state(3));
        send(state(1));
        // With no battery extra the level reads as 0, and a level of 0 is not reported.
        send(scale(SCALE + "BROADCAST_GET_BATTERY_DATA", MAC));   // level 0
        send(scale(SCALE + "BROADCAST_GET_REAL_TIME_WEIGHT", "11:22:33:44:55:66").putExtra(SCALE + "EXTRA_WEIGHT", 70.0));
        send(scale(SCALE + "BROADCAST_GET_REAL_TIME_DATA", null).putExtra(SCALE + "EXTRA_MEASURED_DATA",
                new ScaleMeasuredBean(new BleScaleData(70, 0, 0, 0), null, 0)));
        send(scale(SCALE + "BROADCAST_GET_STORE_DATA", "11:22:33:44:55:66"));
        verify(listener, times(2)).onMeasureState(any(), anyInt());
        verify(listener, never()).onBatteryLevel(any(), anyInt());
        verify(listener, never()).onRealTimeWeight(any(), anyDouble());
        verify(listener, never()).onRealTimeData(any(), any());
        verify(listener, never()).onStoreData(any(), any());

        // A null listener stops delivery; the old listener gets nothing after it is replaced by
        // null.
        api.setDataListener(null);
        send(scale(SCALE + "BROADCAST_GET_REAL_TIME_WEIGHT", MAC).putExtra(SCALE + "EXTRA_WEIGHT", 70.0));
        verify(listener, never()).onRealTimeWeight(any(), anyDouble());
    }

    @Test
    public void aNewDataListenerReplacesTheOldOne() {
        connect();
        DataListener next = mock(DataListener.class);
        api.setDataListener(next);
        send(scale(SCALE + "BROADCAST_GET_REAL_TIME_WEIGHT", MAC).putExtra(SCALE + "EXTRA_WEIGHT", 70.0));
        verify(next).onRealTimeWeight(device, 70.0);
        verify(listener, never()).onRealTimeWeight(any(), anyDouble());
    }

    @Test
    public void aConnectedScaleGetsItsCommandTwoSecondsLater() {
        // initSdk fails on the key "x" but still registers the receiver for connection-state
        // broadcasts, which the delayed command needs.
        api.initSdk("id", "x", mock(ResultListener.class));   // registers the connection receiver; the key never passes
        connect();
        List<String> sent = ScaleManagerProvider.getInstance().getManager().sentCommands;
        // Cleared so only commands sent after the state broadcast are compared.
        sent.clear();
        send(state(1));
        // Advances the main looper two seconds so the command posted with that delay runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The one command carries the scale's MAC and its model id "1234".
        assertEquals(Arrays.asList(MAC + ",1234,3,4"), sent);
    }

    @Test
    public void logListenerHearsTheSdkOnlyWhileTheLogSwitchIsOn() {
        LogListener log = mock(LogListener.class);
        api.setLogListener(log);
        // With the log switch on, the uninitialised scan's message reaches the log listener,
        // prefixed with the SDK tag.
        BleLog.setLogEnabled(true);
        api.startDeviceScan(mock(ResultListener.class));
        verify(log).onLog("QNBleApi-qnsdk-2.3.10: startBleDeviceDiscovery还未初始化就调用了此方法");

        LogListener silent = mock(LogListener.class);
        api.setLogListener(silent);
        // With the switch off the same failing call produces no log call at all.
        BleLog.setLogEnabled(false);
        api.startDeviceScan(mock(ResultListener.class));
        verifyNoInteractions(silent);
    }
}
