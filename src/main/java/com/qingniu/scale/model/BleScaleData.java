/*
 * Measurement values that cannot change after construction and can be passed around as a
 * Parcelable. writeToParcel writes the four doubles in field order, and the Parcel constructor
 * reads them back by position. Both must keep the order weight, body fat rate, water rate, muscle
 * mass.
 */
package com.qingniu.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 秤测得的数据：体重(kg)、体脂率(%)、水分率(%)、肌肉量(kg)，秤没有测的项为0
 */
public class BleScaleData implements Parcelable {
    private final double weight;
    private final double bodyFatRate;
    private final double waterRate;
    private final double muscleMass;

    public BleScaleData(double weight, double bodyFatRate, double waterRate, double muscleMass) {
        this.weight = weight;
        this.bodyFatRate = bodyFatRate;
        this.waterRate = waterRate;
        this.muscleMass = muscleMass;
    }

    protected BleScaleData(Parcel in) {
        // Java evaluates arguments left to right, so the four reads happen in the same order
        // writeToParcel wrote them.
        this(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
    }

    public double getWeight() {
        return weight;
    }

    public double getBodyFatRate() {
        return bodyFatRate;
    }

    public double getWaterRate() {
        return waterRate;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(weight);
        dest.writeDouble(bodyFatRate);
        dest.writeDouble(waterRate);
        dest.writeDouble(muscleMass);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel in) {
            return new BleScaleData(in);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };
}
