/*
 * Stores one scale type value set through setScaleType; the class has no getter for it.
 */
package com.qingniu.scale.model;

/**
 * 连接服务使用的秤配置
 */
public class ScaleConfig {
    private int scaleType;

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }
}
