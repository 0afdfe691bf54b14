/*
 * Computes body-composition figures from the inherited height, weight, age, impedance and sex,
 * overriding the base calculator's hooks with its own regression formulas, clamps and reference
 * ranges. Several results are chained: calcBodyFatRate feeds getBodyFatPercentBase, which in turn
 * feeds the visceral, muscle-score, skeletal and body-shape results, while the two private
 * ideal-weight helpers supply the bands behind several range methods. Range methods return
 * four-element arrays of zero, lower bound, upper bound and a top value that is usually 1.5 times
 * the upper bound. Nothing is cached; each getter recomputes from the current field values, so
 * those fields must be set before any getter is called.
 */
package com.quanolin.vtble;

import com.quanolin.vtble.model.BodyAnalysisResult;

public class BodyCompositionCalculator2 extends BodyCompositionCalculator{


    /**
     * Shared instance, created on the first getInstance call and reused by every later one.
     */
    protected static BodyCompositionCalculator2 instance5;

    /**
     * Lazily creates the shared calculator on the first call and returns that same object on each
     * later call.
     */
    public static BodyCompositionCalculator2 getInstance(){
        if(instance5 == null){
            instance5 = new BodyCompositionCalculator2();
        }
        return instance5;
    }

    /**
     * Sums a polynomial in height and weight, including log(weight) and inverse-square terms, with
     * one coefficient set per sex. Impedance and age enter only as small additive terms: impedance
     * 500 adds 0.5, and age 50 or age 10 both add 0.2 because the distance from 30 is taken as an
     * absolute value. Weight and height must be non-zero, since Math.log(0) is negative infinity
     * and the divisions would give infinities or NaN.
     */
    private double calcBodyFatRate(){
        double ret;
        if(isMale()){
            ret = (-689.2084347 + -0.498390119124715 * height + -7.89924635802088 *weight+
                    0.945125695686575 * weight *weight/ height + 28501.6938287363 *weight/height/height+
                    -0.0000231892841832970 * weight *weight*weight + 0.0188763959463404 *weight*height+
                    239.168185117735 * Math.log(weight)+403.299818139663*height/weight/weight+
                    -0.00000246477311167064 *height *height *weight+0.0113235553128364 *weight *weight
                    + impedance/1000.0+ Math.abs(age - 30.0)/100.0);
        }else{
            // Uses the same terms as the male branch, with different coefficients.
            ret = (-459.680795817939+ -0.300571245494834 * height + -5.27480670158172 *weight+
                    0.563000856524543 * weight *weight/ height + 28119.7182378661 *weight/height/height+
                    -0.0000129308729473524 * weight *weight*weight + 0.0123627859962689 *weight*height+
                    157.906925674619 * Math.log(weight)+241.251099037496*height/weight/weight+
                    -0.00000157557932881544 *height *height *weight+0.00711939496190164 *weight *weight
                    + impedance/1000.0+ Math.abs(age - 30.0)/100.0);

        }
        return ret;
    }
    /**
     * Picks a per-height factor from 10-unit bands, each inclusive at its lower edge, then scales
     * it by height squared. Example: height 175 falls in the band from 170, giving 19.4 * 175 *
     * 175 / 10000 = 59.4125, or 59.5125 for a male.
     */
    private double getIdealWeightMin(){
        double leanWeight;
        double min;
        if(height >= 220){
            min = 22.9;
        }else if(height >=210){
            min = 22.3;
        }else if(height >=200){
            min = 21.6;
        }else if(height >=190){
            min = 20.9;
        }else if(height >=180){
            min = 20.2;
        }else if(height >=170){
            min = 19.4;
        }else if(height >=160){
            min = 18.7;
        }else if(height >=150){
            min = 17.9;
        }else if(height >=140){
            min = 17.1;
        }else if(height >=130){
            min = 16.3;
        }else if(height >=120){
            min = 15.6;
        }else {
            min = 15.1;
        }
        // With height in centimetres, dividing by 10000 turns centimetres squared into metres
        // squared, so factor times metres squared gives a weight.
        leanWeight = min * height * height / 10000;
        if(isMale()){
            leanWeight += 0.1;
        }
        return leanWeight;
    }
    /**
     * Mirrors getIdealWeightMin with higher factors. For height 175 this gives 23.8 * 3.0625 =
     * 72.8875, or 72.9875 for a male.
     */
    private double getIdealWeightMax(){
        double leanWeight;
        double max;
        if(height >= 220){
            max = 28.0;
        }else if(height >=210){
            max = 27.2;
        }else if(height >=200){
            max = 26.4;
        }else if(height >=190){
            max = 25.6;
        }else if(height >=180){
            max = 24.7;
        }else if(height >=170){
            max = 23.8;
        }else if(height >=160){
            max = 22.8;
        }else if(height >=150){
            max = 21.8;
        }else if(height >=140){
            max = 20.9;
        }else if(height >=130){
            max = 19.9;
        }else if(height >=120){
            max = 19.1;
        }else {
            max = 18.4;
        }
        leanWeight = max * height * height / 10000;
        if(isMale()){
            leanWeight += 0.1;
        }
        return leanWeight;
    }

    /**
     * Sex-specific regression in height, weight and age. Age divides weight squared, so an age of
     * zero makes the result infinite. Results above 150 are replaced by 130, while values up to
     * 150 pass through: 140 is returned as 140, but 151 becomes 130.
     */
    @Override
    protected double getDefaultValue() {
        double ret;
        if(isMale()){
            ret = -168.3640 + 1.4561 * height + -0.1315 * weight + -0.1655 *height *height / weight
                    + 0.0834 *age*weight/height+ 0.0004 *weight *weight/age
                    + 25.0475*height/weight+ -0.0286 * age;
        }else{
            ret = -314.9836 + 2.6558 * height + -0.6317 * weight + -0.5868 *height * height / weight
                    + 1.0275 *age *weight/height+0.0259 *weight *weight/age
                    + 84.8258 *height/weight +-0.3088 *age;
        }
        if(ret > 150){
            return 130;
        }
        return ret;
    }

    /**
     * Clamps the raw body-fat rate into the 4 to 60 range.
     */
    @Override
    protected double getBodyFatPercentBase() {
        double ret = calcBodyFatRate();
        // clamp to the 4..60 percent range
        if(ret - 4 < 0.000001f){
            ret = 4;
        }else if(ret - 60 > 0.000001f){
            ret = 60;
        }
        // After the clamp ret is at least 4, so the zero return is reached only when
        // calcBodyFatRate yields NaN, which fails every comparison here.
        if(ret > 0){
            return ret;
        }
        return 0;
    }

    @Override
    protected double getR() {
        return getWaterValue() / weight * 100;
    }

    /**
     * Chooses one of four regressions by sex and by whether weight exceeds 100. A weight of
     * exactly 100 uses the lighter branch. Age is used as a divisor, so it must be non-zero.
     */
    @Override
    protected double getWaterValue() {
        double ret;
        if(isMale()){
            if(weight > 100){
                ret = 413.0168+-4.5986* height +2.4216 * age+
                        2.8999 * weight +2.0026 *height *height /weight
                        + -4.4406 *age*weight/height + -0.0537*weight*weight/age
                        + -253.0163*height/ weight+2.9252 *height /age+
                        -0.0215 * impedance;
            }else{
                ret = -46.3381 + 0.613 * height +0.1642 * age
                        + 0.1288 * weight +-0.1100 * height *height/weight
                        + -0.6127 *age*weight/height + -0.0175*weight*weight/age
                        + 9.6722 *height/weight + 0.1517*height/age
                        + 0.001 * impedance;
            }
        }else{
            if(weight > 100){
                ret = 0+13.6694* height +-33.7343 * age+
                        -13.0099 * weight +-2.1709*height *height /weight
                        + 44.0280*age*weight/height + 0.0651*weight*weight/age
                        + 0* height/weight+-26.2435 *height /age
                        + 0.0017 * impedance;
            }else{
                ret = -82.7855+0.7528 * height +0.3714 * age
                        + 0.2286 * weight +-0.1725 *height *height/weight
                        + -1.1214 *age*weight/height + -0.0389 *weight*weight/age
                        + 20.8032 *height/weight + 0.9029*height/age
                        + -0.0008 * impedance;
            }
        }
        return ret;
    }

    /**
     * Uses the unclamped calcBodyFatRate rather than getBodyFatPercentBase, so the above-60 branch
     * can actually be taken. It then switches from the full polynomial to a formula linear in
     * weight.
     */
    @Override
    protected double getBoneMass() {
        double ret = 0;
        double fatPercent = calcBodyFatRate();
        if(isMale()){
            if(fatPercent > 60){
                // Linear in weight only, with no height term.
                ret = -49.105517591188 + 22.534982474991 * weight;
            }else{
                ret = 236.342733326017+-6.64030403153769 *height+
                        192.851026509674 * weight +0.144006818746681*weight *weight
                        + -0.203212043052917 *weight*height+184767.529341193/height
                        + -16735.2834366709*weight/height -72.9384694859453 *weight *weight/height;
            }
        }else{
            if(fatPercent > 60){
                ret = -98.290669887422 + 24.752769303642 * weight;
            }else{
                ret = 466.28909818965+-7.69539388288214 *height+
                        197.331751165713 * weight +0.0830071625805276*weight *weight
                        + -0.171716102108274 *weight*height+213307.282794853/height
                        + -18918.390383811*weight/height -63.5345981610536 *weight *weight/height;
            }
        }
        // The offset is added before the floor test, so a raw 2500 becomes 2505 and is finally
        // returned as 2.505.
        ret += 5;
        // value is in grams; never less than 1000
        if(ret-1000 < 0.000001f){
            ret = 1000;
        }
        // Because of the floor, the smallest possible result is 1.0.
        return ret / 1000;
    }

    /**
     * Takes getFatMassPercent relative to weight as a percentage. Example: 12 at weight 60 gives
     * 20. getBodyShapeLevel uses this value as its muscle measure.
     */
    @Override
    protected double getFatRatioValue() {
        return getFatMassPercent() / weight * 100;
    }

    /**
     * Unclamped sex-specific regression with height-weight and age-weight cross terms. Age appears
     * as a divisor, so it must be non-zero.
     */
    @Override
    protected double getFatMassPercent() {
        double value;
        if(isMale()){
            value = -87.751 + 1.0340 * height
                    + -0.0210 * weight + 0.0197 * age + -0.2204 *height *height /weight
                    + -0.2418 * age*weight/height + -0.0099*weight*weight/age
                    + 24.8320 *height / weight;
        }else{
            value = -80.7920 + 1.1404 * height
                    + -0.2818 * weight + -0.0382 * age + -0.2089 *height *height /weight
                    + -0.2069 * age*weight/height + -0.0335*weight*weight/age
                    + 19.1188 *height / weight;
        }
        return value;
    }

    /**
     * Water ratio value relative to weight, as a percentage.
     */
    @Override
    protected double getLeanMassValue() {
        return getWaterRatioValue() / weight * 100;
    }

    /**
     * Unclamped regression built from the same term layout as getFatMassPercent.
     */
    @Override
    protected double getWaterRatioValue() {
        double waterRatio;
        if(isMale()){
            waterRatio = -19.8458 + 0.2262 * height
                    + 0.0001 * weight + 0.0120 * age + -0.0493 *height *height /weight
                    + -0.0735 * age*weight/height + -0.0021*weight*weight/age
                    + 5.6398 *height / weight;
        }else{
            waterRatio = -19.2090 + 0.2473 * height
                    + -0.0506 * weight + -0.0049 * age + -0.0461 *height *height /weight
                    + -0.0625 * age*weight/height + -0.0081*weight*weight/age
                    + 4.3494 *height / weight;
        }
        return waterRatio;
    }

    /**
     * Both sexes share the age, weight and height coefficients and differ only in the constant and
     * the weight-over-height-squared term.
     */
    @Override
    protected int getBodyAgeInt() {
        double bodyAge;

        if(isMale()){
            bodyAge = 6.7260-4.9984* age
                    + 10.0129 * weight + 6.2422 * height
                    -370.0371*weight/height/height;
        }else{
            bodyAge = (-159.2842+ -4.9984* age
                    + 10.0129 * weight + 6.2422 * height
                    -403.6723*weight/height/height);
        }

        // The int cast truncates toward zero, so 34.9 becomes 34 and -0.7 becomes 0.
        return (int)bodyAge;
    }

    @Override
    protected int getVisceralInt() {
        int visceralLevel;
        double fatRate = getBodyFatPercentBase();
        // body fat between 18 and 20 percent adds nothing to the age term
        if(fatRate - 18 < 0.000001f){
            // Example: fat 15 at age 30 gives 6.0 - 7.101 + 30.5 = 29.399, which truncates to 29.
            // Fat of exactly 18 lands here and adds about 0.099.
            visceralLevel = (int)(0.4000000059604645*fatRate-7.10099983215332 + ((float)age + 0.5f));
        }else if(fatRate - 20 > 0.000001f){
            // Example: fat 30 at age 30 gives 15 - 10 + 30.5 = 35.5, which truncates to 35.
            visceralLevel = (int)(0.5*fatRate-10 + ((float)age + 0.5f));
        }else{
            visceralLevel = (int)(0 + ((float)age + 0.5f));
        }
        // Keeps the level within 5 to 99 inclusive.
        if(visceralLevel < 5){
            return 5;
        }else if(visceralLevel > 99){
            return 99;
        }
        return visceralLevel;
    }

    /**
     * Male scores are quadratic in clamped body fat and female scores are linear. Adding 0.5
     * before the cast rounds the score. Ages 35 to 55 inclusive, or 77 and up, add one point. The
     * score is then clamped to 0..300, and integer division by 10 maps it to 0..30. Example: a
     * male with fat 20 gives 64.89, which rounds to 65; at age 40 it becomes 66, and 66 / 10 = 6.
     */
    @Override
    protected int getMuscleScore() {
        double score;

        double fatRate = getBodyFatPercentBase();
        if(isMale()){
            score = (0.2943492829799652-0.43206900358200073*fatRate+0.183098703622818*fatRate*fatRate);
        }else{
            score = (-4.886061191558838+3.5235164165496826*fatRate);
        }
        int ret = (int)(score+0.5);
        if((age >= 35 && age <= 55) || age >= 77){
            ret ++;
        }
        if(ret < 0){
            ret = 0;
        }else if(ret > 300){
            ret = 300;
        }
        return ret/10;
    }

    /**
     * Checks thresholds from highest to lowest with strict comparisons, so a BMI of exactly 23.5
     * falls to the overweight band. Any BMI at or below 17.5 is normal. Only the morbid cutoff
     * differs by sex: 42 for females and 40 for males.
     */
    @Override
    protected BodyAnalysisResult.ObesityLevel getObesityLevel() {
        double bmi = getBmi();
        if(!isMale()){
            if(bmi > 42){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MORBID;
            }else if(bmi > 35){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
            }else if(bmi > 30){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
            }else if(bmi > 23.5){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MILD;
            }else if(bmi > 17.5){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
            }

        }else{
            if(bmi > 40){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MORBID;
            }else if(bmi > 35){
                return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
            }else if(bmi > 30){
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
     * Gives {0, 10, 20, 30} for males and {0, 18, 28, 42} for females.
     */
    @Override
    protected double[] getFatPercentRange() {

        double low,high,max;
        double[] range = new double[4];
        if(isMale()){
            low = 10;
            high = 20;
        }else{
            low = 18;
            high = 28;
        }
        max = 1.5 * high;
        range[0] = 0;
        range[1] = low;
        range[2] = high;
        range[3] = max;
        return range;
    }

    @Override
    protected double getSkeletalValue() {
        double fatPercent = getBodyFatPercentBase();
        if(isMale()){
            return (-5.644039630889893+72.06837463378906* fatPercent
                    - 0.19953425228595734*fatPercent*fatPercent)/100;
        }else{
            return (-4.608469486236572+72.03131866455078* fatPercent
                    - 0.19925649464130402*fatPercent*fatPercent)/100;
        }
    }

    /**
     * Builds the bounds as fractions of current weight. Example: a male at 70 gives {0, 7, 14,
     * 21}.
     */
    @Override
    protected double[] getFatMassRange() {
        double low, high;
        if(isMale()){
            low = 0.1 * weight;
            high = 0.2 * weight;
        }else{
            low = 0.18 * weight;
            high = 0.28 * weight;
        }
        return new double[]{0,low,high, 1.5 * high};
    }

    /**
     * Current weight minus the inherited getBodyFatMass result.
     */
    @Override
    protected double getVisceralFatValue() {
        return weight - getBodyFatMass();
    }

    /**
     * Fixed bounds that ignore sex and weight, with 99 as the top.
     */
    @Override
    protected double[] getWaterPercentRange() {
        double low = 54.1,high = 66;
        return new double[]{0,low,high,99};
    }

    /**
     * Sex-specific regression that getEnergyValue also uses. Age must be non-zero because it is a
     * divisor.
     */
    @Override
    protected double getProteinValue() {
        double protein;

        if(isMale()){
            protein = -64.3308 + 0.7621* height
                    + -0.0330 * weight + 0.0146 * age + -0.1634 *height *height /weight
                    + -0.1713 * age*weight/height + -0.0070*weight*weight/age
                    + 18.2628 *height / weight;
        }else{
            protein = -56.6950 + 0.8047 * height
                    + -0.1947 * weight + -0.0217 * age + -0.1476 *height *height /weight
                    + -0.1646 * age*weight/height + -0.0240*weight*weight/age
                    + 13.4531 *height / weight;
        }
        return protein;
    }

    /**
     * Example: weight 60 gives {0, 32.46, 39.6, 59.4}.
     */
    @Override
    protected double[] getMuscleMassRange() {
       double low,high;
        low = 0.541 * weight;
        high = 0.66 * weight;

        return new double[]{0,low,high,1.5*high};
    }

    /**
     * Depends on getDefaultValue, so its 150-to-130 replacement carries through here.
     */
    @Override
    protected double getBodyWaterValue() {
        return weight - getDefaultValue();
    }

    /**
     * Scales the ideal-weight band by a sex ratio and expresses it as a percentage of current
     * weight. Example: a male of height 175 and weight 70 gets a minimum of 59.5125 * 0.796 / 70 *
     * 100 ≈ 67.67 and a maximum of about 83.0.
     */
    @Override
    protected double[] getProteinRange() {
        double min = getIdealWeightMin();
        double max = getIdealWeightMax();
        double ratio = isMale() ? 0.796 : 0.724;
        min *= ratio;
        max *= ratio;
        return new double[]{0,min/weight*100,max/weight*100, 1.5 * max /weight*100};
    }

    /**
     * Returns how far fat mass exceeds 20% of weight for males or 28% for females, and 0 when it
     * does not. Example: a male at 80 with fat mass 20 has a limit of 16, so the result is 4.
     */
    @Override
    protected double getMineralValue() {
        double excessFat = 0;
        double fatLimit;
        if(isMale()){
            fatLimit = weight * 0.2;
        }else{
            fatLimit = weight * 0.28;

        }
        double fatMass = getBodyFatMass();
        if(fatMass > fatLimit){
            excessFat = fatMass - fatLimit;
        }
        return excessFat;
    }

    /**
     * Uses the same scaled ideal-weight band as getProteinRange, but in absolute units rather than
     * percentages.
     */
    @Override
    protected double[] getBoneMassRange() {
        double min = getIdealWeightMin();
        double max = getIdealWeightMax();
        double ratio = isMale() ? 0.796 : 0.724;
        min *= ratio;
        max *= ratio;
        return new double[]{0,min,max, 1.5 * max};
    }

    /**
     * Returns 0 or a negative number: the shortfall of getFatMassPercent below the scaled ideal
     * minimum. It is never positive.
     */
    @Override
    protected double getBodyAgeValue() {
        double min = getIdealWeightMin();
        double max = getIdealWeightMax();
        double ratio = isMale() ? 0.796 : 0.724;
        min *= ratio;
        max *= ratio;
        double fatMassPercent = getFatMassPercent();

        if(fatMassPercent < min){
            return fatMassPercent-min;
        }
        return 0;
    }

    /**
     * Fixed bounds independent of sex and weight.
     */
    @Override
    protected double[] getFatStandard() {
        double max = 36.0;
        double high = 24.0,low = 18.5;

        return new double[]{0,low,high,max};
    }

    /**
     * Places the person in a 3-by-3 grid of fat level and muscle level. Fat bands are inclusive at
     * their lower edges: males at 10 and 20, females at 18 and 28.
     */
    @Override
    protected BodyAnalysisResult.BodyShape getBodyShapeLevel() {
        double fat = getBodyFatPercentBase();
        // The muscle measure is getFatRatioValue, which is compared below against the scaled ideal
        // band expressed as a percentage of weight.
        double muscle = getFatRatioValue();

        int fatLev = 3;
        if(isMale()){
            if(fat >= 20){
                fatLev = 3;
            }else if(fat >= 10){
                fatLev = 2;
            }else{
                fatLev = 1;
            }

        }else{
            if(fat >= 28){
                fatLev = 3;
            }else if(fat >= 18){
                fatLev = 2;
            }else{
                fatLev = 1;
            }
        }
        int muscleLev = 3;
        double min = getIdealWeightMin();
        double max = getIdealWeightMax();
        double rate = isMale() ? 0.796 : 0.724;
        min *= rate;
        max *= rate;
        min /= weight;
        min *= 100;
        max /= weight;
        max *= 100;
        // A muscle value at or above max gives level 3. Only a value strictly above min gives
        // level 2, so a value equal to min is level 1.
        if(isMale()){
            if(muscle >= max){
                muscleLev = 3;
            }else if(muscle > min){
                muscleLev = 2;
            }else{
                muscleLev = 1;
            }
        }else{
            if(muscle >= max){
                muscleLev = 3;
            }else if(muscle > min){
                muscleLev = 2;
            }else{
                muscleLev = 1;
            }
        }

        if(fatLev == 1 && muscleLev == 1){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_SLENDER;
        }else if(fatLev == 1 && muscleLev == 2){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_LEAN;
        }else if(fatLev == 1 && muscleLev == 3){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }else if(fatLev == 2 && muscleLev == 1){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_SLIM;
        }else if(fatLev == 2 && muscleLev == 2){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_FIT;
        }else if(fatLev == 2 && muscleLev == 3){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }else if(fatLev == 3 && muscleLev == 1){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }else if(fatLev == 3 && muscleLev == 2){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }else if(fatLev == 3 && muscleLev == 3){
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_INVALID;
    }

    /**
     * Bands use inclusive upper edges: a BMI of 24 is normal, 24.01 is overnutrition, and anything
     * above 28 is severe overnutrition.
     */
    @Override
    protected BodyAnalysisResult.NutritionState getNutritionState() {

        double bmi = getBmi();
        if(bmi <= 16){
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }else if(bmi <= 17.5){
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }else if(bmi <= 18.5){
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }else if(bmi <= 24){
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }else if(bmi <=28){
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }
        return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
    }

    /**
     * Fixed visceral bounds {0, 9, 14, 21}.
     */
    @Override
    protected double[] getVisceralStandard() {
        double max = 21.0,high = 14.0,low = 9.0;
       return new double[]{0, low, high, max};
    }

    /**
     * Clamps the regression and then rounds it up. Example: 99.3 is not above 100, so Math.ceil
     * turns it into 100, whereas 100.5 becomes 99. Anything below 10 becomes 10.
     */
    @Override
    protected int getNutritionValue() {

        double ret;
        if(isMale()){
            ret = (-167.5780+1.3266* height
                    + -0.3181 * weight + 0.0045 * age + -0.2659 *height *height /weight
                    + -0.1536 * age*weight/height + -0.0374*weight*weight/age
                    + 64.7653 *height / weight);
        }else{
            ret = (-468.0200 + 3.1640 * height
                    + 0.4896 * weight + 0.5228 * age + -0.9829 *height *height /weight
                    + -2.3712 * age*weight/height + -0.1629*weight*weight/age
                    + 168.6020 *height / weight);
        }
        if(ret < 10){
            ret = 10;
        }else if(ret > 100){
            ret = 99;
        }
        return (int)Math.ceil(ret);
    }

    /**
     * Males below 60 keep 2.4 to 2.6, males from 60 up to 75 get 2.8 to 3.0, and males at 75 or
     * above get 3.1 to 3.3. Females below 45 get 1.7 to 1.9, females from 45 up to 60 get 2.1 to
     * 2.3, and heavier females keep the default. Example: 59.996 nudges to 60.001 and lands in the
     * male middle band.
     */
    @Override
    protected double[] getBodyAgeRange() {
        double low = 2.4,high = 2.6;
        // weight is nudged up by 0.005 before the band lookup
        double nudgedWeight = weight + 0.005;
        if(isMale()){
            if(!(nudgedWeight < 60)){
                if(nudgedWeight >= 75){
                    low = 3.1;
                    high = 3.3;
                }else{
                    low = 2.8;
                    high = 3.0;
                }
            }
        }else{
            if(nudgedWeight < 45){
                low = 1.7;
                high = 1.9;
            }else if(!(nudgedWeight >= 60)){
                low = 2.1;
                high = 2.3;
            }

        }
        return new double[]{0,low,high,high * 1.5};
    }

    /**
     * Protein value as a percentage of weight.
     */
    protected double getEnergyValue() {
        return getProteinValue() / weight * 100;
    }

    /**
     * Example: a female of height 175 gets {0, 59.4125, 72.8875, 109.33}.
     */
    @Override
    protected double[] getIdealWeightRange() {
        double min = getIdealWeightMin();
        double max = getIdealWeightMax();
        return new double[]{0, min, max, 1.5 * max};
    }

    /**
     * Gives {0, 14, 17, 25.5} regardless of inputs.
     */
    @Override
    protected double[] getVisceralRange() {
        double high = 17.0,low = 14;
        return new double[]{0,low,high,1.5 * high};
    }

    /**
     * Uses 14% to 17% of weight. Example: weight 70 gives {0, 9.8, 11.9, 17.85}.
     */
    @Override
    protected double[] getMineralRange() {
        double low,high;
        high = weight * 0.17;
        low = weight * 0.14;
        return new double[]{0,low,high,1.5 * high};
    }

    /**
     * Gives {0, 7, 15, 22.5} for males and {0, 11, 17, 25.5} for females.
     */
    @Override
    protected double[] getMuscleStandard() {
        double low, high;
        if(isMale()){
            low = 7;
            high = 15;
        }else{
            low = 11;
            high = 17;
        }
        return new double[]{0, low, high, 1.5 * high};
    }

    /**
     * Scales the ideal-weight band by 0.597 or 0.543 and returns it as percentages of current
     * weight.
     */
    @Override
    protected double[] getWaterStandard() {
        double min = getIdealWeightMin();
        double max = getIdealWeightMax();
        double ratio = isMale() ? 0.597 : 0.543;
        min *= ratio;
        max *= ratio;
        return new double[]{0,min/weight*100,max/weight*100, 1.5 * max / weight * 100};
    }



    /**
     * Uses the same ratios as getWaterStandard, but returns absolute values rather than
     * percentages.
     */
    @Override
    protected double[] getProteinMassRange() {
        double min = getIdealWeightMin();
        double max = getIdealWeightMax();
        double ratio = isMale() ? 0.597 : 0.543;
        min *= ratio;
        max *= ratio;
        return new double[]{0, min, max, 1.5 * max};
    }

}
