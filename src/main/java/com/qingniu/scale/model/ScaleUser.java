/*
 * Mutable profile of a user as stored on the scale, passed between components as a Parcelable. The
 * constructor sets six core fields. wspUser and syncEnabled start as false and can only be set
 * afterwards, so the Parcel constructor restores them after its this(...) call. writeToParcel
 * writes eight values in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.qingniu.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 秤端的用户信息。gender：1男，0女；userIndex：秤上的用户序号，0表示没有
 */
public class ScaleUser implements Parcelable {
    private String userId;
    private int gender;
    private int height;
    private Date birthday;
    private int athleteType;
    private int userIndex;
    private boolean wspUser;
    private boolean syncEnabled;

    public ScaleUser(String userId, int gender, int height, Date birthday, int athleteType, int userIndex) {
        this.userId = userId;
        this.gender = gender;
        this.height = height;
        this.birthday = birthday;
        this.athleteType = athleteType;
        this.userIndex = userIndex;
    }

    protected ScaleUser(Parcel in) {
        // The birthday travels as epoch milliseconds from Date.getTime, so it is rebuilt with new
        // Date(long).
        this(in.readString(), in.readInt(), in.readInt(), new Date(in.readLong()), in.readInt(), in.readInt());
        // The flags are stored as ints: 1 reads back as true and any other value as false.
        wspUser = in.readInt() == 1;
        syncEnabled = in.readInt() == 1;
    }

    public String getUserId() {
        return userId;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setWspUser(boolean wspUser) {
        this.wspUser = wspUser;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(gender);
        dest.writeInt(height);
        // Needs a non-null birthday, because getTime is called on it.
        dest.writeLong(birthday.getTime());
        dest.writeInt(athleteType);
        dest.writeInt(userIndex);
        // The two flags are written last so the Parcel constructor can read them after its
        // this(...) call.
        dest.writeInt(wspUser ? 1 : 0);
        dest.writeInt(syncEnabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScaleUser> CREATOR = new Creator<ScaleUser>() {
        @Override
        public ScaleUser createFromParcel(Parcel in) {
            return new ScaleUser(in);
        }

        @Override
        public ScaleUser[] newArray(int size) {
            return new ScaleUser[size];
        }
    };
}
