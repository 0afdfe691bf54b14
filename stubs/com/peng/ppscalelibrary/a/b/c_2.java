// Stand-in for the Lefu (ppscale) scale SDK's Bluetooth manager, a closed SDK that talks to the
// scale's radio. It keeps the activity, bound devices, user and listener it is given and reports
// through the listener; measure(...) and lock(...) are what the scale sends (the tests call them).
package com.peng.ppscalelibrary.a.b;

import android.app.Activity;

import com.peng.ppscalelibrary.a.a.g_2;
import com.peng.ppscalelibrary.a.c.b_2;
import com.peng.ppscalelibrary.a.c.e_2;
import com.peng.ppscalelibrary.a.c.f_2;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final Activity activity;
    private boolean searching;
    private List<b_2> devices = new ArrayList<>();
    private e_2 user;
    private g_2 listener;

    private c_2(Activity activity) {
        this.activity = activity;
    }

    /** A manager for the activity. */
    public static c_2 z(Activity activity) {
        return new c_2(activity);
    }

    /** Searches for the scale (bound devices only, or any when the list is empty) and measures the user. */
    public void y(boolean search, List<b_2> devices, e_2 user, g_2 listener) {
        this.searching = search;
        this.devices = new ArrayList<>(devices);
        this.user = user;
        this.listener = listener;
    }

    /** The scale sends body data while measuring. */
    public void measure(f_2 data) {
        if (searching && listener != null) {
            listener.c(data);
        }
    }

    /** The scale locks its final body data. */
    public void lock(f_2 data, b_2 device) {
        if (searching && listener != null) {
            listener.a(data, device, false);
        }
    }

    public e_2 user() {
        return user;
    }
}
