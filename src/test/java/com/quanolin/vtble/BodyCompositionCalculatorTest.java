/*
 * Checks BodyCompositionCalculator.forType across device types for a 175 cm, 30-year-old user with
 * sex code 0. The tests cover the BMI and range results every type returns, the body composition
 * that only some types add, and the error codes with their precedence. They also cover the baby
 * BMI tables, the age-based fat and nutrition ratings, and how forType caches and reuses
 * instances. Test order is not fixed, so tests that depend on the cache call reset first.
 */
package com.quanolin.vtble;

import static org.junit.Assert.*;

import android.app.Application;
import com.quanolin.vtble.model.BodyAnalysisResult;
import com.quanolin.vtble.model.UserInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BodyCompositionCalculatorTest {
    private static final UserInfo MAN = new UserInfo(175, 30, 0);

    /**
     * Returns just the error code of one analysis, with the fourth argument fixed at 0.
     */
    private static int code(int type, UserInfo u, double weight, double imp, String model) {
        return BodyCompositionCalculator.forType(type).analyze(u, weight, imp, 0, model).getErrorCode();
    }

    @Test
    public void everyTypeAnalysesAReading() {
        // Clears the cached instance, so the results do not depend on which tests ran before.
        BodyCompositionCalculator.reset();
        // 999 is no known type and comes after 1016, so it reuses the 1016 instance (see
        // unknownTypeReusesTheLastInstance) and is checked as a base-only type.
        int[] types = {1000, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009,
                1011, 1012, 1013, 1014, 1015, 1016, 999};
        for (int type : types) {
            BodyAnalysisResult r = BodyCompositionCalculator.forType(type).analyze(MAN, 70, 500, 0, "");
            String t = "type " + type;
            assertEquals(t, 0, r.getErrorCode());
            // BMI is weight in kg × 10000 / height in cm squared: 700000 / 30625 = 22.857.
            assertEquals(t, 70 * 10000 / (175.0 * 175), r.getBmi(), 1e-9);
            assertNotNull(t, r.getFatPercentRange());
            assertNotNull(t, r.getHeartRateZone());
            // Only these five types add body composition; every other type is checked against the
            // base formulas.
            boolean analyser = type == 1002 || type == 1011 || type == 1012 || type == 1014 || type == 1015;
            if (analyser) {
                double fat = r.getBodyFatPercent();
                assertTrue(t, fat > 0 && fat < 70);
                assertEquals(t, fat * 70 / 100, r.getBodyFatMass(), 1e-9);
                assertTrue(t, r.getWaterValue() > 0 && r.getBoneMass() > 0);
                // the water rate R is the water mass as a percent of weight
                assertEquals(t, r.getR() * 70 / 100, r.getWaterValue(), 1e-9);
                assertTrue(t, r.getLeanMassValue() > 0);
                assertTrue(t, r.getFatMassPercent() > 0 && r.getVisceral() > 0);
                assertTrue(t, r.getBodyAge() > 0 && r.getMuscleScore() > 0);
                int shape = r.getBodyShape();
                assertTrue(t, shape >= 1 && shape <= 9);
            } else {
                // base formulas only: BMI 18.5 to 25 weights for 175 cm, no body composition
                assertArrayEquals(t, new double[]{0, 56.7, 76.6, 114.8}, r.getWeightRange(), 1e-9);
                assertEquals(t, -10000, r.getDefaultValue(), 0);
                assertEquals(t, 0, r.getBodyFatPercent(), 0);
            }
        }
        // 1014: BMI * 1.2f + 0.23 * age - 10.8 for a man - 5.4
        BodyAnalysisResult r = BodyCompositionCalculator.forType(1014).analyze(MAN, 70, 500, 0, "");
        // The expected value keeps the float 1.2f so it matches the code's float arithmetic within
        // 1e-9: 22.857 × 1.2f + 0.23 × 30 (6.9) − 16.2 ≈ 18.13.
        assertEquals(70 * 10000 / (175.0 * 175) * 1.2f + 6.9 - 16.2, r.getBodyFatPercent(), 1e-9);
    }

    @Test
    public void errorCodesAndTheirOrder() {
        // With no user, the code is read through getResultCode rather than getErrorCode.
        BodyAnalysisResult none = BodyCompositionCalculator.forType(1014).analyze(null, 70, 500, 0, "");
        assertEquals(4006, none.getResultCode());
        // user data out of range
        assertEquals(4006, code(1014, new UserInfo(175, 0.3, 0), 70, 500, ""));
        assertEquals(4006, code(1014, new UserInfo(175, 30, 4), 70, 500, ""));
        assertEquals(4006, code(1014, new UserInfo(175, 0.3, 6), 70, 500, ""));
        // Heights 49 and 227 and age 101 are rejected, while 175 and 30 pass.
        assertEquals(4006, code(1014, new UserInfo(49, 30, 0), 70, 500, ""));
        assertEquals(4006, code(1014, new UserInfo(227, 30, 0), 70, 500, ""));
        assertEquals(4006, code(1014, new UserInfo(175, 101, 0), 70, 500, ""));
        // bad impedance
        assertEquals(4008, code(1014, MAN, 70, 0, ""));
        assertEquals(4008, code(1014, MAN, 70, 65535, ""));
        // 16777215 is rejected for model "fat12"; for "advxhsic", 299 and 4001 fail while 4000
        // passes.
        assertEquals(4008, code(1014, MAN, 70, 16777215, "fat12"));
        assertEquals(4008, code(1014, MAN, 70, 299, "advxhsic"));
        assertEquals(4008, code(1014, MAN, 70, 4001, "advxhsic"));
        assertEquals(0, code(1014, MAN, 70, 4000, "advxhsic"));
        // BMI out of 6..60, and a bad impedance wins over it
        assertEquals(4007, code(1014, MAN, 190, 500, ""));
        assertEquals(4007, code(1014, MAN, 18, 500, ""));
        BodyAnalysisResult both = BodyCompositionCalculator.forType(1014).analyze(MAN, 190, 0, 0, "");
        // A reading with both a bad BMI and a bad impedance reports 4008, the impedance error.
        assertEquals(4008, both.getErrorCode());
        // a rejected reading still carries its ranges, but no body composition
        assertNotNull(both.getFatPercentRange());
        assertEquals(0, both.getBodyFatPercent(), 0);
        // children up to 10 get BMI and nutrition state only, impedance unchecked
        BodyAnalysisResult child = BodyCompositionCalculator.forType(1014).analyze(new UserInfo(120, 8, 1), 24, 0, 0, "");
        assertEquals(0, child.getErrorCode());
        assertEquals(BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION.value,
                child.getNutritionState());
        assertEquals(0, child.getBodyFatPercent(), 0);
    }

    @Test
    public void babiesTakeTheirTablesAndAFixedBmi() {
        // sex code 4, 0.25 years: row 25 of the first table, weights for 60 cm
        BodyAnalysisResult r = BodyCompositionCalculator.forType(1002).analyze(new UserInfo(60, 0.25, 4), 6, 0, 0, "");
        assertEquals(0, r.getErrorCode());
        // The BMI is reported as 15.0 although 6 / 0.36 would give 16.7.
        assertEquals(15.0, r.getBmi(), 0);
        // The last entry is the table's top value × 1.5: 20.5 × 1.5 = 30.75.
        double[] row = {0, 12.8, 13.8, 17.3, 18.8, 20.5, 20.5 * 1.5};
        assertArrayEquals(row, r.getBmiRange(), 1e-9);
        double[] weights = r.getIdealWeightRange();
        for (int i = 0; i < row.length; i++) {
            // Each ideal weight is the BMI bound × 0.6², so 12.8 maps to 4.608 kg.
            assertEquals(row[i] * 0.36, weights[i], 1e-9);
        }
        assertEquals(0, r.getBodyFatPercent(), 0);
        // sex code 5 reads the second table; 0.29 * 100 truncates to row 28
        r = BodyCompositionCalculator.forType(1002).analyze(new UserInfo(60, 0.29, 5), 6, 0, 0, "");
        assertArrayEquals(new double[]{0, 12.3, 13.3, 17, 18.6, 20.5, 30.75}, r.getBmiRange(), 1e-9);
    }

    private static BodyAnalysisResult analyze(int type, double height, double age, int sex, double weight) {
        return BodyCompositionCalculator.forType(type).analyze(new UserInfo(height, age, sex), weight, 500, 0, "");
    }

    @Test
    public void youngUsersAreRatedByTheFatStandardsOfTheirAge() {
        // fat 14 % for a boy of 14 (standard 15), 22 % for a girl of 12 (23), 30 % for a girl of 14 (26 to 35)
        assertEquals(1, analyze(1015, 160, 14, 0, 57.5).getObesityLevel());
        assertEquals(1, analyze(1015, 150, 12, 1, 46.2).getObesityLevel());
        assertEquals(2, analyze(1015, 160, 14, 1, 68.65).getObesityLevel());
        // 27 % at 17 (standard 28) is no excess fat
        assertEquals(0, analyze(1015, 160, 17, 1, 60.8).getMineralValue(), 0);
        // 25 % at 11 (13 to 31) is a normal fat level
        for (int type : new int[]{1014, 1015}) {
            assertEquals("type " + type, BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_ATHLETIC.value,
                    analyze(type, 150, 11, 1, 52.26).getBodyShape());
        }
    }

    @Test
    public void nutritionScoreStaysAtItsBaseWhereTheAgeNearsTheReference() {
        // a boy of 12 with 8 % fat (reference 12.1 %), a woman of 18 with BMI 17 (reference 18.5)
        assertEquals(66, analyze(1002, 150, 12, 0, 40.5).getNutritionValue());
        assertEquals(66, analyze(1014, 150, 12, 0, 40.5).getNutritionValue());
        // 43.52 / 1.6² gives BMI 17.0.
        assertEquals(65, analyze(1002, 160, 18, 1, 43.52).getNutritionValue());
    }

    @Test
    public void unknownTypeReusesTheLastInstance() {
        BodyCompositionCalculator.reset();
        // After a reset, an unknown type yields a plain BodyCompositionCalculator, not a subclass.
        assertEquals(BodyCompositionCalculator.class, BodyCompositionCalculator.forType(999).getClass());
        BodyCompositionCalculator known = BodyCompositionCalculator.forType(1011);
        // Both 999 and -1 return whatever instance the last known type created.
        assertSame(known, BodyCompositionCalculator.forType(999));
        assertSame(known, BodyCompositionCalculator.forType(-1));
        // Arguments are evaluated left to right, so forType(1012) runs first and 999 then returns
        // that same instance.
        assertSame(BodyCompositionCalculator.forType(1012), BodyCompositionCalculator.forType(999));
    }
}
