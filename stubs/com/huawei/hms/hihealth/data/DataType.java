// Stand-in for Huawei HMS Health Kit's DataType: a kind of health data with its fields (each type
// here has one).
package com.huawei.hms.hihealth.data;

import java.util.Collections;
import java.util.List;

public class DataType {
    public static final DataType DT_CONTINUOUS_STEPS_DELTA = new DataType(new Field("steps"));
    public static final DataType DT_CONTINUOUS_DISTANCE_DELTA = new DataType(new Field("distance"));

    private final List<Field> fields;

    private DataType(Field field) {
        this.fields = Collections.singletonList(field);
    }

    public List<Field> getFields() {
        return fields;
    }
}
