// Stand-in for the vtble (quanolin) scale SDK's Bluetooth manager, a closed SDK that talks to the
// scale's radio. It keeps the app key, callback, activity and scan filters it is given and reports
// through the callback; advertise(...) is a scale advertising (the tests call it).
package com.quanolin.vtble;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    /** The callbacks the manager reports to. */
    public interface g_2 {
        void onDeviceAdvDiscovered(c_2 device);

        void onDeviceDiscovered(c_2 device);

        void onInited();

        void onScanStop();

        void onDeviceServiceDiscovered(c_2 device);

        void onDeviceConnected(c_2 device);

        void onDeviceDisconnected(c_2 device);
    }

    private static d_2 instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::F;
    private String appKey;
    private g_2 callback;
    private Activity activity;
    private List<i_2> filters = new ArrayList<>();
    private int scanSeconds;
    private boolean scanning;

    /** The manager, one per app. */
    public static d_2 U() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** Sets the app key. */
    public void h0(String appKey) {
        this.appKey = appKey;
    }

    /** Sets the callback. */
    public void f0(g_2 callback) {
        this.callback = callback;
    }

    /** Initialises Bluetooth for the activity; the callback hears onInited. */
    public void j0(Activity activity) {
        this.activity = activity;
        if (callback != null) {
            callback.onInited();
        }
    }

    /** Scans for the given seconds, for devices matching the filters. */
    public void k0(int seconds, ArrayList<i_2> filters) {
        this.scanSeconds = seconds;
        this.filters = new ArrayList<>(filters);
        scanning = true;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, seconds * 1000L);
    }

    /** Stops a running scan; the callback hears onScanStop. */
    public void F() {
        handler.removeCallbacks(timeout);
        if (scanning) {
            scanning = false;
            if (callback != null) {
                callback.onScanStop();
            }
        }
    }

    /** The scale advertises; while a scan runs the callback hears it found. */
    public void advertise(e_2 device) {
        if (scanning && callback != null) {
            callback.onDeviceAdvDiscovered(device);
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    public int scanSeconds() {
        return scanSeconds;
    }

    public List<i_2> filters() {
        return filters;
    }
}
