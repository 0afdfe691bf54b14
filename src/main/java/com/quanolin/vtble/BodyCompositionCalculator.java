/*
 * Computes body-composition figures and reference ranges from one weighing. Sex, age and height
 * come from a UserInfo, and weight, impedance and reactance from the caller. forType picks a
 * calculator for a numeric type code and keeps it in the static instance. analyze copies the
 * inputs into protected fields, checks them, fills range arrays through fillResult, and then fills
 * measured values only when the chosen calculator's getBodyFatPercentBase returns a positive
 * value. Every range getter reads the fields written by the latest analyze call, so getters give
 * meaningful values only after analyze has run.
 */
package com.quanolin.vtble;

import android.util.Log;
import com.quanolin.vtble.model.BodyAnalysisResult;
import com.quanolin.vtble.model.UserInfo;

/**
 * Most composition getters here return -10000. Calculators returned by forType can override them,
 * and analyze reads every value through these overridable methods.
 */
public class BodyCompositionCalculator {
    /**
     * Each flag is set to true by its enable method, and no method of this class clears one,
     * because they are private. While any of the three is set, analyze keeps writing into the
     * result made by that enable call and does not create a new one.
     */
    private boolean scaleMode = false;
    private boolean bytesMode = false;
    /**
     * Cleared at the start of every analyze call and then set by the model-specific impedance
     * checks, so a failure from an earlier call does not carry over.
     */
    private boolean impedanceError = false;
    private boolean deviceMode = false;
    /**
     * Together with the fields below, these are overwritten by each analyze call before any getter
     * runs. Height is in the unit that getWeightRange divides by 100 before squaring.
     */
    protected double age;
    protected double height;
    protected double weight;
    /**
     * isMale treats 0 and 2 as male and every other code as female. Codes 4 and 5 select the baby
     * tables, and analyze rejects codes above 5 unless the baby path returns first.
     */
    protected int sexCode;
    protected double impedance;
    protected double reactance;
    /**
     * 43 rows of five values, indexed by (int)(age * 100) from 0 to 42 and read only for sexCode
     * 4. For example, age 0.25 selects row 25, {12.8, 13.8, 17.3, 18.8, 20.5}.
     */
    private double[][] babyWeightTableFirst = {{10.2, 11.1, 14.8, 16.3, 18.1},
            {11.3, 12.4, 16.3, 17.8, 19.4},
            {12.5, 13.7, 17.8, 19.4, 21.1},
            {13.1, 14.3, 18.4, 20, 21.8},
            {13.4, 14.5, 18.7, 20.3, 22.1},
            {13.5, 14.7, 18.8, 20.5, 22.3},
            {13.6, 14.7, 18.8, 20.5, 22.3},
            {13.7, 14.8, 18.8, 20.5, 22.3},
            {13.6, 14.7, 18.7, 20.4, 22.2},
            {13.6, 14.7, 18.6, 20.3, 22.1},
            {13.5, 14.6, 18.5, 20.1, 22},
            {13.4, 14.5, 18.4, 20, 21.8},
            {13.4, 14.4, 18.2, 19.8, 21.6},
            {13.3, 14.3, 18.1, 19.7, 21.5},
            {13.2, 14.2, 18, 19.6, 21.3},
            {13.1, 14.1, 17.8, 19.4, 21.2},
            {13.1, 14, 17.7, 19.3, 21},
            {13, 13.9, 17.6, 19.1, 20.9},
            {12.9, 13.9, 17.5, 19, 20.8},
            {12.9, 13.8, 17.4, 18.9, 20.7},
            {12.8, 13.7, 17.3, 18.8, 20.6},
            {12.8, 13.7, 17.2, 18.7, 20.5},
            {12.7, 13.6, 17.2, 18.7, 20.4},
            {12.7, 13.6, 17.1, 18.6, 20.3},
            {12.7, 13.6, 17, 18.5, 20.3},
            {12.8, 13.8, 17.3, 18.8, 20.5},
            {12.8, 13.7, 17.3, 18.8, 20.5},
            {12.7, 13.7, 17.2, 18.7, 20.4},
            {12.7, 13.6, 17.2, 18.7, 20.4},
            {12.7, 13.6, 17.1, 18.6, 20.3},
            {12.6, 13.6, 17.1, 18.6, 20.2},
            {12.6, 13.5, 17.1, 18.5, 20.2},
            {12.5, 13.5, 17, 18.5, 20.1},
            {12.5, 13.5, 17, 18.5, 20.1},
            {12.5, 13.4, 17, 18.4, 20},
            {12.4, 13.4, 16.9, 18.4, 20},
            {12.4, 13.4, 16.9, 18.4, 20},
            {12.4, 13.3, 16.9, 18.3, 19.9},
            {12.3, 13.3, 16.8, 18.3, 19.9},
            {12.3, 13.3, 16.8, 18.3, 19.9},
            {12.3, 13.2, 16.8, 18.2, 19.9},
            {12.2, 13.2, 16.8, 18.2, 19.9},
            {12.2, 13.2, 16.8, 18.2, 19.8},};
    /**
     * Same layout as the table above, read only for sexCode 5. An age of 0.42 selects the last
     * row, index 42.
     */
    private double[][] babyWeightTableSecond = {{10.1, 11.1, 14.6, 16.1, 17.7},
            {10.8, 12, 16, 17.5, 19.1},
            {11.8, 13, 17.3, 19, 20.7},
            {12.4, 13.6, 17.9, 19.7, 21.5},
            {12.7, 13.9, 18.3, 20, 22},
            {12.9, 14.1, 18.4, 20.2, 22.2},
            {13, 14.1, 18.5, 20.3, 22.3},
            {13, 14.2, 18.5, 20.3, 22.3},
            {13, 14.1, 18.4, 20.2, 22.2},
            {12.9, 14.1, 18.3, 20.1, 22.1},
            {12.9, 14, 18.2, 19.9, 21.9},
            {12.8, 13.9, 18, 19.8, 21.8},
            {12.7, 13.8, 17.9, 19.6, 21.6},
            {12.6, 13.7, 17.7, 19.5, 21.4},
            {12.6, 13.6, 17.6, 19.3, 21.3},
            {12.5, 13.5, 17.5, 19.2, 21.1},
            {12.4, 13.5, 17.4, 19.1, 21},
            {12.4, 13.4, 17.3, 18.9, 20.9},
            {12.3, 13.3, 17.2, 18.8, 20.8},
            {12.3, 13.3, 17.1, 18.8, 20.7},
            {12.2, 13.2, 17, 18.7, 20.6},
            {12.2, 13.2, 17, 18.6, 20.5},
            {12.2, 13.1, 16.9, 18.5, 20.4},
            {12.2, 13.1, 16.9, 18.5, 20.4},
            {12.1, 13.1, 16.8, 18.4, 20.3},
            {12.4, 13.3, 17.1, 18.7, 20.6},
            {12.3, 13.3, 17, 18.7, 20.6},
            {12.3, 13.3, 17, 18.6, 20.5},
            {12.3, 13.3, 17, 18.6, 20.5},
            {12.3, 13.2, 17, 18.6, 20.4},
            {12.3, 13.2, 16.9, 18.5, 20.4},
            {12.2, 13.2, 16.9, 18.5, 20.4},
            {12.2, 13.2, 16.9, 18.5, 20.4},
            {12.2, 13.1, 16.9, 18.5, 20.3},
            {12.2, 13.1, 16.8, 18.5, 20.3},
            {12.1, 13.1, 16.8, 18.4, 20.3},
            {12.1, 13.1, 16.8, 18.4, 20.3},
            {12.1, 13.1, 16.8, 18.4, 20.3},
            {12.1, 13, 16.8, 18.4, 20.3},
            {12, 13, 16.8, 18.4, 20.3},
            {12, 13, 16.8, 18.2, 19.9},
            {12, 13, 16.8, 18.4, 20.4},
            {12, 12.9, 16.8, 18.4, 20.4},};

    /**
     * Shared by forType and reset. It holds the calculator most recently returned by forType, so
     * the default branch of forType can hand it back again.
     */
    protected static BodyCompositionCalculator instance;

    /**
     * Maps each listed type code to the singleton of a concrete calculator and stores the chosen
     * calculator in instance before returning it. The type code is only logged, and codes not in
     * the switch fall to the default branch.
     */
    public static BodyCompositionCalculator forType(int bodyType) {
        Log.d("0000calc", "" + bodyType);
        BodyCompositionCalculator calculator;
        switch (bodyType) {
            case 1011:
                calculator = BodyCompositionCalculator2.getInstance();
                break;
            case 1012:
                calculator = BodyCompositionCalculator3.getInstance();
                break;
            case 1000:
                calculator = BodyCompositionCalculator9.getInstance();
                break;
            case 1001:
                calculator = BodyCompositionCalculator4.getInstance();
                break;
            case 1013:
                calculator = BodyCompositionCalculator5.getInstance();
                break;
            case 1016:
                calculator = BodyCompositionCalculator7.getInstance();
                break;
            case 1002:
                calculator = FemaleBodyMetrics.getInstance();
                break;
            case 1015:
                calculator = MaleBodyMetrics.getInstance();
                break;
            case 1014:
                calculator = MaleBodyComposition.getInstance();
                break;
            case 1003:
                calculator = BodyCompositionCalculator8.getInstance();
                break;
            case 1004:
                calculator = BodyCompositionCalculator6.getInstance();
                break;
            case 1005:
                calculator = BodyCompositionCalculator14.getInstance();
                break;
            case 1006:
                calculator = BodyCompositionCalculator11.getInstance();
                break;
            case 1007:
                calculator = BodyCompositionCalculator13.getInstance();
                break;
            case 1008:
                calculator = BodyCompositionCalculator10.getInstance();
                break;
            case 1009:
                calculator = BodyCompositionCalculator12.getInstance();
                break;
            default:
                // An unlisted code returns whatever calculator is already stored, which may be a
                // subclass chosen by an earlier call. A new base calculator is created only when
                // nothing is stored, for example after reset.
                calculator = instance == null ? new BodyCompositionCalculator() : instance;

                break;
        }
        // Storing the chosen calculator here means the next unlisted code reuses it.
        instance = calculator;
        return instance;

    }

    /**
     * Accepts any age in [0, 1) for codes 4 and 5. analyze has already rejected those codes
     * outside (0, 0.42], so within analyze this returns true for every code-4 or code-5 call that
     * reaches fillResult.
     */
    private boolean isBaby() {
        if ((sexCode == 4 || sexCode == 5) && age >= 0 && age < 1) {
            Log.d("0000Calc","Baby");
            return true;
        } else {
            Log.d("0000Calc","not Baby");
            return false;
        }
    }

    /**
     * Clears the stored calculator, so the next unlisted code in forType builds a fresh base
     * calculator.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * The object analyze fills and returns. It is either newly created per call or, once a mode
     * flag is set, the one made by the enable method.
     */
    protected BodyAnalysisResult result;

    /**
     * An immutable pair of whole beats-per-minute bounds, produced by getHeartRateZone.
     */
    public static class HeartRateZone {
        private int low;
        private int high;

        public HeartRateZone(int low, int high) {
            this.low = low;
            this.high = high;
        }

        public int getLow() {
            return this.low;
        }

        public int getHigh() {
            return this.high;
        }
    }

    /**
     * Writes every range and standard into result from the current fields, so it must run after
     * analyze has assigned them. Babies get the table percentiles as their BMI range and
     * height-scaled bounds as their ideal weight, while everyone else gets getFatStandard and
     * getIdealWeightRange.
     */
    private void fillResult() {

        result.setWeightRange(getWeightRange());

        if (isBaby()){
            result.setBmiRange(getBabyPercentiles());


        }else {
        result.setBmiRange(getFatStandard());
        }
        if (isBaby())
        {
            result.setIdealWeightRange(babyWeightBounds());

        }else {
            result.setIdealWeightRange(getIdealWeightRange());
        }
        result.setBmiStandard(getBmiStandard());
        result.setFatPercentRange(getFatPercentRange());
        result.setFatMassRange(getFatMassRange());
        result.setWaterPercentRange(getWaterPercentRange());
        result.setMuscleMassRange(getMuscleMassRange());
        result.setProteinRange(getProteinRange());
        result.setBoneMassRange(getBoneMassRange());
        result.setVisceralRange(getVisceralRange());
        result.setMineralRange(getMineralRange());
        result.setBodyAgeRange(getBodyAgeRange());
        result.setVisceralStandard(getVisceralStandard());
        result.setMuscleStandard(getMuscleStandard());
        result.setWaterStandard(getWaterStandard());
        result.setProteinMassRange(getProteinMassRange());
        result.setBasalMetabolism(getBasalMetabolism());
        result.setLeanMassRatios(getLeanMassRatios());
        result.setAgeRange(getAgeRange());
        result.setAgeBreaks(getAgeBreaks());
    }

    /**
     * Turns each value of the baby row into a weight by multiplying it by height squared over
     * 10000. For example, 17.3 at height 60 gives 17.3 * 3600 / 10000 = 6.228.
     */
    private double[] babyWeightBounds() {
        double[] percentiles = this.getBabyPercentiles();
        double[] res = new double[percentiles.length];
        int ageIndex = (int) (age * 100);
        if (ageIndex >= 0 && ageIndex <= 42) {
            for (int i = 0; i < percentiles.length; i++) {
                res[i] = (percentiles[i] * this.height * this.height / 10000.0);
            }
        } else {
            // This branch can write exactly five entries because getBabyPercentiles applies the
            // same index test and returns a five-element array in its own else branch.
            res[0] = -10000.0;
            res[1] = -10000.0;
            res[2] = -10000.0;
            res[3] = -10000.0;
            res[4] = -10000.0;
        }
        return res;
    }

    /**
     * Rejects a call with 4006 on bad input and stops at the first failing check. It returns the
     * same result object in every case, with fields filled up to the point where the checks
     * stopped.
     */
    public BodyAnalysisResult analyze(UserInfo info, double weight, double impedance, double reactance, String model) {
        impedanceError = false;
        // These checks depend on the model string. Unknown models skip both checks, and a null
        // model is handled because the literal's equals is the one called.
        if ("fat12".equals(model) && (impedance == 16777215 || impedance == 0)) {
            impedanceError = true;
        }

        if ("advxhsic".equals(model) && (impedance < 300 || impedance > 4000)) {
            impedanceError = true;
        }

        // When no mode flag is set, a fresh result is created for each call. Otherwise the result
        // from the enable method is reused and keeps any values set earlier.
        if (bytesMode == false && scaleMode == false && deviceMode == false) {
            result = new BodyAnalysisResult();
        }

        // This path sets the result code but not the error code, and it does not touch the stored
        // fields.
        if (info == null) {
            result.setResultCode(4006);
        } else {
            height = info.getHeight();
            age = info.getAge();
            sexCode = info.getSex();
            this.weight = weight;
            this.impedance = impedance;
            this.reactance = reactance;

            result.setWeight(weight);
            // sex codes 4 and 5 only accept ages up to 0.42 years, the other codes only ages outside that range
            if (sexCode >= 4 && !(age * 100 > 0 && age * 100 <= 42)){
                result.setErrorCode(4006);
                return result;
            }else if (age * 100 > 0 && age * 100 <= 42 && sexCode < 4) {
                result.setErrorCode(4006);
                return result;
            }
            // The ranges are filled before the later checks, so results carrying 4006, 4007 or
            // 4008 still contain every range array.
            fillResult();
            // Babies get a fixed BMI of 15.0 and error code 0, and skip the height, BMI and
            // impedance checks.
            if (isBaby()) {
                result.setBmi(15.0);
                result.setErrorCode(0);
            } else if ((scaleMode || deviceMode) && result.getErrorCode() != 0) {
                fillResult();
            } else if (this.height < 50 || this.height > 226) {
                result.setErrorCode(4006);
            } else {
                result.setBmi(getBmi());

                // At this point, any age outside (0, 100] is rejected. Sex codes 4 and 5 never
                // reach here because the baby path returned earlier.
                if (age <= 0 || age > 100) { // age bound
                    result.setErrorCode(4006);
                } else if (sexCode > 5 || sexCode < 0) { // sex bound
                    result.setErrorCode(4006);
                } else if (age > 0 && age <= 10) {
                    result.setBmi(getBmi());
                    result.setNutritionState(getNutritionState().value);
                    result.setErrorCode(0);
                } else {
                    // The heart-rate zone and impedance are stored before the impedance checks, so
                    // they are present even when the result ends with 4008.
                    result.setHeartRateZone(getHeartRateZone());
                    result.setImpedance(this.impedance);

                    if (!scaleMode && (this.impedance == 0 || this.impedance == 65535)) { // 人体成分计算时的阻抗值无效
                        impedanceError = true;
                    }

                    // An impedance failure takes precedence over the BMI bound, so a result can
                    // carry only one of 4008 and 4007.
                    if (impedanceError) {
                        result.setErrorCode(4008);
                    } else if (getBmi() > 60.0 || getBmi() < 6.0) {
                        result.setErrorCode(4007);
                    } else {
                        result.setDefaultValue(this.getDefaultValue());
                        result.setObesityLevel(this.getObesityLevel().value);
                        // This block runs only when getBodyFatPercentBase is positive. The base
                        // version returns -10000, so only a calculator that overrides it gets the
                        // composition values below.
                        if (result.getErrorCode() == 0 && getBodyFatPercentBase() > 0) {
                            result.setBodyFatPercent(getBodyFatPercentBase());
                            result.setBodyFatMass(getBodyFatMass());

                            result.setR(getR());
                            result.setWaterValue(getWaterValue());
                            result.setBoneMass(getBoneMass());
                            result.setFatRatioValue(getFatRatioValue());
                            result.setFatMassPercent(getFatMassPercent());
                            result.setWaterRatioValue(getWaterRatioValue());
                            result.setLeanMassValue(getLeanMassValue());
                            result.setBodyAge(getBodyAgeInt());
                            result.setVisceral(getVisceralInt());
                            result.setMuscleScore(getMuscleScore());
                            result.setSkeletalValue(getSkeletalValue());
                            result.setBaseValue(getBaseValue());
                            result.setVisceralFatValue(getVisceralFatValue());
                            result.setProteinValue(getProteinValue());
                            result.setBodyWaterValue(getBodyWaterValue());
                            result.setMineralValue(getMineralValue());
                            result.setBodyAgeValue(getBodyAgeValue());
                            result.setBodyScore(getBodyScore());
                            result.setBodyShape(getBodyShapeLevel().value);

                            result.setNutritionState(getNutritionState().value);

                            result.setNutritionValue(getNutritionValue());

                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Passes a reactance of 0 and otherwise behaves exactly like analyze.
     */
    public BodyAnalysisResult analyzeNoReactance(UserInfo info, double weight, double impedance, String model) {
        return analyze(info, weight, impedance, 0, model);
    }

    /**
     * Sets the device flag and starts a new result. Its parameters are not read here, and the next
     * analyze call fills this result.
     */
    public BodyCompositionCalculator enableDeviceMode(UserInfo info, double weight, double reactance) {
        deviceMode = true;
        result = new BodyAnalysisResult();
        return this;
    }

    /**
     * Sets the bytes flag and starts a new result that later analyze calls write into.
     */
    public BodyCompositionCalculator enableBytesMode(UserInfo info, byte[] vals) {
        bytesMode = true;
        result = new BodyAnalysisResult();
        return this;
    }

    /**
     * Sets the scale flag and starts a new result. In scale mode, analyze also skips the 0 and
     * 65535 impedance check.
     */
    public BodyCompositionCalculator enableScaleMode(UserInfo info, double weight, int year, int month, int day, int hour,
                                                     int minute, int second, boolean isGravity) {
        scaleMode = true;
        result = new BodyAnalysisResult();
        return this;
    }

    // 返回保留一位小数的数量值
    public double[] buildRange(double lowStandardLowBound, double lowStandardHighBound) {
        // Produces a four-entry range of 0, the two rounded bounds, and 1.5 times the upper bound.
        // For example, (17.5, 38.5) gives 0, 17.5, 38.5 and 57.75 rounded to one place.
        return new double[]{0, MathUtil.round(lowStandardLowBound, 1), MathUtil.round(lowStandardHighBound, 1),MathUtil.round(lowStandardHighBound * 1.5, 1)};
    }

    // 返回未保留小数的数量值
    public double[] buildRangeUnrounded(double lowStandardLowBound, double lowStandardHighBound) {
        // The bounds are stored as given. Float arguments such as 1.8f widen to doubles that are
        // near, but not equal to, 1.8, and that small difference stays visible.
        return new double[]{0, lowStandardLowBound, lowStandardHighBound,MathUtil.round(lowStandardHighBound * 1.5, 1)};
    }

    /**
     * Produces a five-entry range: 0, three rounded bounds, and 1.5 times the third bound, also
     * rounded.
     */
    public double[] buildRangeThree(double a, double b, double c) {
        return new double[]{0,MathUtil.round(a, 1), MathUtil.round(b, 1), MathUtil.round(c, 1),MathUtil.round(c * 1.5, 1)};
    }

    /**
     * Builds the same four entries as buildRange from a minimum and maximum.
     */
    public double[] buildRangeAlt(double min, double max) {
        return new double[]{0, MathUtil.round(min, 1), MathUtil.round(max, 1),MathUtil.round(max * 1.5, 1)};
    }

    /**
     * getBaseValue returns this as well, so overriding this method changes both values.
     */
    protected double getDefaultValue() {
        return -10000.0;
    }

    protected BodyAnalysisResult.ObesityLevel getObesityLevel() {
        return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    protected double getBodyFatPercentBase() {
        return -10000.0;
    }

    /**
     * Converts the ratio into a mass by taking that percentage of the weight. With the base ratio
     * of -10000 at 70 kg, the result is -7000.
     */
    protected double getFatMassPercent() {
        return getFatRatioValue() * weight / 100.0;
    }

    protected double getFatRatioValue() {
        return -10000.0;
    }

    /**
     * Converts the percentage into a mass. For example, 20 percent at 70 kg gives 14.
     */
    protected double getBodyFatMass() {
        return getBodyFatPercentBase() * weight / 100.0;
    }

    protected double getR() {
        return -10000.0;
    }

    protected double getWaterValue() {
        return -10000.0;
    }

    protected double getBoneMass() {
        return -10000.0;
    }

    protected double getLeanMassValue() {
        return -10000.0;
    }

    protected double getWaterRatioValue() {
        return -10000.0;
    }

    protected int getBodyAgeInt() {
        return -10000;
    }

    protected int getVisceralInt() {
        return -10000;
    }

    protected int getMuscleScore() {
        return -10000;
    }

    protected double getBaseValue() {
        return getDefaultValue();
    }

    protected double getSkeletalValue() {
        return -10000.0;
    }

    protected double getVisceralFatValue() {
        return -10000.0;
    }

    /**
     * Bounds from BMI 18.5 and 25 times height in metres squared. At 175, 1.75 squared is 3.0625,
     * which gives 56.7, 76.6, and 114.84375 rounded to one place.
     */
    protected double[] getWeightRange() {
        return new double[]{0, MathUtil.round(18.5 * Math.pow(this.height / 100, 2), 1), MathUtil.round(25 * Math.pow(this.height / 100, 2), 1),
                MathUtil.round(25 * Math.pow(this.height / 100, 2) * 1.5, 1)};
    }

    protected double getProteinValue() {
        return -10000.0;
    }

    protected double getBodyWaterValue() {
        return -10000.0;
    }

    /**
     * Five entries, stored by fillResult as the BMI range for anyone who is not a baby.
     */
    protected double[] getFatStandard() {
        return new double[]{0, 18.5, 24, 28.0, 42.0};
    }

    protected double[] getBmiStandard() {
        return new double[]{0, 18.5, 25, 30, 45};
    }

    protected int getNutritionValue() {
        return -10000;
    }

    protected int[] getAgeBreaks() {
        return new int[]{0, 60, 70, 80, 90, 100};
    }

    /**
     * Three fractions of weight chosen by sex and age band. The fractions fall within each band,
     * so the bounds fall too. For example, a male aged 25 at 70 kg gets 61.32, 57.4 and 53.9, and
     * the last entry is 1.5 times 53.9.
     */
    protected double[] getLeanMassRatios() {
        if (isMale()) {
            if (age < 19) {
                return this.buildRangeThree(weight * 0.88f, weight * 0.83f, weight * 0.78f);
            } else if (age < 31) {
                return this.buildRangeThree(weight * 0.876f, weight * 0.82f, weight * 0.77f);
            } else if (age < 41) {
                return this.buildRangeThree(weight * 0.87f, weight * 0.816f, weight * 0.77f);
            } else if (age < 61) {
                return this.buildRangeThree(weight * 0.866f, weight * 0.81f, weight * 0.766f);
            } else {
                return this.buildRangeThree(weight * 0.86f, weight * 0.806f, weight * 0.76f);
            }
        } else {
            if (age < 19) {
                return this.buildRangeThree(weight * 0.85f, weight * 0.78f, weight * 0.736f);
            } else if (age < 31) {
                return this.buildRangeThree(weight * 0.846f, weight * 0.77f, weight * 0.73f);
            } else if (age < 41) {
                return this.buildRangeThree(weight * 0.84f, weight * 0.766f, weight * 0.726f);
            } else if (age < 61) {
                return this.buildRangeThree(weight * 0.836f, weight * 0.76f, weight * 0.72f);
            } else {
                return this.buildRangeThree(weight * 0.83f, weight * 0.756f, weight * 0.716f);
            }
        }
    }

    /**
     * Works like getWeightRange but uses BMI 24 for the upper bound. At 175, that gives 56.7,
     * 73.5, and 110.25 rounded.
     */
    protected double[] getIdealWeightRange() {
        return new double[]{0, MathUtil.round(18.5 * Math.pow(this.height / 100, 2), 1),
                MathUtil.round(24 * Math.pow(this.height / 100, 2), 1), MathUtil.round(24 * Math.pow(this.height / 100, 2) * 1.5, 1)};
    }

    protected BodyAnalysisResult.BodyShape getBodyShapeLevel() {
        return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_INVALID;
    }

    protected BodyAnalysisResult.NutritionState getNutritionState() {
        return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_INVALID;
    }

    /**
     * Only codes 0 and 2 return true, so codes 1, 3, 4 and 5 all take the female branches of the
     * range getters.
     */
    protected boolean isMale() {
        if (sexCode == 0 || sexCode == 2) {
            return true;
        }

        return false;
    }

    /**
     * Returns a separate new object and leaves the result field unchanged.
     */
    public BodyAnalysisResult createResult() {
        return new BodyAnalysisResult();
    }

    // 返回心跳区间值
    protected HeartRateZone getHeartRateZone() {
        // Each bound is truncated toward zero by the int cast. For example, age 30 gives 0.6 * 190
        // = 114 and 0.8 * 190 = 152.
        return new HeartRateZone((int) (0.6 * (220 - age)), (int) (0.8 * (220 - age)));
    }

    /**
     * Weight divided by height in metres squared, written as weight * 10000 / height². For
     * example, 70 at 175 gives 700000 / 30625 = 22.86. A zero height gives an infinite or NaN
     * double.
     */
    public double getBmi() {
        return (weight * 10000) / (this.height * this.height);
    }

    /**
     * The middle entry is the current age, and the last is 1.5 times that age.
     */
    protected double[] getAgeRange() {
        return new double[]{0, age, age * 1.5};
    }

    protected double getBodyAgeValue() {
        return -10000.0;
    }

    protected double getBodyScore() {
        return -10000.0;
    }

    protected double[] getMuscleStandard() {
        return new double[]{0, 10, 15, 22.5};
    }

    /**
     * Fixed bounds by sex only. The last entry is 1.5 times the upper bound.
     */
    protected double[] getWaterStandard() {
        if (isMale()) {
            return new double[]{0, 49, 59, 88.5};
        } else {
            return new double[]{0, 40, 50, 75};
        }
    }

    protected double getMineralValue() {
        return -10000.0;
    }

    /**
     * Fractions of weight by sex and whether the age is under 19. For example, an adult male at 70
     * kg gets 17.5 and 38.5 before the 1.5 times entry.
     */
    protected double[] getBoneMassRange() {
        if (isMale()) {
            if (age < 19) {
                return buildRange(0.30f * weight, 0.75 * weight);
            } else {
                return buildRange(0.25 * weight, 0.55f * weight);
            }
        } else {
            if (age < 19) {

                return buildRange(0.25 * weight, 0.65f * weight);
            } else {
                return buildRange(0.20f * weight, 0.55f * weight);
            }
        }

    }

    /**
     * The bands depend on weight, not age, and differ by sex. For example, a female at 50 falls in
     * the 45 to 60 band and gets the float bounds 1.8f and 4.2f unrounded.
     */
    protected double[] getBodyAgeRange() {
        if (isMale()) {
            if (weight < 60) {
                return buildRangeUnrounded(0.5d, 4.5d);
            } else if (weight < 75) {
                return buildRangeUnrounded(2, 6);
            } else {
                return buildRangeUnrounded(2.5d, 7.5d);
            }
        } else {
            if (weight < 45) {
                return buildRangeUnrounded(0.5d, 3d);
            } else if (weight < 60) {
                return buildRangeUnrounded(1.8f, 4.2f);
            } else {
                return buildRangeUnrounded(2.0, 6.5d);
            }
        }
    }

    /**
     * The middle entry is a fixed value from the sex and age band. For example, a male aged 25
     * gets 0, 1560 and 2340.
     */
    protected double[] getBasalMetabolism() {
        int basal = 0;
        if (isMale()) {
            if (age < 19) {
                basal = 1620;
            } else if (age < 30) {
                basal = 1560;
            } else if (age < 50) {
                basal = 1561;
            } else if (age < 70) {
                basal = 1501;
            } else {
                basal = 1398;
            }
        } else {
            if (age < 19) {
                basal = 1265;
            } else if (age < 30) {
                basal = 1298;
            } else if (age < 50) {
                basal = 1302;
            } else if (age < 70) {
                basal = 1242;
            } else {
                basal = 1035;
            }
        }
        return new double[]{0, basal, basal * 1.5};
    }

    protected double[] getVisceralStandard() {
        return new double[]{0, 10, 15, 23};
    }

    // percentages by sex and age, the last bound is 1.5 times the third
    protected double[] getFatPercentRange() {
        double low;
        double mid;
        double high;
        if (isMale()) {
            if (age < 19) {
                low = 9;
                mid = 20;
                high = 25;
            } else if (age < 41) {
                low = 10;
                mid = 21;
                high = 26;
            } else if (age < 61) {
                low = 11;
                mid = 22;
                high = 27;
            } else {
                low = 13;
                mid = 24;
                high = 29;
            }
        } else {
            if (age < 19) {
                low = 19;
                mid = 33;
                high = 38;
            } else if (age < 41) {
                low = 20;
                mid = 34;
                high = 39;
            } else if (age < 61) {
                low = 21;
                mid = 35;
                high = 40;
            } else {
                low = 22;
                mid = 36;
                high = 41;
            }
        }
        // For example, a female aged 45 gets 0, 21, 35, 40 and 60.
        return new double[]{0, low, mid, high, high * 1.5};
    }

    /**
     * Three fractions of weight by sex and age band. For example, a male aged 30 at 80 kg gets 8,
     * 16.8 and 20.8, with 31.2 as the last entry.
     */
    protected double[] getFatMassRange() {
        if (isMale()) {
            if (age < 19) {
                return buildRangeThree(0.09f * weight, 0.2f * weight, weight * 0.25);
            } else if (age < 41) {
                return buildRangeThree(0.1f * weight, weight * 0.21f, 0.26f * weight);
            } else if (age < 61) {
                return buildRangeThree(0.11f * weight, weight * 0.22f, 0.27f * weight);
            } else {
                return buildRangeThree(0.13f * weight, weight * 0.23f, weight * 0.29f);
            }
        } else {
            if (age < 19) {
                return buildRangeThree(0.19f * weight, weight * 0.33f, weight * 0.38f);
            } else if (age < 41) {
                return buildRangeThree(weight * 0.2f, weight * 0.34f, weight * 0.39f);
            } else if (age < 61) {
                return buildRangeThree(weight * 0.21f, weight * 0.35f, weight * 0.4f);
            } else {
                return buildRangeThree(weight * 0.22f, weight * 0.36f, weight * 0.41f);
            }
        }
    }

    /**
     * Fixed percentages that fall by half a point per age band. For example, a male over 60 gets
     * 0, 55, 60 and 90.
     */
    protected double[] getWaterPercentRange() {
        if (isMale()) {
            if (age < 19) {
                return buildRangeAlt(57, 62);
            } else if (age < 31) {
                return buildRangeAlt(56.5, 61.5);
            } else if (age < 41) {
                return buildRangeAlt(56, 61);
            } else if (age < 61) {
                return buildRangeAlt(55.5, 60.5);
            } else {
                return buildRangeAlt(55, 60);
            }
        } else {
            if (age < 19) {
                return buildRangeAlt(54, 60);
            } else if (age < 31) {
                return buildRangeAlt(53.5, 59.5);
            } else if (age < 41) {
                return buildRangeAlt(53, 59);
            } else if (age < 61) {
                return buildRangeAlt(52.5, 58.5);
            } else {
                return buildRangeAlt(52, 58);
            }
        }
    }

    /**
     * Uses the same figures as getWaterPercentRange but as fractions of weight. For example, a
     * female aged 35 at 60 kg gets 31.8, 35.4 and 53.1.
     */
    protected double[] getMuscleMassRange() {
        if (isMale()) {
            if (age < 19) {
                return buildRangeAlt(0.57f * weight, weight * 0.62f);
            } else if (age < 31) {
                return buildRangeAlt(0.565f * weight, weight * 0.615f);
            } else if (age < 41) {
                return buildRangeAlt(0.56f * weight, weight * 0.61f);
            } else if (age < 61) {
                return buildRangeAlt(0.555f * weight, weight * 0.605f);
            } else {
                return buildRangeAlt(0.55f * weight, weight * 0.6f);
            }
        } else {
            if (age < 19) {
                return buildRangeAlt(0.54f * weight, weight * 0.6f);
            } else if (age < 31) {
                return buildRangeAlt(0.535f * weight, weight * 0.595f);
            } else if (age < 41) {
                return buildRangeAlt(0.53f * weight, weight * 0.59f);
            } else if (age < 61) {
                return buildRangeAlt(0.525f * weight, weight * 0.585f);
            } else {
                return buildRangeAlt(0.52f * weight, weight * 0.58f);
            }
        }
    }

    /**
     * Fixed bounds by sex and whether the age is under 19. Weight is not used.
     */
    protected double[] getProteinRange() {
        if (isMale()) {
            if (age < 19) {
                return buildRange(30, 75);
            } else {
                return buildRange(25, 55);
            }
        } else {
            if (age < 19) {
                return buildRange(25, 65);
            } else {
                return buildRange(20, 55);
            }
        }
    }

    /**
     * Fixed bounds by sex and whether the age is under 19. getMineralRange applies the same
     * numbers as fractions of weight.
     */
    protected double[] getVisceralRange() {
        if (isMale()) {
            if (age < 19) {
                return buildRange(10.75, 46.875);
            }
            return buildRange(15.625, 34.375);
        } else {
            if (age < 19) {
                return buildRange(15.625, 40.625);
            }
            return buildRange(12.5, 34.375);
        }

    }

    /**
     * For example, an adult female at 64 kg gets 0.125 * 64 = 8 and 0.34375 * 64 = 22, which gives
     * 0, 8, 22 and 33.
     */
    protected double[] getMineralRange() {

        if (isMale()) {
            if (age < 19) {
                return buildRange(0.1075f * weight, 0.46875 * weight);
            }
            return buildRange(0.15625 * weight, 0.34375 * weight);
        } else {
            if (age < 19) {
                return buildRange(0.15625 * weight, 0.40625 * weight);
            }
            return buildRange(0.125 * weight, 0.34375 * weight);
        }
    }

    /**
     * Fractions of weight by sex and whether the age is under 19. For example, an adult male at 80
     * kg gets 14.2 and 31.24 before rounding.
     */
    protected double[] getProteinMassRange() {
        if (isMale()) {
            if (age < 19) {
                return this.buildRange(0.213f * weight, 0.5325f * weight);
            } else {
                return this.buildRange(0.1775f * weight, 0.3905f * weight);
            }
        } else {
            if (age < 19) {
                return this.buildRange(0.1775f * weight, 0.4615f * weight);
            } else {
                return this.buildRange(0.1420f * weight, 0.3905f * weight);
            }
        }
    }

    /**
     * Reads the row for sexCode 4 or 5 at index (int)(age * 100). Any other sex code leaves the
     * five-zero array from the initializer. Ages outside 0 to 0.42 return five entries of -10000.
     */
    protected double[] getBabyPercentiles() {
        double[] result = new double[5];
        int ageIndex = (int) (age * 100);
        if (ageIndex >= 0 && ageIndex <= 42) {
            double[] table = new double[5];
            if (sexCode == 4) {
                table = babyWeightTableFirst[ageIndex];
            }
            if (sexCode == 5) {
                table = babyWeightTableSecond[ageIndex];
            }
            // The row is passed to MathUtil.insert twice, first with position 0 and value 0, then
            // with the row's length and 1.5 times its last entry.
            table = MathUtil.insert(table, 0, 0);
            result = MathUtil.insert(table, table.length, table[table.length - 1] * 1.5);
        } else {
            result[0] = -10000;
            result[1] = -10000;
            result[2] = -10000;
            result[3] = -10000;
            result[4] = -10000;
        }
        return result;

    }

}
