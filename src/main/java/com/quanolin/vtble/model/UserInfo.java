package com.quanolin.vtble.model;

/**
 * The user a body composition analysis is made for: height in centimetres, age in years (babies
 * are under 0.42) and the sex code 0 to 5 the calculators read (0 and 2 are male, 4 and 5 babies).
 */
public class UserInfo {
    private double height;
    private double age;
    private int sex;

    public UserInfo(double height, double age, int sex) {
        this.height = height;
        this.age = age;
        this.sex = sex;
    }

    public double getHeight() {
        return height;
    }

    public double getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }
}
