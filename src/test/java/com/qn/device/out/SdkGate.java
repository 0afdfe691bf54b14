package com.qn.device.out;

/** Begins a test behind the QN licence gate (no key file passes initSdk here). */
public class SdkGate {
    public static void pass(boolean initialized) {
        BleApi.sInitialize = initialized;
    }
}
