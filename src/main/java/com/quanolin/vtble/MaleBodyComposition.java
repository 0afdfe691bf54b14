/*
 * Derives body-composition figures and reference bands for one person from the inherited height,
 * weight, age and sexCode fields and the inherited getBmi and isMale helpers, as overrides of the
 * calculator's protected hooks. getInstance hands out one lazily created shared object, and
 * analyze passes its arguments unchanged to the superclass. Most values build on two chains:
 * getBodyFatPercentBase feeds getBodyFatMass, and getFatMassPercent (weight minus fat mass minus
 * getBoneMass) feeds the ratio, lean, protein, energy, visceral-fat and body-age values. Every
 * array-returning override puts a floor entry first and ends with its top limit times 1.5.
 * Although the class name says male, most methods still branch on isMale().
 */
package com.quanolin.vtble;

import com.quanolin.vtble.model.BodyAnalysisResult;
import com.quanolin.vtble.model.UserInfo;

/**
 * None of the overrides assigns a field; each recomputes its value from the inherited fields on
 * every call, and several call one another, for example getVisceralFatValue calling
 * getFatMassPercent and getBoneMass.
 */
public class MaleBodyComposition extends  BodyCompositionCalculator {
    /**
     * Holds the shared object; it stays null until the first getInstance call creates it, and
     * getInstance never replaces it afterwards.
     */
    protected static MaleBodyComposition instance4;

    /**
     * Creates the object on the first call and returns that same object on every later call, so
     * all callers work with one calculator.
     */
    public static MaleBodyComposition getInstance() {
        if (instance4 == null) {
            instance4 = new MaleBodyComposition();
        }
        return instance4;
    }


    /**
     * Passes all five arguments to the superclass unchanged; any protected hook below that the
     * inherited analysis calls runs in its overridden form here.
     */
    @Override
    public BodyAnalysisResult analyze(UserInfo info, double weight, double impedanceR1, double impedanceR2, String macId) {
        return super.analyze(info, weight, impedanceR1, impedanceR2, macId);
    }

    @Override
    protected double getDefaultValue() {
        // Gives the weight at which BMI would be 22 for the inherited height in centimetres: 22
        // times height squared over 10000. Example: 175 cm gives about 67 kg.
        return 22 * height * height / 10000;
    }

    @Override
    protected double getBodyFatPercentBase() {

        // Maps sexCode 1 to 0 and sexCode 0 to 1, so the 10.8 subtraction below applies only when
        // factor is 1. This reads sexCode directly, not isMale().
        double factor = (sexCode + 1) % 2;
        // Example: BMI 22 and age 30 give 26.4 + 6.9 - 5.4 = 27.9 when factor is 0, and 17.1 when
        // factor is 1. A negative result, as with BMI 10, age 10 and factor 1 (about -1.9), is
        // raised to 0. The 1.2f literal is a float, so the multiplier differs from 1.2 in its last
        // digits.
        double bodyFat = getBmi() * 1.2f + age * 0.23 - 10.8 * factor - 5.4;
        return bodyFat > 0 ? bodyFat : 0;
    }

    @Override
    protected double getBodyFatMass() {

        // Turns the percentage into a mass in the units of weight. Example: 27.9 % of 70 gives
        // 19.53.
        return getBodyFatPercentBase() * weight / 100;
    }

    @Override
    protected double getR() {
        double result = 0;

        // Uses only height, weight and age; the impedance arguments of analyze are not read here.
        // Example: 175 cm, 70 kg, age 30 gives 52.24 + 1.396 + 6.93 - 0.27, about 60.29.
        result = height*0.597/2+1.396+weight*0.099-age*0.009;

        return result;
    }

    @Override
    protected double getWaterValue() {
        // Treats getR as a percentage of weight. Example: 70 kg with R 60.29 gives about 42.2.
        return weight * getR() / 100;
    }

    @Override
    protected double getBoneMass() {

        double base = 0;

        if (this.isMale()){
            double ageBase = 1000.0;
            double ageFactor = 5;
            double offset = 320000;
            // ageFactor * 3760 is 18800, the same constant the other branch writes out. The
            // branches differ only in the yearly age step (5 against 8) and the subtracted
            // constant. At age 30 the age term drops out. Example: BMI 22, 70 kg gives (274550 +
            // 18800000 - 320000) / 40000 * 70 / 11000, about 2.98 kg.
            base = (1445 * (this.getBmi() * 10 - 30) + ageFactor * 3760 * (ageBase - ageFactor * (age - 30)) - offset) / 40000.0 * weight / 11000;
        }
        else
        {
            double ageBase = 1000.0;
            double ageFactor = 8;
            double offset = 290000;
            // Each year past 30 takes 18800 * 8 = 150400 from the numerator, about 0.024 kg per
            // year at 70 kg, against about 0.015 kg in the other branch. Example: BMI 22, 70 kg,
            // age 30 gives (274550 + 18800000 - 290000) / 40000 * 70 / 11000, about 2.99 kg.
            base = (1445 * (this.getBmi() * 10 - 30) + 18800 * (ageBase - ageFactor * (age - 30)) - offset) / 40000.0 * weight / 11000;
        }


        return base;
    }

    @Override
    protected double getFatRatioValue() {
        // Expresses getFatMassPercent as a share of weight. Example: 47.49 of 70 gives about 67.8.
        // The division is done in double, so a weight of 0 yields NaN or infinity rather than an
        // exception.
        return getFatMassPercent() / weight * 100;

    }

    @Override
    protected double getFatMassPercent() {
        // Returns a mass, not a percentage: weight minus fat mass minus bone mass. The fat mass is
        // recomputed inline with the same formula as getBodyFatMass. Example: 70 - 19.53 - 2.98
        // (the isMale() bone mass at BMI 22, age 30) gives about 47.49, the base for the ratio,
        // lean, protein, energy and visceral-fat values.
        return weight - getBodyFatPercentBase() * weight / 100-getBoneMass();
    }

    @Override
    protected double getLeanMassValue() {
        // Example: 0.35 times 47.49 gives about 16.62.
        return 0.35f * getFatMassPercent();
    }

    @Override
    protected double getWaterRatioValue() {
        // Scales getLeanMassValue by weight / 100. Example: 16.62 at 70 kg gives about 11.63.
        return getLeanMassValue() * weight / 100;
    }


    @Override
    protected int getBodyAgeInt() {
        double bodyAge = 0;
        double base = 0;
        double weightCoef = 0;
        double heightCoef = 0;
        if(isMale())
        {
            base = 66;
            weightCoef = 13.7;
            heightCoef = 5.0;
            // Example: isMale(), 70 kg, 175 cm, age 30 gives 66 + 959 + 875 - 204 = 1696; the
            // other branch gives 655 + 672 + 297.5 - 141 = 1483.5 for the same inputs.
            bodyAge = base + weightCoef * weight + heightCoef * height - 6.8 * age;
        }
        else {
            base = 655.0;
            weightCoef = 9.6;
            heightCoef = 1.7;
            bodyAge = base + weightCoef * weight + heightCoef * height - 4.7 * age ;
        }

        // The cast truncates toward zero, so 1483.5 becomes 1483; the result grows with weight and
        // height and falls with age.
        return (int) bodyAge;
    }

    @Override
    protected int getVisceralInt() {

        double bodyShare=0.05f;


        // Age carries weight 1 - bodyShare in the result and the body term carries bodyShare, so
        // the isMale() branch splits 0.9 / 0.1 and the other 0.95 / 0.05. The 0.05f set above is
        // always replaced here.
        if (isMale()){
            bodyShare = 0.1;
        }
        else {
            bodyShare = 0.05;
        }

        double bodySize =  weight * 0.444 * height * 0.663 * 88.83 / 10000;
        // If weight or height is 0, bodySize is 0 and the division yields infinity or NaN. The
        // int cast then turns infinity into Integer.MAX_VALUE and NaN into 0. Example: 70 kg, 175
        // cm, age 30, fat mass 19.53 gives bodySize about 32.03 and a result of 31.
        return (int) ((1 - bodyShare) * age + bodyShare * (((1 - getBodyFatMass() / 80f) * weight / (bodySize * 1.0f))
                + getBodyFatMass() / 0.2f) / 2f);
    }

    @Override
    protected double[] getWeightRange() {

        // This uses the height-based range.
        return getIdealWeightRange();
    }

    @Override
    protected int getMuscleScore() {

        double score = 0;

        if (isMale()) {
            // Height, age and weight each appear in a denominator, so any of them at 0 makes the
            // score infinite or NaN. Example: isMale(), 175 cm, 70 kg, age 30 gives 23.67 + 4.89 +
            // 0.80 + 194.08 - 3.61 + 1.34 - 214.00, roughly 7.17.
            score = 250.7286 - 1.2975 * height + 0.1631 * age + 0.0114 * weight + 0.4436 * height * height / weight - 0.3007 * weight * age / height + 0.0082 * weight * weight / age - 85.5984 * height / weight;
        }
        else
        {
            score = 158.6793 - 0.9336 * height - 0.4336 * age + 0.4263 * weight + 0.2650 * height * height / weight + 0.7336 * weight * age / height - 0.0786 * weight * weight / age - 45.2435 * height / weight;
        }

        // Any score above 50 becomes 45, so 48 stays 48 while 51 falls to 45; positive infinity
        // also lands on 45.
        if (score > 50){
            score = 45;
        }


        // Flooring gives 7 for 7.17. Anything below 1 returns 1, including NaN and negative
        // infinity, since the int cast maps NaN to 0 and negative infinity to Integer.MIN_VALUE;
        // the result thus stays within 1 to 50.
        int floored = (int) Math.floor(score);
        if(floored < 1){
            return 1;
        }else{
            return floored;
        }
    }

    @Override
    protected BodyAnalysisResult.ObesityLevel getObesityLevel() {

        BodyAnalysisResult.ObesityLevel level = BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_INVALID;

        boolean isMale = isMale();

        // upper limits of the normal, overweight and mild levels, first in percent of body weight
        double standardStandardLow = 0;
        double standardStandardHigh = 0.0f;
        double overweightLow = 0.0f;

        // The isMale() table has bands up to 7, 8 to 11, 12 to 13, single years 14 to 17, then 18
        // to 39, 40 to 59 and 60 up; the other has up to 6, single years 7 to 15, then 16 to 17,
        // 18 to 39, 40 to 59 and 60 up. Any age below the first bound, a negative one included,
        // takes the first band.
        if (isMale) {
            if (age <= 7) {
                standardStandardLow = 15.9f;
                standardStandardHigh = 24.9f;
                overweightLow = 29.9f;
            } else if (age <= 11) {
                standardStandardLow = 15.9f;
                standardStandardHigh = 25.9f;
                overweightLow = 29.9f;
            } else if (age <= 13) {
                standardStandardLow = 15.9f;
                standardStandardHigh = 24.9f;
                overweightLow = 29.9f;
            } else if (age == 14) {
                standardStandardLow = 14.9f;
                standardStandardHigh = 24.9f;
                overweightLow = 28.9f;
            } else if (age == 15) {
                standardStandardLow = 14.9f;
                standardStandardHigh = 23.9f;
                overweightLow = 28.9f;
            } else if (age == 16) {
                standardStandardLow = 15.9f;
                standardStandardHigh = 23.9f;
                overweightLow = 27.9f;
            } else if (age == 17) {
                standardStandardLow = 15.9f;
                standardStandardHigh = 22.9f;
                overweightLow = 27.9f;
            } else if (age <= 39) {
                standardStandardLow = 16.9f;
                standardStandardHigh = 21.9f;
                overweightLow = 26.9f;
            } else if (age <= 59) {
                standardStandardLow = 17.9f;
                standardStandardHigh = 22.9f;
                overweightLow = 27.9f;
            } else {
                standardStandardLow = 19.9f;
                standardStandardHigh = 24.9f;
                overweightLow = 29.9f;
            }
        } else {

            if (age <= 6) {
                standardStandardLow = 15.9f;
                standardStandardHigh = 24.9f;
                overweightLow = 28.9f;

            } else if (age == 7) {
                standardStandardLow = 16.9f;
                standardStandardHigh = 24.9f;
                overweightLow = 29.9f;

            } else if (age == 8) {
                standardStandardLow = 17.9f;
                standardStandardHigh = 25.9f;
                overweightLow = 30.9f;

            } else if (age == 9) {
                standardStandardLow = 18.9f;
                standardStandardHigh = 27.9f;
                overweightLow = 31.9f;

            } else if (age == 10) {
                standardStandardLow = 19.9f;
                standardStandardHigh = 30.9f;
                overweightLow = 34.9f;

            } else if (age == 11) {
                standardStandardLow = 21.9f;
                standardStandardHigh = 30.9f;
                overweightLow = 34.9f;

            } else if (age == 12) {
                standardStandardLow = 22.9f;
                standardStandardHigh = 31.9f;
                overweightLow = 35.9f;

            } else if (age == 13) {
                standardStandardLow = 22.9f;
                standardStandardHigh = 31.9f;
                overweightLow = 35.9f;

            } else if (age == 14) {
                standardStandardLow = 25.9f;
                standardStandardHigh = 34.9f;
                overweightLow = 38.9f;

            } else if (age == 15){
                standardStandardLow = 25.9f;
                standardStandardHigh = 34.9f;
                overweightLow = 38.9f;

            }
            else if (age <= 17){
                standardStandardLow = 27.9f;
                standardStandardHigh = 36.9f;
                overweightLow = 40.9f;

            }
            else if (age <= 39){
                standardStandardLow = 27.9f;
                standardStandardHigh = 34.9f;
                overweightLow = 39.9f;

            }
            else if (age <= 59){
                standardStandardLow = 28.9f;
                standardStandardHigh = 35.9f;
                overweightLow = 40.9f;

            }
            else {
                standardStandardLow = 29.9f;
                standardStandardHigh = 36.9f;
                overweightLow = 41.9f;

            }
        }

        // Converts each threshold from percent of weight to a mass so it can be compared with
        // getBodyFatMass. Example: isMale(), age 30, 70 kg gives 11.83, 15.33 and 18.83.
        standardStandardLow = standardStandardLow * weight / 100;
        standardStandardHigh = standardStandardHigh * weight / 100;
        overweightLow = weight * overweightLow / 100;


        double fatMass = getBodyFatMass();

        // Each test uses <=, so a fat mass exactly on a threshold takes the lower level. Example:
        // 19.53 is above 18.83, so the isMale(), age 30, 70 kg case ends as MODERATE.
        if(fatMass <= standardStandardLow)
        {
            level = BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        else
        {if (fatMass <= standardStandardHigh)
            level = BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        else {
            if (fatMass <= overweightLow)
                level = BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MILD;
            else {
                // This test fails only when fatMass is NaN. A NaN fat mass fails every comparison
                // above and ends as INVALID.
                if (fatMass > overweightLow)
                    level = BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
                else {
                    level = BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
                }
            }
        }

        }

        return level;
    }

    @Override
    protected double[] getFatPercentRange() {

        double bodyFatRanges[] = computeBodyFatRange();

        double outerLow = bodyFatRanges[0];
        double innerLow = bodyFatRanges[1];
        double innerHigh = bodyFatRanges[2];
        double outerHigh = bodyFatRanges[3];

        // Unlike computeBodyFatRange this array has six entries: a fixed 1 first, the four limits,
        // then outerHigh times 1.5. Example: isMale(), age 30 gives {1, 11, 17, 22, 27, 40.5}.
        return new double[] {1,outerLow,innerLow,innerHigh,outerHigh,outerHigh*1.5f};
    }

    @Override
    protected double getSkeletalValue() {
        // Subtracts 0.4 per muscle-score point from the fat percentage, so the result can go
        // negative. Example: 27.9 - 7 * 0.4 gives about 25.1.
        return getBodyFatPercentBase() - getMuscleScore() * 0.4f;
    }

    @Override
    protected double[] getFatMassRange() {


        double bodyFatRanges[] = computeBodyFatRange();

        double outerLow = bodyFatRanges[0];
        double innerLow = bodyFatRanges[1];
        double innerHigh = bodyFatRanges[2];
        double outerHigh = bodyFatRanges[3];

        outerLow = outerLow * weight/100;
        innerLow = innerLow * weight/100;
        innerHigh = innerHigh * weight/100;
        outerHigh = outerHigh * weight/100;

        // The first entry is weight / 100, the mass counterpart of the fixed 1 in
        // getFatPercentRange. Example: isMale(), age 30, 70 kg gives limits 7.7, 11.9, 15.4 and
        // 18.9 with 28.35 last.
        return new double[] {1 * weight/100,outerLow,innerLow,innerHigh,outerHigh,outerHigh*1.5f};
    }

    @Override
    protected double getVisceralFatValue() {
        // Bone mass is added back after getFatMassPercent subtracted it, so the result equals
        // weight minus getBodyFatMass. Example: 47.49 + 2.98 gives about 50.47 for 70 kg with
        // 19.53 kg of fat.
        return getFatMassPercent() + getBoneMass();
    }

    @Override
    protected double[] getWaterPercentRange() {
        double upper = 0;
        double lower = 0;

        // All three age branches assign the same pair, so age does not change the result; only
        // isMale() selects 65 / 55 or 60 / 45.
        if (age < 6) {
            upper = isMale() ? 65 : 60;
            lower = isMale() ? 55 : 45;
        } else if (age <= 80) {
            upper = isMale() ? 65 : 60;
            lower = isMale() ? 55 : 45;
        } else {
            upper = isMale() ? 65 : 60;
            lower = isMale() ? 55 : 45;
        }

        // The second entry is lower and the third is upper. Example for a male: {0, 55, 65, 97.5}.
        return new double[] {0, lower, upper, upper * 1.5};
    }

    @Override
    protected double getProteinValue() {
        // Example: 47.49 times 0.68 gives about 32.29.
        return getFatMassPercent() * 0.68f;
    }

    @Override
    protected double[] getMuscleMassRange() {
        double upper = 0;

        double lower = 0;

        if (age < 6) {
            upper = isMale() ? 65 : 60;
            lower = isMale() ? 55 : 45;
        } else if (age <= 80) {
            upper = isMale() ? 65 : 60;
            lower = isMale() ? 55 : 45;
        } else {
            upper = isMale() ? 65 : 60;
            lower = isMale() ? 55 : 45;
        }
        // Applies the same percentages as getWaterPercentRange to weight. Example: isMale(), 70 kg
        // gives {0, 38.5, 45.5, 68.25}.
        return new double[] {0, lower * weight / 100, upper * weight / 100, upper * weight / 100 * 1.5f};
    }

    @Override
    protected double getBodyWaterValue() {
        // Positive above the BMI-22 weight from getDefaultValue and negative below it. Example: 70
        // kg at 175 cm gives roughly 3.
        return weight - getDefaultValue();
    }

    @Override
    protected double[] getProteinRange() {
        double lower = 0;
        double upper = 0;

        // Height bands are below 160, below 170 and the rest for isMale(), and below 150, below
        // 160 and the rest otherwise; lower and upper are masses in the units of weight.
        if (isMale()) {
            if (height < 160) {
                lower = 38.5f;
                upper = 46.5f;
            } else if (height < 170) {
                lower = 44;
                upper = 52.4f;
            } else {
                lower = 49.4f;
                upper = 59.4f;
            }
        } else {
            if (height < 150) {
                lower = 29.1f;
                upper = 34.7f;
            } else if (height < 160) {
                lower = 32.9f;
                upper = 37.5f;
            } else {
                lower = 36.5f;
                upper = 42.5f;
            }
        }
        // Turns the masses into percentages of weight. Example: isMale(), 175 cm, 70 kg gives {0,
        // about 70.57, about 84.86, about 127.29}. A weight of 0 makes these infinite.
        return new double[] {0, lower / weight * 100, upper / weight * 100, upper / weight * 100 * 1.5f};
    }

    @Override
    protected double getMineralValue() {
        // percent of body weight
        double factor = 16.9f;

        // For isMale() the factors equal the first threshold getObesityLevel uses at the same age;
        // in the other branch they match it except at age 13 (24.9 here against 22.9) and age 15
        // (26.9 against 25.9).
        if (isMale()) {
            if (age <= 13) {
                factor = 15.9f;
            } else if (age == 14) {
                factor = 14.9f;
            } else if (age == 15) {
                factor = 14.9f;
            } else if (age == 16) {
                factor = 15.9f;
            } else if (age == 17) {
                factor = 15.9f;
            } else if (age <= 39) {
                factor = 16.9f;
            } else if (age <= 59) {
                factor = 17.9f;
            } else {
                factor = 19.9f;
            }
        } else {
            if (age <= 6) {
                factor = 15.9f;
            } else if (age == 7) {
                factor = 16.9f;
            } else if (age == 8) {
                factor = 17.9f;
            } else if (age == 9) {
                factor = 18.9f;
            } else if (age == 10) {
                factor = 19.9f;
            } else if (age == 11) {
                factor = 21.9f;
            } else if (age == 12) {
                factor = 22.9f;
            } else if (age == 13) {
                factor = 24.9f;
            } else if (age == 14) {
                factor = 25.9f;
            } else if (age == 15) {
                factor = 26.9f;
            } else if (age == 16) {
                factor = 27.9f;
            } else if (age == 17) {
                factor = 27.9f;
            } else if (age <= 39) {
                factor = 27.9f;
            } else if (age <= 59) {
                factor = 28.9f;
            } else {
                factor = 29.9f;
            }
        }

        // Reports only the fat mass above that share of weight; anything at or below it returns 0.
        // Example: isMale(), age 30, 70 kg with 19.53 of fat gives 19.53 - 11.83, about 7.70.
        return Math.max(getBodyFatMass() - weight * factor / 100, 0f);
    }

    @Override
    protected double[] getBoneMassRange() {
        double lower;
        double upper;

        if (isMale()) {
            if (height < 160) {
                lower = 38.5f;
                upper = 46.5f;
            } else if (height < 170) {
                lower = 44.0f;
                upper = 52.400000000000006;
            } else {
                lower = 49.4;
                upper = 59.4;
            }
        } else {
            if (height < 150) {
                lower = 29.099999999999998;
                upper = 34.699999999999996;
            } else if (height < 160) {
                lower = 32.900000000000006;
                upper = 37.5f;
            } else {
                lower = 36.5f;
                upper = 42.5f;
            }
        }

        // Unlike getProteinRange, which divides the same figures by weight, these are returned as
        // they stand. Example: isMale(), 175 cm gives {0, 49.4, 59.4, 89.1}.
        return new double[] {0, lower, upper, upper * 1.5f};
    }

    @Override
    protected double getBodyAgeValue() {
        // A fat percentage of exactly 0, which covers every case that getBodyFatPercentBase
        // clamps, returns 0 before any standard is computed.
        if (getBodyFatPercentBase() == 0)
            return 0;

        double standard = 0.0f;

        if (isMale()) {
            // These height bands end at 160 and 169 (150 and 159 in the other branch) with <=, and
            // the standards are the lower figures that getBoneMassRange uses.
            standard = height <= 160 ? 38.5f : height <= 169 ? 44.0f : 49.4f;
        } else {
            standard = height <= 150 ? 29.1f : height <= 159 ? 32.9f : 36.5f;
        }

        // Treats the standard as a percent of weight. Example: isMale(), 175 cm, 70 kg gives
        // 34.58, and 47.49 - 34.58 is positive, so 0 is returned. A NaN value passes the test
        // below and comes back as NaN.
        double max = standard * weight / 100;
        double value = getFatMassPercent() - max;

        // only a shortfall (zero or negative) is reported
        return !(value > 0) ? value : 0f;
    }

    @Override
    protected double[] getFatStandard() {
        // Builds a new array on each call, so a caller that changes it does not affect later
        // calls; getBmiStandard returns this same content.
        return new double[] {0, 18.5f, 25, 30, 45};
    }

    @Override
    protected BodyAnalysisResult.BodyShape getBodyShapeLevel() {
        // fatPer is a percentage and fatMassPer a mass; each is sorted into level 1 to 3 and the
        // pair selects the shape.
        double fatPer = getBodyFatPercentBase();
        double fatMassPer = getFatMassPercent();

        boolean isMale = isMale();

        int iBFRLevel = 1;
        int iBFRMLevel = 1;
        // Cutoffs are strict on both sides: below the first gives level 1, below the second level
        // 2, otherwise 3. For whole-number ages the two cutoffs equal entries 0 and 2 of
        // computeBodyFatRange for the same age and sex, so both tables change together. Example:
        // isMale(), age 30, 27.9 % gives level 3.
        if (isMale) {
            if (age <= 7) {
                if (fatPer < 7)
                    iBFRLevel = 1;
                else if (fatPer < 25)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age <= 11) {
                if (fatPer < 7)
                    iBFRLevel = 1;
                else if (fatPer < 26)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age <= 14) {
                if (fatPer < 7)
                    iBFRLevel = 1;
                else if (fatPer < 25)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age <= 16) {
                if (fatPer < 8)
                    iBFRLevel = 1;
                else if (fatPer < 24)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age <= 17) {
                if (fatPer < 9)
                    iBFRLevel = 1;
                else if (fatPer < 23)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age < 40) {
                if (fatPer < 11)
                    iBFRLevel = 1;
                else if (fatPer < 22)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age < 60) {
                if (fatPer < 12)
                    iBFRLevel = 1;
                else if (fatPer < 23)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else {
                if (fatPer < 14)
                    iBFRLevel = 1;
                else if (fatPer < 25)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            }
        } else {
            if (age <= 6) {
                if (fatPer < 8)
                    iBFRLevel = 1;
                else if (fatPer < 25)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 7) {
                if (fatPer < 9)
                    iBFRLevel = 1;
                else if (fatPer < 25)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 8) {
                if (fatPer < 10)
                    iBFRLevel = 1;
                else if (fatPer < 26)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 9) {
                if (fatPer < 10)
                    iBFRLevel = 1;
                else if (fatPer < 28)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 10) {
                if (fatPer < 11)
                    iBFRLevel = 1;
                else if (fatPer < 29)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 11) {
                if (fatPer < 13)
                    iBFRLevel = 1;
                else if (fatPer < 31)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 12) {
                if (fatPer < 14)
                    iBFRLevel = 1;
                else if (fatPer < 32)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 13) {
                if (fatPer < 15)
                    iBFRLevel = 1;
                else if (fatPer < 34)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 14) {
                if (fatPer < 17)
                    iBFRLevel = 1;
                else if (fatPer < 35)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 15) {
                if (fatPer < 18)
                    iBFRLevel = 1;
                else if (fatPer < 36)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 16) {
                if (fatPer < 19)
                    iBFRLevel = 1;
                else if (fatPer < 37)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else if (age == 17) {
                if (fatPer < 20)
                    iBFRLevel = 1;
                else if (fatPer < 37)
                    iBFRLevel = 2;
                else
                    iBFRLevel = 3;
            } else {
                if (age > 17 && age <= 39) {
                    if (fatPer < 21)
                        iBFRLevel = 1;
                    else if (fatPer < 35)
                        iBFRLevel = 2;
                    else
                        iBFRLevel = 3;
                } else if (age <= 59) {
                    if (fatPer < 22)
                        iBFRLevel = 1;
                    else if (fatPer < 36)
                        iBFRLevel = 2;
                    else
                        iBFRLevel = 3;
                } else {
                    if (fatPer < 23)
                        iBFRLevel = 1;
                    else if (fatPer < 37)
                        iBFRLevel = 2;
                    else
                        iBFRLevel = 3;
                }
            }
        }

        isMale = isMale();

        // Mass levels use < for the lower figure and <= for the upper one, so a value equal to the
        // upper figure is still level 2. Example: 47.49 at 175 cm is below 49.4, giving level 1.
        if (isMale) {
            if (height <= 160) {
                if (fatMassPer < 38.5f)
                    iBFRMLevel = 1;
                else if (fatMassPer <= 46.5f)
                    iBFRMLevel = 2;
                else
                    iBFRMLevel = 3;
            } else if (height <= 169) {
                if (fatMassPer < 44)
                    iBFRMLevel = 1;
                else if (fatMassPer <= 52.400000000000006)
                    iBFRMLevel = 2;
                else
                    iBFRMLevel = 3;
            } else {
                if (fatMassPer < 49.4)
                    iBFRMLevel = 1;
                else if (fatMassPer <= 59.4)
                    iBFRMLevel = 2;
                else
                    iBFRMLevel = 3;
            }
        } else {
            if (height <= 150) {
                if (fatMassPer < 29.099999999999998)
                    iBFRMLevel = 1;
                else if (fatMassPer <= 34.699999999999996)
                    iBFRMLevel = 2;
                else
                    iBFRMLevel = 3;
            } else if (height <= 159) {
                if (fatMassPer < 32.900000000000006)
                    iBFRMLevel = 1;
                else if (fatMassPer <= 37.5f)
                    iBFRMLevel = 2;
                else
                    iBFRMLevel = 3;
            } else {
                if (fatMassPer < 36.5f)
                    iBFRMLevel = 1;
                else if (fatMassPer <= 42.5f)
                    iBFRMLevel = 2;
                else
                    iBFRMLevel = 3;
            }
        }

        // The fat level picks the row and the mass level the column of a 3 by 3 table. Example:
        // fat level 3 with mass level 1 gives HIDDEN_FAT.
        if (iBFRLevel == 1 && iBFRMLevel == 1)
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_SLENDER;
        else if (iBFRLevel == 1 && iBFRMLevel == 2)
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_LEAN;
        else if (iBFRLevel == 1 && iBFRMLevel == 3)
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        else if (iBFRLevel == 2 && iBFRMLevel == 1)
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_SLIM;
        else if (iBFRLevel == 2 && iBFRMLevel == 2)
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_FIT;
        else if (iBFRLevel == 2 && iBFRMLevel == 3)
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        else if (iBFRLevel == 3 && iBFRMLevel == 1)
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        else if (iBFRLevel == 3 && iBFRMLevel == 2)
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_CHUBBY;
        else if (iBFRLevel == 3 && iBFRMLevel == 3)
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_BEEFY;
        else
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    @Override
    protected double[] getBmiStandard() {
        return getFatStandard();
    }

    @Override
    protected BodyAnalysisResult.NutritionState getNutritionState() {
        double bmi = getBmi();
        // Each band includes its upper bound, so BMI 24 is NORMAL and 24.01 is OVERNUTRITION. A
        // NaN BMI fails every test and returns the last state.
        if (bmi <= 16) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
    }

    @Override
    protected double[] getVisceralStandard() {
        return new double[] {1.0f, 5.0f, 10.0f, 15.0f, 22.5f};
    }

    @Override
    protected int getNutritionValue() {
        // bMINBMI: reference point, bMAXBMI: other end of the band, bMINB: base score, bMAXB: score span
        double bMINBMI = 0.0f;
        double bMAXBMI = 0.0f;
        double bMINB = 0.0f;
        double bMAXB = 0.0f;
        double bmiScore = 0.0f;
        double fatScore = 0.0f;
        double bmi = 0.0f;
        bmi = getBmi();
        // Each score is base + (1 - |x - reference| / |far end - reference|) * span, peaking at
        // the reference. In the middle band BMI 22 scores 100 and BMI 25 about 86.3. In the top
        // band BMI 25 scores 84 and BMI 30 scores 73.2, and the score keeps falling, below 0 past
        // about BMI 63.9. In the low band the far end is the age: BMI 15 at age 40 gives 50 + (1 -
        // 3.5 / 21.5) * 34, about 78.5.
        if (bmi <= 18.5) {
            bMINBMI = 18.5f;
            bMAXBMI = age;
            bMINB = 50.0f;
            bMAXB = 34f;

        } else if (bmi < 25) {
            bMINBMI = 22.0f;
            bMAXBMI = 18.5f;
            bMINB = 84f;
            bMAXB = 16f;
        } else {
            bMINBMI = 25.0f;
            bMAXBMI = 0.0f;
            bMINB = 30f;
            bMAXB = 54.0f;
        }
        bmiScore = bMINB + (1 - Math.abs(bmi - bMINBMI) / Math.abs(bMAXBMI - bMINBMI))
                * bMAXB;
        // Below the reference the far end can be an age close to it (age 18 for BMI 18.5), so
        // there the score stops at its base.
        if (bmi <= bMINBMI) {
            bmiScore = Math.max(bmiScore, bMINB);
        }
        double fatPer = 0.0f;
        fatPer = getBodyFatPercentBase();
        // Fat bands by age are 10 to 17, 18 to 30, 31 to 40, 41 to 60, and a last band that also
        // takes every age below 10. In each, the lowest tier uses age as its far end as the BMI
        // step does, and the middle tier's reference lies below its midpoint, for example 15
        // within 12.5 to 18.
        if (age >= 10 && age <= 17) {
            if (fatPer <= 12.1) {
                bMINBMI = 12.1f;
                bMAXBMI = age;
                bMINB = 50.0f;
                bMAXB = 34f;
            } else if (fatPer < 17) {
                bMINBMI = 14.5f;
                bMAXBMI = 17.0f;
                bMINB = 84f;
                bMAXB = 16f;
            } else {
                bMINBMI = 17f;
                bMAXBMI = 0.0f;
                bMINB = 30f;
                bMAXB = 54f;

            }
        } else if (age > 17 && age <= 30) {
            if (fatPer <= 12.5) {
                bMINBMI = 12.5f;
                bMAXBMI = age;
                bMINB = 50.0f;
                bMAXB = 34f;
            } else if (fatPer < 18) {
                bMINBMI = 15.0f;
                bMAXBMI = 18f;
                bMINB = 84f;
                bMAXB = 16f;

            } else {
                bMINBMI = 18f;
                bMAXBMI = 0.0f;
                bMINB = 30f;
                bMAXB = 54f;
            }
        } else if (age > 30 && age <= 40) {
            if (fatPer <= 13.1) {
                bMINBMI = 13.1f;
                bMAXBMI = age;
                bMINB = 50.0f;
                bMAXB = 34f;
            } else if (fatPer < 18.4) {
                bMINBMI = 15.5f;
                bMAXBMI = 18.4f;
                bMINB = 84f;
                bMAXB = 16f;
            } else {
                bMINBMI = 18.4f;
                bMAXBMI = 0.0f;
                bMINB = 30f;
                bMAXB = 54f;
            }
        } else if (age > 40 && age <= 60) {
            if (fatPer <= 13.5) {
                bMINBMI = 13.5f;
                bMAXBMI = age;
                bMINB = 50.0f;
                bMAXB = 34f;
            } else if (fatPer < 19) {
                bMINBMI = 16.0f;
                bMAXBMI = 19.0f;
                bMINB = 84f;
                bMAXB = 16f;
            } else {
                bMINBMI = 19f;
                bMAXBMI = 0.0f;
                bMINB = 30f;
                bMAXB = 54f;
            }
        } else {
            if (fatPer <= 14.1) {
                bMINBMI = 14.1f;
                bMAXBMI = age;
                bMINB = 50.0f;
                bMAXB = 34f;
            } else if (fatPer < 19.4) {
                bMINBMI = 16.5f;
                bMAXBMI = 19.4f;
                bMINB = 84f;
                bMAXB = 16f;

            } else {
                bMINBMI = 19.4f;
                bMAXBMI = 0.0f;
                bMINB = 30f;
                bMAXB = 54f;
            }
        }
        // Example: age 25 with fat 16 % gives 84 + (1 - 1 / 3) * 16, about 94.67; with BMI 22
        // scoring 100 the average 97.33 rounds to 97.
        fatScore = bMINB + (1 - Math.abs(fatPer - bMINBMI) / Math.abs(bMAXBMI - bMINBMI))
                * bMAXB;
        // The same holds for fat (age 12 against 12.1 %).
        if (fatPer <= bMINBMI) {
            fatScore = Math.max(fatScore, bMINB);
        }
        // BMI and fat scores carry equal weight. Example: bmiScore 100 and fatScore 24.3 (fat 27.9%,
        // age 30) round to 77. Math.round returns a long, which is then narrowed to int.
        return (int) Math.round(bmiScore * 0.5 + fatScore * 0.5);
    }

    @Override
    protected double[] getBodyAgeRange() {
        double lower = 2.3;
        double upper = 2.7;

        if (isMale()) {
            // The negated test also sends a NaN weight to the heaviest band. With the defaults
            // above, isMale() under 60 kg and the other branch above 60 kg keep 2.3 to 2.7.
            if (!(weight < 60)) {
                if (weight <= 75) {
                    lower = 2.6999999999999997;
                    upper = 3.1;
                } else {
                    lower = 3.0;
                    upper = 3.4000000000000004;
                }
            }
        } else {
            if (weight < 45) {
                lower = 1.6;
                upper = 2.0;
            } else if (weight <= 60) {
                lower = 2.0;
                upper = 2.4000000000000004;
            }
        }

        // Example: isMale(), 70 kg gives {0, 2.7, 3.1, 4.65}.
        return new double[] {0, lower, upper, upper * 1.5};
    }

    protected double getEnergyValue() {
        // Equals getFatRatioValue times 0.68. Example: 67.84 gives about 46.13.
        return getFatMassPercent() / weight * 100 * 0.68f;
    }

    @Override
    protected double[] getBasalMetabolism() {
        double base = 0;

        // Each band uses < on its upper age, so age 30 falls in the third band (22.3 per kg for
        // isMale()), not the second. Example: isMale(), age 30, 70 kg gives about 1561.
        if (age < 18) {
            base = isMale() ? 26.0f : 25.6f;
            base = base * weight;
        } else if (age < 30) {
            base = isMale() ? 24.0f : 23.6f;
            base = base * weight;
        } else if (age < 50) {
            base = isMale() ? 22.3f : 21.7f;
            base = base * weight;
        } else {
            base = isMale() ? 21.5f : 20.7f;
            base = base * weight;
        }

        // Unlike the other ranges this has three entries: 0, the value, and 1.5 times it.
        return new double[] {0.0f, base, base * 1.5f};
    }

    @Override
    protected double[] getIdealWeightRange() {

        //Standard weight（kg）= (Height（cm） - 80) × 70%  (male)

        //Standard weight（kg） =（height（cm） - 70）× 60%    (female)

        double stdWeightBase = 0;
        double deviationProp = 0.2f;


        if (isMale()) {

            stdWeightBase = (height-80)*0.7f;
        }
        else
        {
            stdWeightBase = (height-70)*0.6f;

        }

        // The four limits sit at 80, 90, 110 and 120 % of the standard weight, and the array lists
        // them in that order before 1.5 times the maximum. Example: isMale(), 175 cm gives 66.5
        // and {0, 53.2, 59.85, 73.15, 79.8, 119.7}. Heights below 80 cm (70 cm in the other
        // branch) make the base negative, and the entries then descend.
        double minWeight = stdWeightBase-stdWeightBase*deviationProp;
        double lowWeight = stdWeightBase-stdWeightBase*(deviationProp/2);

        double maxWeight = stdWeightBase+stdWeightBase*deviationProp;

        double highWeight = stdWeightBase+stdWeightBase*(deviationProp/2);

        return new double[] {0.0f, minWeight, lowWeight, highWeight, maxWeight,maxWeight*1.5f,};
    }

    @Override
    protected double[] getVisceralRange() {
        // Constant bands: {0, 16, 18, 27} for isMale() and {0, 14, 16, 24} otherwise.
        double high = isMale() ? 18 : 16;
        double low = isMale() ? 16 : 14;

        return new double[] {0, low, high, high * 1.5f};
    }

    @Override
    protected double[] getMineralRange() {
        // Scales 16 to 18 % (14 to 16 % otherwise) by weight. Example: 70 kg with isMale() gives
        // {0, 11.2, 12.6, 18.9}.
        double high = isMale() ? weight * 0.18 : weight * 0.16;
        double low = isMale() ? weight * 0.16 : weight * 0.14;

        return new double[] {0, low, high, high * 1.5f};
    }

    protected double[] computeBodyFatRange() {
        double lower = 0.0f;
        double upper = 0.0f;
        double lowerLimit = 0.0f;
        double upperLimit = 0.0f;

        // Ages take a band up to 6, one band per year from 7 to 17, then 18 to 39, 40 to 59 and 60
        // up. In the first band the inner limits 16 and 25 hold for both sexes; only the outer
        // ones differ.
        if (age <= 6) {
            lower = isMale() ? 7 : 8;
            upper = isMale() ? 30 : 29;
            lowerLimit = 16.0f;
            upperLimit = 25.0f;
        } else if (age == 7) {
            lower = isMale() ? 7 : 9;
            upper = 30;
            lowerLimit = isMale() ? 16 : 17;
            upperLimit = 25.0f;
        } else if (age == 8) {
            lower = isMale() ? 7 : 10;
            upper = isMale() ? 30 : 31 ;
            lowerLimit = isMale() ? 16 : 18;
            upperLimit = 26.0f;
        } else if (age == 9) {
            lower = isMale() ? 7 : 10;
            upper = isMale() ? 30 : 32 ;
            lowerLimit = isMale() ? 16 : 19;
            upperLimit = isMale() ? 26 : 28;
        } else if (age == 10) {
            lower = isMale() ? 7 : 11;
            upper = isMale() ? 30 : 33 ;
            lowerLimit = isMale() ? 16 : 20;
            upperLimit = isMale() ? 26 : 29;
        } else if (age == 11) {
            lower = isMale() ? 7 : 13;
            upper = isMale() ? 30 : 35 ;
            lowerLimit = isMale() ? 16 : 22;
            upperLimit = isMale() ? 26 : 31;
        } else if (age == 12) {
            lower = isMale() ? 7 : 14;
            upper = isMale() ? 30 : 36 ;
            lowerLimit = isMale() ? 16 : 23;
            upperLimit = isMale() ? 25 : 32;
        } else if (age == 13) {
            lower = isMale() ? 7 : 15;
            upper = isMale() ? 30 : 38 ;
            lowerLimit = isMale() ? 16 : 25;
            upperLimit = isMale() ? 25 : 34;
        } else if (age == 14) {
            lower = isMale() ? 7 : 17;
            upper = isMale() ? 29 : 39 ;
            lowerLimit = isMale() ? 15 : 26;
            upperLimit = isMale() ? 25 : 35;
        } else if (age == 15) {
            lower = isMale() ? 8 : 18;
            upper = isMale() ? 29 : 40 ;
            lowerLimit = isMale() ? 15 : 27;
            upperLimit = isMale() ? 24 : 36;
        } else if (age == 16) {
            lower = isMale() ? 8 : 19;
            upper = isMale() ? 28 : 41 ;
            lowerLimit = isMale() ? 16 : 28;
            upperLimit = isMale() ? 24 : 37;
        } else if (age == 17) {
            lower = isMale() ? 9 : 20;
            upper = isMale() ? 28 : 41 ;
            lowerLimit = isMale() ? 16 : 28;
            upperLimit = isMale() ? 23 : 37;
        } else if (age <= 39) {
            lower = isMale() ? 11 : 21;
            upper = isMale() ? 27 : 40 ;
            lowerLimit = isMale() ? 17 : 28;
            upperLimit = isMale() ? 22 : 35;
        } else if (age <= 59) {
            lower = isMale() ? 12 : 22;
            upper = isMale() ? 28 : 41 ;
            lowerLimit = isMale() ? 18 : 29;
            upperLimit = isMale() ? 23 : 36;
        } else {
            lower = isMale() ? 14 : 23;
            upper = isMale() ? 30 : 42 ;
            lowerLimit = isMale() ? 20 : 30;
            upperLimit = isMale() ? 25 : 37;
        }

        // The order is outer low, inner low, inner high, outer high. getFatPercentRange and
        // getFatMassRange read indexes 0..3 in this order. Example: male, age 30 gives {11, 17,
        // 22, 27}.
        return new double[] {lower, lowerLimit, upperLimit, upper};
    }

    @Override
    protected double[] getMuscleStandard() {
        // Example: isMale() gives {0, 8.6, 16.7, about 25.05}.
        double low = isMale() ? 8.6 : 18.5;
        double high = isMale() ? 16.7 : 26.7;

        return new double[] {0, low, high, high * 1.5f};
    }

    @Override
    protected double[] getWaterStandard() {
        // Example: isMale() gives {0, 49, 59, 88.5}.
        double low = isMale() ? 49.0f : 40.0f;
        double high = isMale() ? 59.0f : 50.0f;

        return new double[] {0, low, high, high * 1.5f};
    }

    @Override
    protected double[] getProteinMassRange() {


        // Uses the same figures as getWaterStandard, scaled by weight / 100 so they become masses.
        double low = isMale() ? 49.0f : 40.0f;
        double high = isMale() ? 59.0f : 50.0f;

        return new double[] {0, low * (weight / 100), high * (weight / 100), high * (weight / 100) * 1.5f};

    }

}
