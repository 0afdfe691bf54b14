/*
 * Shared through a single eager instance; calling setConfig(null) brings back the default
 * settings.
 */
package com.qingniu.qnble.scanner;

import android.bluetooth.le.ScanSettings;

/**
 * 保存扫描服务使用的扫描配置，未设置时用系统默认配置
 */
public class ScanManager {
    private static final ScanManager INSTANCE = new ScanManager();
    /**
     * volatile, so a value set on one thread is seen by getConfig on another.
     */
    private volatile ScanSettings config;

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(ScanSettings config) {
        this.config = config;
    }

    public ScanSettings getConfig() {
        // While config is null, a new default is built on every call.
        return config != null ? config : new ScanSettings.Builder().build();
    }
}
