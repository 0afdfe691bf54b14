// Stand-in for the vtble (quanolin) scale SDK's body-fat scale device, a closed SDK: it keeps its
// data listener and what the app sends it; send(...) is the scale sending a data string (the tests
// call it).
package com.quanolin.vtble;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class e_2 extends com.quanolin.vtble.c_2 {
    /** Listener of the data the scale sends. */
    public static class c_2 {
        /** A data string (JSON) from the scale. */
        public void a(String data) {
        }

        /** The signal strength. */
        public void b(int rssi) {
        }
    }

    private c_2 listener;
    private final List<JSONObject> received = new ArrayList<>();

    public e_2(String mac) {
        super(mac);
    }

    /** Sets the data listener. */
    public void G(c_2 listener) {
        this.listener = listener;
    }

    /** Sends the user's profile to the scale. */
    public void K(JSONObject user) {
        received.add(user);
    }

    /** The scale sends a data string to its listener. */
    public void send(String data) {
        if (listener != null) {
            listener.a(data);
        }
    }

    /** What the app sent to the scale, in order. */
    public List<JSONObject> received() {
        return received;
    }
}
