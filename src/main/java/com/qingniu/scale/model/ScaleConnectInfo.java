/*
 * Mutable set of connection parameters filled in through setters. Only the MAC address and
 * protocol type have getters. toString prints all five fields, with algorithm after protocolType
 * instead of in declaration order.
 */
package com.qingniu.scale.model;

/**
 * 交给连接服务的连接信息
 */
public class ScaleConnectInfo {
    private int algorithm;
    private String mac;
    private String name;
    private int protocolType;
    private boolean wspDevice;

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setWspDevice(boolean wspDevice) {
        this.wspDevice = wspDevice;
    }

    @Override
    public String toString() {
        return "ScaleConnectInfo{mac=" + mac + ", name=" + name + ", protocolType=" + protocolType
                + ", algorithm=" + algorithm + ", wspDevice=" + wspDevice + "}";
    }
}
