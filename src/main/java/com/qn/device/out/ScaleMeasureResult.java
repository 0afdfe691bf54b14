/*
 * Pairs a stored measurement with its user. init turns the raw scale data into a RealTimeData,
 * using that user for BMI.
 */
package com.qn.device.out;

import com.qingniu.scale.model.BleScaleData;

/**
 * 秤上存储的一次测量，hasUser表示测量属于秤上登记的某个用户
 */
public class ScaleMeasureResult {
    private BleUser user;
    private boolean hasUser;
    private RealTimeData data;

    public void setUser(BleUser user) {
        this.user = user;
    }

    public void setHasUser(boolean hasUser) {
        this.hasUser = hasUser;
    }

    public BleUser getUser() {
        return user;
    }

    public boolean hasUser() {
        return hasUser;
    }

    public RealTimeData getData() {
        return data;
    }

    /**
     * 在setUser之后调用，BMI按该用户计算
     */
    public void init(BleScaleData scaleData, BleDevice device) {
        // A new RealTimeData is built on every call, so a result returned earlier by getData is
        // not changed.
        data = new RealTimeData();
        data.init(device, scaleData, user);
    }
}
