/*
 * Holds a label, a numeric type and a value; none of them can change after construction.
 */
package com.qn.device.out;

/**
 * 一项测量指标：名称、指标类型(BodyFatClassifier使用的编号)和数值
 */
public class MeasuredItem {
    private final String name;
    private final int type;
    private final double value;

    public MeasuredItem(String name, int type, double value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints as name(type)=value, for example weight(1)=70.5.
        return name + "(" + type + ")=" + value;
    }
}
