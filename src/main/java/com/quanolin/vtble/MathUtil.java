package com.quanolin.vtble;

public class MathUtil {

    /**
     * Rounds half up to the given number of decimals, e.g. 47.36 to 47.4 with one decimal.
     */
    public static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    /**
     * Returns a copy of array, one longer, with value at index and the later entries moved up.
     */
    public static double[] insert(double[] array, int index, double value) {
        double[] res = new double[array.length + 1];
        System.arraycopy(array, 0, res, 0, index);
        res[index] = value;
        System.arraycopy(array, index, res, index + 1, array.length - index);
        return res;
    }
}
