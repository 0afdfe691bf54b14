// Stand-in for the Lefu (ppscale) scale SDK's measured body data, a closed SDK: what the scale
// measured.
package com.peng.ppscalelibrary.a.c;

import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {
    /** Body fat in percent; 0 when the scale measured no impedance. */
    public double e;
    private final double weight;

    public f_2(double weight, double bodyFat) {
        this.weight = weight;
        this.e = bodyFat;
    }

    /** The weight in kg. */
    public double O() {
        return weight;
    }

    /** The body data as JSON. */
    public JSONObject A0() {
        JSONObject json = new JSONObject();
        try {
            json.put("weight", weight);
            json.put("bodyFat", e);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }
}
