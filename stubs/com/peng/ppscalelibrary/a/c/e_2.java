// Stand-in for the Lefu (ppscale) scale SDK's user model, a closed SDK; it keeps what it is given.
package com.peng.ppscalelibrary.a.c;

public class e_2 {
    public final int height;
    public final int age;
    public final c_2 sex;
    public final d_2 unit;
    public final int group;

    public e_2(int height, int age, c_2 sex, d_2 unit, int group) {
        this.height = height;
        this.age = age;
        this.sex = sex;
        this.unit = unit;
        this.group = group;
    }
}
