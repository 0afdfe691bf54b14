package com.qn.device.out;

/**
 * 当前连接的秤
 */
public class ConnectedDevice {
    private String mac;
    private String modelId;

    public String getMac() {
        return mac;
    }

    public String getModelId() {
        return modelId;
    }
}
