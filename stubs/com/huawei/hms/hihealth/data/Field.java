// Stand-in for Huawei HMS Health Kit's Field: one named value of a data type.
package com.huawei.hms.hihealth.data;

public class Field {
    private final String name;

    Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
