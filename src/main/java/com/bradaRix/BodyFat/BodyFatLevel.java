/*
 * Carries one classification result, a level string plus the list of level names, and implements
 * Parcelable so it can be written to an Android Parcel and rebuilt from one.
 */
package com.bradaRix.BodyFat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BodyFatLevel implements Parcelable {
    private List<String> levelNames;
    private String level;

    /**
     * The no-argument constructor leaves both fields null until the setters run.
     */
    public BodyFatLevel() {}

    public String getLevel() {
        return level;
    }

    public List<String> getLevelNames() {
        return levelNames;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelNames(List<String> levelNames) {
        this.levelNames = levelNames;
    }

    // 实现 Parcelable 接口的方法
    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor: the name list
        // first, then the level string. Changing only one side makes the fields read back wrongly.
        dest.writeStringList(levelNames);
        dest.writeString(level);
    }

    public static final Creator<BodyFatLevel> CREATOR = new Creator<BodyFatLevel>() {
        @Override
        public BodyFatLevel createFromParcel(Parcel in) {
            return new BodyFatLevel(in);
        }

        @Override
        public BodyFatLevel[] newArray(int size) {
            return new BodyFatLevel[size];
        }
    };

    protected BodyFatLevel(Parcel in) {
        levelNames = in.createStringArrayList();
        level = in.readString();
    }
}
