/*
 * Pairs a MAC address with a model ID. Both are set only by the constructor, because the class has
 * no setters.
 */
package com.qn.device.out;

/**
 * 当前连接的秤
 */
public class ConnectedDevice {
    private String mac;
    private String modelId;

    public ConnectedDevice(String mac, String modelId) {
        this.mac = mac;
        this.modelId = modelId;
    }

    public String getMac() {
        return mac;
    }

    public String getModelId() {
        return modelId;
    }
}
