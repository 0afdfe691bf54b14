/*
 * Fixed defaults for scanning: every feature flag off, type 0 and a 10000 ms timeout. Only state
 * has a setter, so the other values keep their defaults for the life of the object. Callers read
 * them through the getters and the is... flag methods.
 */
package com.qn.device.out;

/**
 * SDK设置，BleApi创建时使用默认值
 */
public class BleSettings {
    private int type = 0;
    private boolean enhanceBleBroadcast = false;
    private boolean sendEnhancedBroadcast = false;
    private boolean filterEnabled = false;
    private boolean allowAllDevices = false;
    /** 扫描超时(ms)，0表示不自动停止 */
    private int scanTimeout = 10000;
    private int state;

    public int getType() {
        return type;
    }

    public boolean isEnhanceBleBroadcast() {
        return enhanceBleBroadcast;
    }

    public boolean isSendEnhancedBroadcast() {
        return sendEnhancedBroadcast;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    public boolean isAllowAllDevices() {
        return allowAllDevices;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public void setState(int state) {
        this.state = state;
    }
}
