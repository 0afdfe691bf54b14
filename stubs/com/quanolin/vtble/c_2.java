// Stand-in for the vtble (quanolin) scale SDK's Bluetooth device, a closed SDK; it keeps the
// device's address.
package com.quanolin.vtble;

public class c_2 {
    private final String mac;

    public c_2(String mac) {
        this.mac = mac;
    }
}
