/*
 * Bundles a measurement, its user and a user-state int into one Parcelable. The data and the user
 * are written with writeParcelable and read back with each class's own class loader, followed by
 * the state int. The Parcel constructor must keep this order.
 */
package com.qingniu.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 秤发来的一次测量：数据，以及userState为1时测量所属的秤端用户
 */
public class ScaleMeasuredBean implements Parcelable {
    private final BleScaleData data;
    private final ScaleUser user;
    private final int userState;

    public ScaleMeasuredBean(BleScaleData data, ScaleUser user, int userState) {
        this.data = data;
        this.user = user;
        this.userState = userState;
    }

    protected ScaleMeasuredBean(Parcel in) {
        // Arguments are evaluated left to right, so data is read before user, matching
        // writeToParcel.
        this(in.<BleScaleData>readParcelable(BleScaleData.class.getClassLoader()),
                in.<ScaleUser>readParcelable(ScaleUser.class.getClassLoader()), in.readInt());
    }

    public BleScaleData getData() {
        return data;
    }

    public ScaleUser getUser() {
        return user;
    }

    public int getUserState() {
        return userState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        // writeParcelable accepts null, so a measurement with no user comes back with a null user.
        dest.writeParcelable(user, flags);
        dest.writeInt(userState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel in) {
            return new ScaleMeasuredBean(in);
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };
}
