/*
 * Estimates body-composition figures from the inherited height, weight, age, sex flag and
 * impedance, using fixed polynomial formulas in height, age, weight and their ratios, with a
 * separate coefficient set for each sex. Most results are clamped, either directly or as a ratio
 * to weight that is then multiplied back by weight. Several methods build on others:
 * getFatMassPercent feeds the fat ratio, the water-ratio cap, the protein value and the body-age
 * value, while the height-banded lower and upper ideal weights feed the standard ranges and the
 * body-shape grid. Nothing is cached, so every call recomputes its helpers from the current
 * inputs. Height, weight and age all appear as divisors, so each must be nonzero. Every range
 * array starts with 0 and ends with 1.5 times the bound before it.
 */
package com.quanolin.vtble;

import com.quanolin.vtble.model.BodyAnalysisResult;

public class BodyCompositionCalculator3 extends BodyCompositionCalculator {

    protected static BodyCompositionCalculator3 instance6;

    /**
     * Creates the instance on the first call and returns that same object while instance6 stays
     * set, so every caller shares whatever inputs it holds.
     */
    public static BodyCompositionCalculator3 getInstance(){
        if(null == instance6){
            instance6 = new BodyCompositionCalculator3();
        }
        return instance6;
    }

    @Override
    protected double getDefaultValue(){
        // Returns 10.75 × height² / 10000, so height 175 gives 10.75 × 3.0625 = 32.92.
        double v = isMale() ? 10.75 : 10.75;
        return v * Math.pow(height, 2) / 10000;
    }

    /**
     * Picks k from 10-unit height bands, taking the first threshold the height reaches; any height
     * under 120 uses 15.1.
     */
    private double getLowerIdealWeight(){
        double k = 0;

        if(height >= 220){
            k = 22.9;
        }else if(height >= 210){
            k = 22.3;
        }else if(height >= 200){
            k = 21.6;
        }else if(height >= 190){
            k = 20.9;
        }else if(height >= 180){
            k = 20.2;
        }else if(height >= 170){
            k = 19.4;
        }else if(height >= 160){
            k = 18.7;
        }else if(height >= 150){
            k = 17.9;
        }else if(height >= 140){
            k = 17.1;
        }else if(height >= 130){
            k = 16.3;
        }else if(height >= 120){
            k = 15.6;
        }else {
            k = 15.1;
        }
        // Height 175 falls in the 170 band, so k = 19.4 and value = 19.4 × 3.0625 = 59.41, and a
        // male gets 59.51.
        double value =  k * height * height / 10000;
        value = isMale() ? value + 0.1 : value;
        return value ;
    }

    /**
     * Uses the same bands as getLowerIdealWeight with a larger k in each, so for a given height
     * and sex the upper value is above the lower one (height 175: 23.8 × 3.0625 = 72.89, plus 0.1
     * for a male).
     */
    private double getUpperIdealWeight(){
        double k = 0;
        if(height >= 220){
            k = 28.0;
        }else if(height >= 210){
            k = 27.2;
        }else if(height >= 200){
            k = 26.4;
        }else if(height >= 190){
            k = 25.6;
        }else if(height >= 180){
            k = 24.7;
        }else if(height >= 170){
            k = 23.8;
        }else if(height >= 160){
            k = 22.8;
        }else if(height >= 150){
            k = 21.8;
        }else if(height >= 140){
            k = 20.9;
        }else if(height >= 130){
            k = 19.9;
        }else if(height >= 120){
            k = 19.1;
        }else {
            k = 18.4;
        }

        double value = k * height * height / 10000;
        value = isMale() ? value + 0.1 : value;
        return value;
    }

    /**
     * Sex-specific polynomial whose result is clamped to 5..70; getVisceralInt, getSkeletalValue
     * and getBodyShapeLevel all read it.
     */
    @Override
    protected double getBodyFatPercentBase() {
        double v ;
        if(isMale()){
            v = (-0.919 * height) + 132.775 + (-0.0215 * age) + (0.4907 * weight) + (0.1785 * height * height / weight) + (0.3841 * age * weight / height) + (0.0173 * weight * weight / age) + (-29.011 * height / weight);
        }else{
            v = (-1.7124 * height) + 251.074 + (0.0071 * age) + (0.5211 * weight) + (0.4178 * height * height / weight) + (0.5979 * age * weight / height) + (0.0608 * weight * weight / age) + (-63.897 * height / weight);
        }

        // Because of these two clamps, any caller can rely on a value between 5 and 70.
        v = v < 5 ? 5 : v;
        v = v > 70 ? 70 : v;

        return v;
    }

    /**
     * Since getWaterValue returns p × weight, this reduces to p × 100, which lies between 2000 and
     * 8500.
     */
    @Override
    protected double getR() {

        return getWaterValue() / weight * 100;
    }

    /**
     * Selects one of four coefficient sets by sex and by whether weight exceeds 100; only this
     * formula uses impedance.
     */
    @Override
    protected double getWaterValue() {

        double v;
        if(isMale()){
            if(weight > 100){
                v =  (-4.5986 * height) + 413.0168 + (2.4216 * age) + (2.8999 * weight) + (2.0026 * height * height / weight) + (-4.4406 * age * weight / height) + (-0.0537 * weight * weight / age) + (-253.0163 * height / weight) + (2.9252 * height / age) + (-0.0215 * impedance);
            }else{
                v = (0.613 * height) + -46.3381 + (0.1642 * age) + (0.1288 * weight) + (-0.11 * height * height / weight) + (-0.6127 * age * weight / height) + (-0.0175 * weight * weight / age) + (9.6722 * height / weight) + (0.1517 * height / age)+ (0.001 * impedance);
            }
        }else{
            if(weight > 100){
                v = (13.6694 * height) + 0.0 + (-33.7343 * age) + (-13.0099 * weight) + (-2.1709 * height * height / weight) + (44.028 * age * weight / height) + (0.0651 * weight * weight / age) + (0.0 * height / weight) + (-26.2435 * height / age) + (0.0017 * impedance);
            }else{
                v = (0.7528 * height) + -82.7855 + (0.3714 * age) + (0.2286 * weight) + (-0.1725 * height * height / weight) + (-1.1214 * age * weight / height)+ (-0.0389 * weight * weight / age) + (20.8032 * height / weight) + (0.9029 * height / age) + (-0.0008 * impedance);
            }
        }

        // Clamps the ratio to weight rather than the raw value, so weight 70 bounds the result to
        // 1400..5950.
        double p = v / weight;
        p = p < 20 ? 20 : p;
        p = p > 85 ? 85 : p;
        return p * weight;
    }

    /**
     * Sex-specific polynomial clamped to 1..4; getFatMassPercent subtracts it.
     */
    @Override
    protected double getBoneMass() {
        double v;
        if(isMale()){
            v = (0.019 * height) + -1.2268 + (0.0122 * age) + (0.0346 * weight) + (-0.0006 * height * height / weight) + (-0.0476 * age * weight / height) + (-0.0011 * weight * weight / age) + (-0.122 * height / weight);
        }else{
            v = (0.0644 * height) + -3.2345 + (-0.003 * age) + (-0.0205 * weight) + (-0.011 * height * height / weight) + (-0.0209 * age * weight / height) + (-0.0039 * weight * weight / age) + (0.8513 * height / weight);
        }

        v = v < 1 ? 1 : v;
        v = v > 4 ? 4 : v;
        return v ;
    }

    /**
     * Weight minus getDefaultValue; weight 70 at height 175 gives 70 − 32.92 = 37.08.
     */
    @Override
    protected double getBodyWaterValue() {
       return weight - getDefaultValue();
    }

    @Override
    public double getBmi() {
        return super.getBmi();
    }

    /**
     * Takes the larger of the polynomial and weight minus getBodyFatMass and getBoneMass, then
     * clamps its ratio to weight to 25..90, so the result is a mass between 25 × weight and 90 ×
     * weight.
     */
    @Override
    protected double getFatMassPercent() {
        double v;
        if(isMale()){
            v = (1.034 * height) + -87.751 + (0.0197 * age) + (-0.021 * weight) + (-0.2204 * height * height / weight) + (-0.2418 * age * weight / height) + (-0.0099 * weight * weight / age) + (24.832 * height / weight);
        }else{
            v = (1.1404 * height) + -80.792 + (-0.0382 * age) + (-0.2818 * weight) + (-0.2089 * height * height / weight) + (-0.2069 * age * weight / height)+ (-0.0335 * weight * weight / age) + (19.1188 * height / weight);
        }

        // Weight 70, body fat mass 15 and bone mass 3 give a floor of 52 before the ratio clamp.
        v = Math.max(v, weight - getBodyFatMass() - getBoneMass());
        double f = v / weight;
        f = f < 25 ? 25 : f;
        f = f > 90 ? 90 : f;
        return f * weight;
    }

    /**
     * Reduces to the clamped ratio from getFatMassPercent times 100, so it lies in 2500..9000.
     */
    @Override
    protected double getFatRatioValue() {

        return getFatMassPercent() / weight * 100;
    }

    /**
     * Expresses getWaterRatioValue per 100 units of weight.
     */
    @Override
    protected double getLeanMassValue() {
        return getWaterRatioValue() / weight * 100;
    }

    /**
     * The raw polynomial is clamped as a ratio to weight to 5..32, then capped by the
     * getFatMassPercent term, which is computed twice here.
     */
    @Override
    protected double getWaterRatioValue() {

        double v = getWaterRatioValueRaw();

        v = v / weight;
        v = v < 5 ? 5 : v;
        v = v > 32 ? 32 : v;

        v = v * weight;

        // capped at 30% of getFatMassPercent()
        if(v > getFatMassPercent() * 0.3){
            v = getFatMassPercent() * 0.3;
        }

        return v;
    }

    /**
     * Sex-specific polynomial without clamping; getWaterRatioValue is its only caller in this
     * class.
     */
    private double getWaterRatioValueRaw(){
        double v;
        if(isMale()){
            v = (0.2262 * height) + -19.8458 + (0.012 * age) + (0.0001 * weight) + (-0.0493* height * height / weight) + (-0.0735 * age * weight / height) + (-0.0021 * weight * weight / age) + (5.6398 * height / weight);
        }else{
            v = (0.2473 * height) + -19.209 + (-0.0049 * age) + (-0.0506 * weight) + (-0.0461 * height * height / weight) + (-0.0625 * age * weight / height) + (-0.0081 * weight * weight / age) + (4.3494 * height / weight);
        }

        return v;
    }

    /**
     * Returns zero unless getFatMassPercent falls below 0.796 (male) or 0.724 (female) times the
     * lower ideal weight; otherwise it returns the negative shortfall.
     */
    @Override
    protected double getBodyAgeValue() {
        double lowerWeight = getLowerIdealWeight();
        double upperWeight = getUpperIdealWeight();
        double k = isMale() ? 0.796 : 0.724;
        double lowerF = lowerWeight * k;
        double result = 0.0;
        double fatMassPercent = getFatMassPercent();
        if(fatMassPercent < lowerF){
            result = fatMassPercent - lowerF;
        }

        return result;
    }

    /**
     * Bounds are weight × 0.045 for a male or × 0.044 for a female, then 1.5 times that, so a male
     * at 70 gets 0, 3.15 and 4.725.
     */
    @Override
    protected double[] getBodyAgeRange() {
        double k;
        if(isMale()){
            k = 0.045;
        }else {
            k = 0.044;
        }
        return new double[]{0,weight * k, weight * k * 1.5};
    }

    /**
     * Linear in age, height and weight with a weight / height² correction; a 30-year-old male at
     * 175 and 70 gives 1649.2, truncated to 1649.
     */
    @Override
    protected int getBodyAgeInt() {
        double v;
        if(isMale()){
            v = 6.726 - age * 4.9984 + 6.2422 * height + 10.0129 * weight - weight * 370.0371 / height / height;
        }else {
            v = -159.2842 - age * 4.9984 + 6.2422 * height + 10.0129 * weight - weight * 403.6723 / height / height;
        }

        // The clamp keeps the returned int within 400..3500.
        v = v < 400 ? 400 : v;
        v = v > 3500 ? 3500 : v;

        return (int)v;
    }

    /**
     * Maps body fat percent to a band index and moves age by that band's offset. A female at 20.5%
     * and age 30 lands on index 11, offset 2, giving 28; a male at 25% and age 40 lands on index
     * 16, offset 4, giving 44.
     */
    @Override
    protected int getVisceralInt() {
        // body fat thresholds and the age offset applied for each band
        int[] femaleFatSteps = {3, 6, 9, 11, 13, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 33, 35, 37, 39,
                41, 44, 47, 50};
        int[] femaleAgeOffsets = {13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
                16, 16};
        int[] maleFatSteps = {3, 6, 9, 11, 13, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 33, 35, 37,
                39, 41, 44, 47, 50};
        int[] maleAgeOffsets = {12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                17, 17};
        double fatPercent = getBodyFatPercentBase();
        boolean male = isMale();
        int index = 0;
        double result = 10.0;
        double v;
        if(!male){
            // Stops at the first step greater than fatPercent, or at 30 when fatPercent is at
            // least 50; the offset arrays hold 31 entries, so index 30 stays in bounds. Because
            // fatPercent is at least 5, the index is at least 1.
            while(index < 30 && !(fatPercent < femaleFatSteps[index])){
                index++;
            }
            // bands from index 13 on add years, the ones below subtract them
            if(index >= 13){
                v = age + femaleAgeOffsets[index];
            }else if(!(age < femaleAgeOffsets[index])){
                v = age - femaleAgeOffsets[index];
            }else{
                v = 10.0;
            }
        }else{
            while(index < 30 && !(fatPercent < maleFatSteps[index])){
                index++;
            }
            if(index >= 13){
                v = age + maleAgeOffsets[index];
            }else if(!(age < maleAgeOffsets[index])){
                v = age - maleAgeOffsets[index];
            }else{
                v = 10.0;
            }
        }
        // Results below 10 become 10 and results above 99 become 99 before truncation to int.
        if(!(v < 10.0)){
            result = v;
        }
        return (int) (result > 99.0 ? 99.0 : result);
    }

    @Override
    protected double[] getVisceralRange() {
        return new double[]{0,14,17,25.5};
    }

    /**
     * Weight minus getBodyFatMass, with no clamping.
     */
    @Override
    protected double getVisceralFatValue() {
        return weight - getBodyFatMass();
    }

    /**
     * Returns how far getBodyFatMass exceeds 20% (male) or 28% (female) of weight, and 0 when it
     * does not exceed it.
     */
    @Override
    protected double getMineralValue() {
        double v = 0;
        double k;
        if(isMale()){
            k = 0.2;
        }else{
            k = 0.28;
        }
        double f = weight * k;
        double m = getBodyFatMass();
        // Weight 70 for a male gives f = 14, so a body fat mass of 18 yields 4.
        if(m > f){
            v = m - f;
        }

        return v;
    }

    /**
     * Weight 70 gives 9.8, 11.9 and 17.85.
     */
    @Override
    protected double[] getMineralRange() {
        double low = 0.14 * weight;
        double high = weight * 0.17;
        double max = high * 1.5;
        return new double[]{0,low,high,max};
    }

    /**
     * Weight 70 with a protein value of 35 gives 50.
     */
    protected double getProteinPercent() {
        return getProteinValue() / weight * 100;
    }

    @Override
    protected double[] getIdealWeightRange() {
        // These are BMI bounds 18.5, 24 and 28 times height in metres squared. max comes from the
        // unrounded overweightMax. Example: height 170 gives 53.5, 69.4, 80.9 and 121.4.
        double normalMin = Math.pow(height / 100, 2) * 18.5;
        double normalMax = Math.pow(height / 100, 2) * 24.0;
        double overweightMax = Math.pow(height / 100, 2) * 28.0;
        double max = overweightMax * 1.5;
        return new double[]{0,MathUtil.round(normalMin, 1), MathUtil.round(normalMax, 1), MathUtil.round(overweightMax, 1), MathUtil.round(max, 1)};
    }

    @Override
    protected double[] getFatStandard() {
        return new double[]{0,18.5, 24.0, 36.0};
    }

    @Override
    protected double[] getWaterPercentRange() {
        return new double[]{0,54.1, 66.0, 99.0};
    }

    /**
     * Scales both ideal weights by 0.597 (male) or 0.543 (female) and expresses them as
     * percentages of the current weight.
     */
    @Override
    protected double[] getWaterStandard() {
        double k = isMale() ? 0.597 : 0.543;
        double lower = getLowerIdealWeight() * k;
        double upper = getUpperIdealWeight() * k;
        double upperPercent = upper / weight * 100;

        return new double[]{0, lower / weight * 100, upperPercent, upperPercent * 1.5};
    }

    /**
     * Uses the same factors as getWaterStandard but returns masses instead of percentages of
     * weight.
     */
    @Override
    protected double[] getProteinMassRange() {
        double k = isMale() ? 0.597 : 0.543;

        double lower = getLowerIdealWeight() * k;
        double upper = getUpperIdealWeight() * k;
        return new double[]{0, lower, upper, upper * 1.5};
    }

    /**
     * Derived from getFatMassPercent rather than computed separately, so it inherits that method's
     * 25..90 ratio clamp.
     */
    @Override
    protected double getProteinValue() {
        return getFatMassPercent() * 0.71;
    }

    /**
     * Uses the 0.796 or 0.724 factors that getBodyAgeValue and getBodyShapeLevel also apply,
     * expressed as percentages of weight.
     */
    @Override
    protected double[] getProteinRange() {
        double k = isMale() ? 0.796 : 0.724;
        double lower = getLowerIdealWeight() * k;
        double upper = getUpperIdealWeight() * k;
        double upperPercent = upper / weight * 100;
        return new double[]{0,lower / weight * 100,upperPercent,upperPercent * 1.5};
    }

    /**
     * Same factors as getProteinRange, returned as masses.
     */
    @Override
    protected double[] getBoneMassRange() {
        double k = isMale() ? 0.796 : 0.724;
        double lower = getLowerIdealWeight() * k;
        double upper = getUpperIdealWeight() * k;
        return new double[]{0, lower, upper, upper * 1.5};
    }

    /**
     * Fixed bounds, 7 and 15 for a male or 11 and 17 for a female, with the top at 22.5 or 25.5.
     */
    @Override
    protected double[] getMuscleStandard() {
        double low;
        double high;
        if(isMale()){
            low = 7;
            high = 15;
        }else {
            low = 11;
            high = 17;
        }

        return new double[]{0,low,high,high * 1.5};
    }

    /**
     * Sex-specific polynomial turned into an integer score.
     */
    @Override
    protected int getMuscleScore() {
        double a;
        if(isMale()){
            a = 250.7286 + -1.2975 * height + 0.1631 * age + 0.0114 * weight + 0.4436 * height * height / weight + -0.3007 * weight * age / height + 0.0082 * weight * weight / age - 85.5984 * height / weight;
        }else{
            a = 158.6793 + -0.9336 * height + -0.4336 * age + 0.4263 * weight + 0.265 * height * height / weight + 0.7336 * weight * age / height + -0.0786 * weight * weight / age - 45.2435 * height / weight;
        }

        // Any value above 50 returns 45, while values from 45 up to 50 are floored, so the
        // possible results run from 1 to 50.
        if(a > 50.0){
            return 45;
        }
        int score = (int)Math.floor(a);
        score = score < 1 ? 1 :score;
        return score;
    }

    @Override
    protected double[] getFatPercentRange() {
        double low = isMale() ? 10 : 18;
        double high = isMale() ? 20 : 28;
        return new double[]{0, low,high , high * 1.5};
    }

    /**
     * Scales the clamped base fat percent by 0.72 (male) or 0.60 (female), so 20 becomes 14.4 for
     * a male.
     */
    @Override
    protected double getSkeletalValue() {
        double v = getBodyFatPercentBase();
        if(v == -1) return -1;
        double k = isMale() ? 0.72 : 0.60;
        v = v * k;
        return v;
    }

    /**
     * Weight 70 gives 7, 14 and 21 for a male, or 12.6, 19.6 and 29.4 for a female.
     */
    @Override
    protected double[] getFatMassRange() {
        double low =  isMale() ? weight * 0.1 : weight * 0.18;
        double high = isMale() ? weight * 0.2 : weight * 0.28;
        return new double[]{0, low,high , high * 1.5};
    }

    /**
     * Weight 70 gives 37.87, 46.2 and 69.3.
     */
    @Override
    protected double[] getMuscleMassRange() {
        double low = 0.541 * weight;
        double high = weight * 0.66;
        double max = high * 1.5;
        return new double[]{0, low, high, max};
    }

    @Override
    protected double[] getVisceralStandard() {
        return new double[]{0,10,14,21};
    }

    /**
     * Rates base fat percent and fat ratio each from 1 to 3 and maps the pair onto a 3 × 3 grid of
     * shapes.
     */
    @Override
    protected BodyAnalysisResult.BodyShape getBodyShapeLevel() {
        double fatPercent = getBodyFatPercentBase();
        double fatRatio = getFatRatioValue();
        int fatRate = 1;
        int fatRatioRate = 1;

        // Male thresholds are 10 and 20 and female thresholds are 18 and 28, each inclusive, so
        // exactly 20 rates 3 for a male.
        if(isMale()){
            if(fatPercent >= 20){
                fatRate = 3;
            }else if(fatPercent >= 10){
                fatRate = 2;
            }else{
                fatRate = 1;
            }
        }else{
            if(fatPercent >= 28){
                fatRate = 3;
            }else if(fatPercent >= 18){
                fatRate = 2;
            }else{
                fatRate = 1;
            }
        }

        double lowerWeight = getLowerIdealWeight();
        double upperWeight = getUpperIdealWeight();

        // The fat ratio is compared with the ideal weights scaled by 0.796 as a percentage of
        // weight; reaching the upper bound rates 3, while equalling the lower bound still rates 1.
        if(isMale()){
            double upperPercent = upperWeight * 0.796 / weight * 100;
            double lowerPercent = lowerWeight * 0.796  / weight * 100;
            if(fatRatio >= upperPercent){
                fatRatioRate =  3;
            }else if(fatRatio > lowerPercent){
                fatRatioRate =  2;
            }else{
                fatRatioRate = 1;
            }
        }else{
            double upperPercent = upperWeight * 0.724 / weight * 100;
            double lowerPercent = lowerWeight * 0.724  / weight * 100;

            if(fatRatio >= upperPercent){
                fatRatioRate =  3;
            }else if(fatRatio > lowerPercent){
                fatRatioRate =  2;
            }else{
                fatRatioRate = 1;
            }
        }

        // Rows run by fatRate and columns by fatRatioRate, so fatRate 2 with fatRatioRate 3 gives
        // ATHLETIC.
        if(fatRate == 1 && fatRatioRate == 1){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_SLENDER;
        }
        if(fatRate == 1 && fatRatioRate == 2){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_LEAN;
        }
        if(fatRate == 1 && fatRatioRate == 3){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }
        if(fatRate == 2 && fatRatioRate == 1){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_SLIM;
        }
        if(fatRate == 2 && fatRatioRate == 2){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_FIT;
        }
        if(fatRate == 2 && fatRatioRate == 3){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }
        if(fatRate == 3 && fatRatioRate == 1){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }
        if(fatRate == 3 && fatRatioRate == 2){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }
        if(fatRate == 3 && fatRatioRate == 3){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_INVALID;
    }

    /**
     * Only the morbid threshold differs by sex, 42 for a female and 40 for a male: BMI 41 is
     * MORBID for a male but SEVERE for a female, and any BMI at or below 17.5 falls through to
     * NORMAL.
     */
    @Override
    protected BodyAnalysisResult.ObesityLevel getObesityLevel() {
        double bmi = getBmi();
        if(!isMale()){
            if(bmi > 42.0){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MORBID;
            }else if(bmi > 35.0){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
            }else if(bmi > 30.0){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
            }else if(bmi > 23.5){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MILD;
            }else if(bmi > 17.5){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
            }
        }else{
            if(bmi > 40.0){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MORBID;
            }else if(bmi > 35.0){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
            }else if(bmi > 30.0){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
            }else if(bmi > 23.5){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MILD;
            }else if(bmi > 17.5){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
            }
        }
        return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
    }

    /**
     * Each bound is inclusive, so BMI 24.0 is NORMAL and 24.01 is OVERNUTRITION.
     */
    @Override
    protected BodyAnalysisResult.NutritionState getNutritionState() {
        double bmi = getBmi();
        if (bmi <= 16.0) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }else if (bmi <= 17.5) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }else if( bmi <= 18.5){
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }else if(bmi <= 24.0){
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }else if(bmi <= 28.0){
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }else{
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    /**
     * Like getIdealWeightRange but with BMI bounds 25 and 30; height 180 gives 59.94, 81, 97.2 and
     * 145.8 before MathUtil.round.
     */
    @Override
    protected double[] getWeightRange() {
        double normalMin = Math.pow(height / 100, 2) * 18.5;
        double normalMax = Math.pow(height / 100, 2) * 25.0;
        double overweightMax = Math.pow(height / 100, 2) * 30.0;
        double max = overweightMax * 1.5;
        return new double[]{0,MathUtil.round(normalMin, 1), MathUtil.round(normalMax, 1), MathUtil.round(overweightMax, 1), MathUtil.round(max, 1)};
    }

    /**
     * Sex-specific polynomial, rounded up to an integer after range handling.
     */
    @Override
    protected int getNutritionValue() {
        double v;
        if(isMale()){
            v =  1.3266 * height + -167.578 + 0.0045 * age + -0.3181 * weight + -0.2659 * height * height / weight + -0.1536 * age * weight / height + -0.0374 * weight * weight / age + 64.7653 * height / weight;
        }else{
            v = 3.164  * height + -468.02 + 0.5228 * age + 0.4896 * weight + -0.9829 * height * height / weight + -2.3712 * age * weight / height + -0.1629 * weight * weight / age + 168.602 * height / weight;
        }

        // Values under 10 become 10 and values over 100 become 99; others are rounded up, so 42.3
        // returns 43.
        if(v < 10){
            v = 10;
        }else if(v> 100){
            v = 99;
        }

        return (int) Math.ceil(v);
    }

}
