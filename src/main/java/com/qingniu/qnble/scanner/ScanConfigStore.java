/*
 * Supplies scan settings from one shared instance. Each getConfig call builds a new ScanSettings
 * object.
 */
package com.qingniu.qnble.scanner;

import android.bluetooth.le.ScanSettings;

/**
 * SDK扫描使用的配置
 */
public class ScanConfigStore {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ScanConfigStore INSTANCE = new ScanConfigStore();

    public static ScanConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * 低延迟扫描，每个广播都回调
     */
    public ScanSettings getConfig() {
        return new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .build();
    }
}
