/*
 * One shared holder for the scale configuration; the volatile field makes a config set on one
 * thread visible to the others.
 */
package sdk.ble.scale.config;

import com.qingniu.scale.model.ScaleConfig;

/**
 * 保存连接服务使用的秤配置
 */
public class ScaleConfigManager {
    private static final ScaleConfigManager INSTANCE = new ScaleConfigManager();
    /**
     * Null until setConfig is called.
     */
    private volatile ScaleConfig config;

    public static ScaleConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(ScaleConfig config) {
        this.config = config;
    }
}
