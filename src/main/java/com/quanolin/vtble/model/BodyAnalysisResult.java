/*
 * Holds every figure from one analysis as plain fields behind getters and setters, with no checks
 * or derived values of its own. The three nested enums give the codes for obesity level, body
 * shape and nutrition state. The matching fields are plain ints, so the two meet only through each
 * constant's value. Range and standard arrays and the heart rate zone are kept by reference: a
 * setter stores the caller's object and the getter hands back that same object. Fields nobody sets
 * keep Java's defaults, which are 0 and 0.0, or null for the arrays and the zone.
 */
package com.quanolin.vtble.model;

import com.quanolin.vtble.BodyCompositionCalculator;

/**
 * What BodyCompositionCalculator.analyze computes for one reading. The error code is 0 for a
 * computed result, 4006 for user data out of range, 4007 for a BMI out of range and 4008 for a bad
 * impedance; measures an analyser does not compute stay unset or -10000.
 */
public class BodyAnalysisResult {

    /**
     * Levels run from 0 for invalid, through 1 for normal, to 6 for morbid, so a higher value is a
     * heavier grade and levels can be compared by value.
     */
    public enum ObesityLevel {
        VT_OBESITY_LEVEL_INVALID(0),
        VT_OBESITY_LEVEL_NORMAL(1),
        VT_OBESITY_LEVEL_OVERWEIGHT(2),
        VT_OBESITY_LEVEL_MILD(3),
        VT_OBESITY_LEVEL_MODERATE(4),
        VT_OBESITY_LEVEL_SEVERE(5),
        VT_OBESITY_LEVEL_MORBID(6);

        /**
         * To match a stored level, compare VT_OBESITY_LEVEL_MILD.value with getObesityLevel().
         * Here ordinal() gives the same numbers only because the values start at 0 and rise by
         * one.
         */
        public final int value;

        ObesityLevel(int value) {
            this.value = value;
        }
    }

    /**
     * Shapes 1 to 9 are the fat level (rows) by muscle level (columns) grid the analysers use.
     */
    public enum BodyShape {
        /**
         * The only negative code, kept apart from INVALID (0); neither lies in the nine-shape
         * grid.
         */
        VT_BODY_SHAPE_ERROR(-1),
        VT_BODY_SHAPE_INVALID(0),
        VT_BODY_SHAPE_SLENDER(1),
        VT_BODY_SHAPE_LEAN(2),
        VT_BODY_SHAPE_WELL_BUILT(3),
        VT_BODY_SHAPE_SLIM(4),
        VT_BODY_SHAPE_FIT(5),
        VT_BODY_SHAPE_ATHLETIC(6),
        VT_BODY_SHAPE_HIDDEN_FAT(7),
        VT_BODY_SHAPE_CHUBBY(8),
        VT_BODY_SHAPE_BEEFY(9);

        /**
         * Read value, not ordinal(). ERROR has ordinal 0 but value -1, so for every constant here
         * ordinal() is one more than value; SLENDER, for example, has ordinal 2 and value 1.
         */
        public final int value;

        BodyShape(int value) {
            this.value = value;
        }
    }

    /**
     * States climb from severe malnutrition (1), through normal (4), to severe overnutrition (6),
     * with 0 as invalid.
     */
    public enum NutritionState {
        VT_NUTRITRUE_STATE_INVALID(0),
        VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION(1),
        VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION(2),
        VT_NUTRITRUE_STATE_MALNUTRITION(3),
        VT_NUTRITRUE_STATE_NORMAL(4),
        VT_NUTRITRUE_STATE_OVERNUTRITION(5),
        VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION(6);

        /**
         * As with ObesityLevel, value equals ordinal() here, but code that compares by value keeps
         * working if the constants are reordered.
         */
        public final int value;

        NutritionState(int value) {
            this.value = value;
        }
    }
    /**
     * A double nobody sets reads 0.0, which a caller cannot tell from a computed zero. The class
     * comment's -10000 is what marks a measure the analyser did not compute.
     */
    private double weight;
    private double bmi;
    private double impedance;
    private double defaultValue;
    private double bodyFatPercent;
    private double bodyFatMass;
    private double r;
    private double waterValue;
    private double boneMass;
    private double fatRatioValue;
    private double fatMassPercent;
    private double waterRatioValue;
    private double leanMassValue;
    private double skeletalValue;
    private double baseValue;
    private double visceralFatValue;
    private double proteinValue;
    private double bodyWaterValue;
    private double mineralValue;
    private double bodyAgeValue;
    private double bodyScore;
    private int resultCode;
    /**
     * Both codes are stored as given; nothing here checks them against the codes the class comment
     * lists.
     */
    private int errorCode;
    /**
     * To compare nutritionState, obesityLevel or bodyShape with a nested enum, use the constant's
     * value. An unset field reads 0, which is the INVALID code in each of the three enums.
     */
    private int nutritionState;
    private int obesityLevel;
    private int bodyAge;
    private int visceral;
    private int muscleScore;
    private int bodyShape;
    private int nutritionValue;
    /**
     * Every range and standard array starts null, so check for null before reading an entry. Each
     * array's length is whatever its setter was given, since nothing here fixes it.
     */
    private double[] weightRange;
    private double[] bmiRange;
    private double[] idealWeightRange;
    private double[] bmiStandard;
    private double[] fatPercentRange;
    private double[] fatMassRange;
    private double[] waterPercentRange;
    private double[] muscleMassRange;
    private double[] proteinRange;
    private double[] boneMassRange;
    private double[] visceralRange;
    private double[] mineralRange;
    private double[] bodyAgeRange;
    private double[] visceralStandard;
    private double[] muscleStandard;
    private double[] waterStandard;
    private double[] proteinMassRange;
    private double[] basalMetabolism;
    private double[] leanMassRatios;
    private double[] ageRange;
    /**
     * Age break points are the one int[] here; every other range array is double[].
     */
    private int[] ageBreaks;
    /**
     * The zone type belongs to BodyCompositionCalculator, so this model depends on that class; the
     * field stays null until it is set.
     */
    private BodyCompositionCalculator.HeartRateZone heartRateZone;

    /**
     * A fresh object reads 0 here, the same code as a computed result, so an object that was never
     * filled still looks like a success.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Setters store the value with no range check or rounding, so a negative or NaN weight is kept
     * as given.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getImpedance() {
        return impedance;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getBodyFatPercent() {
        return bodyFatPercent;
    }

    public void setBodyFatPercent(double bodyFatPercent) {
        this.bodyFatPercent = bodyFatPercent;
    }

    public double getBodyFatMass() {
        return bodyFatMass;
    }

    public void setBodyFatMass(double bodyFatMass) {
        this.bodyFatMass = bodyFatMass;
    }

    public double getR() {
        return r;
    }

    public void setR(double r) {
        this.r = r;
    }

    public double getWaterValue() {
        return waterValue;
    }

    public void setWaterValue(double waterValue) {
        this.waterValue = waterValue;
    }

    public double getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(double boneMass) {
        this.boneMass = boneMass;
    }

    public double getFatRatioValue() {
        return fatRatioValue;
    }

    public void setFatRatioValue(double fatRatioValue) {
        this.fatRatioValue = fatRatioValue;
    }

    public double getFatMassPercent() {
        return fatMassPercent;
    }

    public void setFatMassPercent(double fatMassPercent) {
        this.fatMassPercent = fatMassPercent;
    }

    public double getWaterRatioValue() {
        return waterRatioValue;
    }

    public void setWaterRatioValue(double waterRatioValue) {
        this.waterRatioValue = waterRatioValue;
    }

    public double getLeanMassValue() {
        return leanMassValue;
    }

    public void setLeanMassValue(double leanMassValue) {
        this.leanMassValue = leanMassValue;
    }

    public double getSkeletalValue() {
        return skeletalValue;
    }

    public void setSkeletalValue(double skeletalValue) {
        this.skeletalValue = skeletalValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getVisceralFatValue() {
        return visceralFatValue;
    }

    public void setVisceralFatValue(double visceralFatValue) {
        this.visceralFatValue = visceralFatValue;
    }

    public double getProteinValue() {
        return proteinValue;
    }

    public void setProteinValue(double proteinValue) {
        this.proteinValue = proteinValue;
    }

    public double getBodyWaterValue() {
        return bodyWaterValue;
    }

    public void setBodyWaterValue(double bodyWaterValue) {
        this.bodyWaterValue = bodyWaterValue;
    }

    public double getMineralValue() {
        return mineralValue;
    }

    public void setMineralValue(double mineralValue) {
        this.mineralValue = mineralValue;
    }

    public double getBodyAgeValue() {
        return bodyAgeValue;
    }

    public void setBodyAgeValue(double bodyAgeValue) {
        this.bodyAgeValue = bodyAgeValue;
    }

    public double getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(double bodyScore) {
        this.bodyScore = bodyScore;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Accepts any int, including values outside the codes the class comment lists.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getNutritionState() {
        return nutritionState;
    }

    public void setNutritionState(int nutritionState) {
        this.nutritionState = nutritionState;
    }

    public int getObesityLevel() {
        return obesityLevel;
    }

    public void setObesityLevel(int obesityLevel) {
        this.obesityLevel = obesityLevel;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getVisceral() {
        return visceral;
    }

    public void setVisceral(int visceral) {
        this.visceral = visceral;
    }

    public int getMuscleScore() {
        return muscleScore;
    }

    public void setMuscleScore(int muscleScore) {
        this.muscleScore = muscleScore;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public int getNutritionValue() {
        return nutritionValue;
    }

    public void setNutritionValue(int nutritionValue) {
        this.nutritionValue = nutritionValue;
    }

    /**
     * Returns the stored array itself, so writing into it changes this result for everyone holding
     * the same reference.
     */
    public double[] getWeightRange() {
        return weightRange;
    }

    /**
     * Keeps the caller's array by reference, so later changes the caller makes to it show up here
     * too. Pass a copy if the result must stay fixed.
     */
    public void setWeightRange(double[] weightRange) {
        this.weightRange = weightRange;
    }

    public double[] getBmiRange() {
        return bmiRange;
    }

    public void setBmiRange(double[] bmiRange) {
        this.bmiRange = bmiRange;
    }

    public double[] getIdealWeightRange() {
        return idealWeightRange;
    }

    public void setIdealWeightRange(double[] idealWeightRange) {
        this.idealWeightRange = idealWeightRange;
    }

    public double[] getBmiStandard() {
        return bmiStandard;
    }

    public void setBmiStandard(double[] bmiStandard) {
        this.bmiStandard = bmiStandard;
    }

    public double[] getFatPercentRange() {
        return fatPercentRange;
    }

    public void setFatPercentRange(double[] fatPercentRange) {
        this.fatPercentRange = fatPercentRange;
    }

    public double[] getFatMassRange() {
        return fatMassRange;
    }

    public void setFatMassRange(double[] fatMassRange) {
        this.fatMassRange = fatMassRange;
    }

    public double[] getWaterPercentRange() {
        return waterPercentRange;
    }

    public void setWaterPercentRange(double[] waterPercentRange) {
        this.waterPercentRange = waterPercentRange;
    }

    public double[] getMuscleMassRange() {
        return muscleMassRange;
    }

    public void setMuscleMassRange(double[] muscleMassRange) {
        this.muscleMassRange = muscleMassRange;
    }

    public double[] getProteinRange() {
        return proteinRange;
    }

    public void setProteinRange(double[] proteinRange) {
        this.proteinRange = proteinRange;
    }

    public double[] getBoneMassRange() {
        return boneMassRange;
    }

    public void setBoneMassRange(double[] boneMassRange) {
        this.boneMassRange = boneMassRange;
    }

    public double[] getVisceralRange() {
        return visceralRange;
    }

    public void setVisceralRange(double[] visceralRange) {
        this.visceralRange = visceralRange;
    }

    public double[] getMineralRange() {
        return mineralRange;
    }

    public void setMineralRange(double[] mineralRange) {
        this.mineralRange = mineralRange;
    }

    public double[] getBodyAgeRange() {
        return bodyAgeRange;
    }

    public void setBodyAgeRange(double[] bodyAgeRange) {
        this.bodyAgeRange = bodyAgeRange;
    }

    public double[] getVisceralStandard() {
        return visceralStandard;
    }

    public void setVisceralStandard(double[] visceralStandard) {
        this.visceralStandard = visceralStandard;
    }

    public double[] getMuscleStandard() {
        return muscleStandard;
    }

    public void setMuscleStandard(double[] muscleStandard) {
        this.muscleStandard = muscleStandard;
    }

    public double[] getWaterStandard() {
        return waterStandard;
    }

    public void setWaterStandard(double[] waterStandard) {
        this.waterStandard = waterStandard;
    }

    public double[] getProteinMassRange() {
        return proteinMassRange;
    }

    public void setProteinMassRange(double[] proteinMassRange) {
        this.proteinMassRange = proteinMassRange;
    }

    public double[] getBasalMetabolism() {
        return basalMetabolism;
    }

    public void setBasalMetabolism(double[] basalMetabolism) {
        this.basalMetabolism = basalMetabolism;
    }

    public double[] getLeanMassRatios() {
        return leanMassRatios;
    }

    public void setLeanMassRatios(double[] leanMassRatios) {
        this.leanMassRatios = leanMassRatios;
    }

    public double[] getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(double[] ageRange) {
        this.ageRange = ageRange;
    }

    public int[] getAgeBreaks() {
        return ageBreaks;
    }

    /**
     * Follows the same sharing rule as the double[] setters: the int[] is kept, not copied.
     */
    public void setAgeBreaks(int[] ageBreaks) {
        this.ageBreaks = ageBreaks;
    }

    public BodyCompositionCalculator.HeartRateZone getHeartRateZone() {
        return heartRateZone;
    }

    /**
     * Stores the zone reference as given; null is accepted and is also the starting value.
     */
    public void setHeartRateZone(BodyCompositionCalculator.HeartRateZone heartRateZone) {
        this.heartRateZone = heartRateZone;
    }
}
