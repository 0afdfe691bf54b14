/*
 * Turns a BleScaleData and an optional user into a list of five items, always in this order:
 * weight, BMI, body fat, water, muscle. init clears the list first, so calling it again on the
 * same instance replaces the items instead of adding to them.
 */
package com.qn.device.out;

import com.qingniu.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次测量的结果，按指标列出
 */
public class RealTimeData {
    /**
     * The type codes skip 4, 5 and 7; they identify the items, not their positions in the list.
     */
    public static final int TYPE_WEIGHT = 1;
    public static final int TYPE_BMI = 2;
    public static final int TYPE_BODY_FAT_RATE = 3;
    public static final int TYPE_BODY_WATER_RATE = 6;
    public static final int TYPE_MUSCLE_MASS = 8;

    private final List<MeasuredItem> items = new ArrayList<>();

    /**
     * BMI由体重和用户身高算出(保留一位小数)，没有用户或身高时为0
     */
    public void init(BleDevice device, BleScaleData data, BleUser user) {
        items.clear();
        double weight = data.getWeight();
        double bmi = 0;
        if (user != null && user.getHeight() > 0) {
            double meters = user.getHeight() / 100.0;
            // Rounds to one decimal. For 70 kg at 175 cm: 70 / 3.0625 = 22.857, times 10 is
            // 228.57, which rounds to 229, giving 22.9.
            bmi = Math.round(weight / (meters * meters) * 10) / 10.0;
        }
        items.add(new MeasuredItem("weight", TYPE_WEIGHT, weight));
        items.add(new MeasuredItem("BMI", TYPE_BMI, bmi));
        items.add(new MeasuredItem("body fat rate", TYPE_BODY_FAT_RATE, data.getBodyFatRate()));
        items.add(new MeasuredItem("body water rate", TYPE_BODY_WATER_RATE, data.getWaterRate()));
        items.add(new MeasuredItem("muscle mass", TYPE_MUSCLE_MASS, data.getMuscleMass()));
    }

    public List<MeasuredItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "RealTimeData" + items;
    }
}
