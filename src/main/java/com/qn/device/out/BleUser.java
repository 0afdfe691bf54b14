/*
 * Holds a user's profile in the SDK's own form, with gender as text, and converts to and from
 * ScaleUser, whose gender is numeric. init sets every field at once. setScaleInfo overwrites the
 * id, gender, height, birthday and athlete type from a scale-side user and leaves shape, goal and
 * the other settings as they were. toScaleUser converts the other way.
 */
package com.qn.device.out;

import com.qingniu.scale.model.ScaleUser;

import java.util.Date;

import sdk.device.core.constant.BodyGoal;
import sdk.device.core.constant.BodyShape;
import sdk.device.core.utils.DateUtils;

/**
 * SDK用户。gender为"male"或"female"，height单位cm
 */
public class BleUser {
    private String userId;
    private int height;
    private String gender;
    private Date birthDay;
    private int athleteType;
    /**
     * Shape and goal start at their NONE values, so they are set before init runs; init then
     * replaces them with whatever it is passed.
     */
    private BodyShape shape = BodyShape.SHAPE_NONE;
    private BodyGoal goal = BodyGoal.GOAL_NONE;
    private double clothesWeight;
    private int calculateType;
    private int roundingType;
    private UserOptions weightUnit;

    public void init(String userId, int height, String gender, Date birthDay, int athleteType,
                     BodyShape shape, BodyGoal goal, double clothesWeight, int calculateType,
                     int roundingType, UserOptions weightUnit) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthDay = birthDay;
        this.athleteType = athleteType;
        this.shape = shape;
        this.goal = goal;
        this.clothesWeight = clothesWeight;
        this.calculateType = calculateType;
        this.roundingType = roundingType;
        this.weightUnit = weightUnit;
    }

    public String getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public BodyShape getShape() {
        return shape;
    }

    public BodyGoal getGoal() {
        return goal;
    }

    /**
     * 取秤端用户的信息(存储数据所属的用户)
     */
    public void setScaleInfo(ScaleUser scaleUser) {
        userId = scaleUser.getUserId();
        // Any gender code other than 1 becomes "female", for example 0 or 2.
        gender = scaleUser.getGender() == 1 ? "male" : "female";
        height = scaleUser.getHeight();
        birthDay = scaleUser.getBirthday();
        athleteType = scaleUser.getAthleteType();
    }

    /**
     * @return 秤端用户，性别不是male/female时为null
     */
    public ScaleUser toScaleUser(BleUser user) {
        // The comparison is case-sensitive, so "Male" is rejected and the method returns null.
        if (!"male".equals(user.gender) && !"female".equals(user.gender)) {
            return null;
        }
        // userIndex is passed as 0, meaning no slot on the scale; wspUser and syncEnabled stay
        // false.
        return new ScaleUser(user.userId, "male".equals(user.gender) ? 1 : 0, user.height, user.birthDay,
                user.athleteType, 0);
    }

    @Override
    public String toString() {
        return "BleUser{userId=" + userId + ", height=" + height + ", gender=" + gender + ", birthDay="
                + (birthDay == null ? null : DateUtils.format(birthDay)) + ", athleteType=" + athleteType
                + ", shape=" + shape + ", goal=" + goal + ", clothesWeight=" + clothesWeight
                + ", calculateType=" + calculateType + ", roundingType=" + roundingType + "}";
    }
}
