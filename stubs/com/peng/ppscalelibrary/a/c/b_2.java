// Stand-in for the Lefu (ppscale) scale SDK's device model, a closed SDK; it keeps the address.
package com.peng.ppscalelibrary.a.c;

public class b_2 {
    private final String mac;

    public b_2(String mac) {
        this.mac = mac;
    }
}
