/*
 * Process-wide holder of the current BleSettings, read and replaced through the one shared
 * instance.
 */
package sdk.device.core.config;

import com.qn.device.out.BleSettings;

/**
 * 保存当前使用的BleSettings
 */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    /**
     * Volatile, so a swap made on one thread is seen by readers on other threads; null until
     * setSettings runs.
     */
    private volatile BleSettings settings;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public BleSettings getSettings() {
        return settings;
    }

    public void setSettings(BleSettings settings) {
        this.settings = settings;
    }
}
