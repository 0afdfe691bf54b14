/*
 * Computes body-composition figures, grades and reference bands by overriding the protected hooks
 * of BodyCompositionCalculator. It reads the height, weight, age and sexCode fields it inherits,
 * and analyze passes its arguments straight to the superclass. Most of the chain starts at
 * getBodyFatPercentBase, a formula on BMI, age and sex that feeds getBodyFatMass, getMuscleScore,
 * getObesityLevel, getBodyShapeLevel and getNutritionValue. getFatMassPercent (weight minus fat
 * mass minus getBoneMass) feeds the ratio, protein, energy and body-shape figures. Although the
 * class is named for one sex, most methods branch on isMale() and hold a second set of values.
 * Every array-returning override builds a fresh array whose last element is the one before it
 * times 1.5, and only getInstance writes a field.
 */
package com.quanolin.vtble;

import com.quanolin.vtble.model.BodyAnalysisResult;
import com.quanolin.vtble.model.UserInfo;

public class MaleBodyMetrics extends BodyCompositionCalculator {
    /**
     * Single object handed out by getInstance; being protected and static, code in the same
     * package or a subclass can also read or replace it.
     */
    protected static MaleBodyMetrics instance2;
    public static MaleBodyMetrics getInstance() {
        // Lazy creation: the first call builds the object and every later call returns that same
        // object.
        if(instance2 == null) {
            instance2 = new MaleBodyMetrics();
        }
        return instance2;
    }
    @Override
    public BodyAnalysisResult analyze(UserInfo userInfo, double bodyFatPercent, double bodyMass, double bodyWaterPercent, String bodyType) {
        // Adds nothing to the superclass; the hooks below are reached through whatever
        // super.analyze calls.
        return super.analyze(userInfo, bodyFatPercent, bodyMass, bodyWaterPercent, bodyType);
    }

    @Override
    protected double getDefaultValue() {
        // With height in centimetres, dividing by 10000 turns cm² into m², so this is the weight
        // at BMI 22. Example: height 175 gives 22 × 30625 / 10000 = 67.375 kg. getBodyWaterValue
        // subtracts it from weight.
        return 22 * height * height / 10000;
    }

    @Override
    protected double getBodyFatPercentBase() {
        // Maps sexCode 0 to 1 and sexCode 1 to 0, so the 10.8 term is subtracted only when sexCode
        // is even. It does not use isMale().
        int gender = (sexCode + 1) % 2;
        // Worked example used through this file: weight 70, height 175 (BMI about 22.86), age 30,
        // sexCode 1 gives 27.43 + 6.9 − 0 − 5.4 = 28.93 %.
        double value = (1.2f * getBmi() + 0.23 * age - 10.8 * gender - 5.4);
        // Negative results are clamped to 0, which getBodyAgeValue treats as "no result" and
        // returns 0 for.
        return value > 0f ? value : 0f;
    }

    @Override
    protected double getBodyFatMass() {
        // Converts the percentage into kilograms of the body weight, for example 70 × 28.93 / 100
        // ≈ 20.25 kg. getVisceralInt, getObesityLevel, getMineralValue and getFatMassPercent's
        // subtraction rely on this figure.
        return weight * getBodyFatPercentBase() / 100f;
    }

    @Override
    protected double getR() {
        // Evaluated left to right, so height is multiplied by 0.597 and then halved. Example:
        // 1.396 + 52.24 + 6.93 − 0.27 ≈ 60.29 for 175 cm, 70 kg, age 30.
        return 1.396 + 0.597 * height / 2 + 0.099 * weight - 0.009 * age;
    }

    @Override
    protected double getWaterValue() { //水含量，kg
        // Treats getR as a percentage of weight: 60.29 × 70 / 100 ≈ 42.2 kg in the running
        // example.
        return getR() * weight / 100f;
    }

    @Override
    protected double getBoneMass() { //骨量，kg
        // Intermediate value of the order of tens of millions; the sex factors change both the age
        // slope (5 or 8 per year from age 30) and the constant subtracted. Example, male age 30 at
        // BMI 22.86: 18,800,000 + 286,935 − 320,000 = 18,766,935.
        double value = 18800f * (1000f - (isMale() ? 5f : 8f) * (age - 30f)) + 1445f * (10f * getBmi() - 30f) - (isMale() ? 320000f : 290000f);
        // Scales that value down and by weight: 18,766,935 / 40000 ≈ 469.2, × 70 / 11000 ≈ 2.99
        // kg.
        return value / 40000f * weight / 11000f;
    }

    @Override
    protected double getFatRatioValue() {
        // Expresses the getFatMassPercent kilograms as a share of weight, for example 46.76 / 70 ×
        // 100 ≈ 66.8 %. A weight of 0 makes this a division by zero in double arithmetic, which
        // yields infinity or NaN rather than an exception.
        return getFatMassPercent() / weight * 100f;
    }

    @Override
    protected double getFatMassPercent() {
        // Returns kilograms, not a percentage: weight minus fat mass minus bone mass, for example
        // 70 − 20.25 − 2.99 ≈ 46.76 kg. getProteinValue, getEnergyValue, getBodyAgeValue and
        // getBodyShapeLevel all start from this value.
        double value = weight - weight * getBodyFatPercentBase() / 100f - getBoneMass();
        return value;
    }

    @Override
    protected double getLeanMassValue() {
        // 35 % of the getFatRatioValue share, for example 0.35 × 66.8 ≈ 23.4.
        return 0.35f * getFatRatioValue();
    }

    @Override
    protected double getWaterRatioValue() {
        // Applies getLeanMassValue as a percentage of weight, for example 23.4 × 70 / 100 ≈ 16.4
        // kg.
        return getLeanMassValue() * weight / 100f;
    }

    @Override
    protected int getBodyAgeInt() {
        // Harris-Benedict formula
        double value;
        // Male example: 13.7 × 70 + 66 + 5 × 175 − 6.8 × 30 = 959 + 66 + 875 − 204 = 1696, and the
        // int cast then truncates toward zero.
        if (isMale()) value = (13.7 * weight + 66 + 5 * height - 6.8 * age);
        else value = 9.6 * weight + 655 + 1.7 * height - 4.7 * age;
        return (int) value;
    }

    @Override
    protected int getVisceralInt() { //内脏脂肪
        // Product of weight and height with fixed factors; for 70 kg and 175 cm it is about 32.03.
        // It is the divisor two lines below, so a zero height or weight makes that division
        // infinite or NaN.
        double visceralFatArea = weight * 0.444 * height * 0.663 * 88.83 / 10000.0;

        double bodyFatMass = getBodyFatMass();
        // Fraction of weight left after taking fat mass over 80, for example 1 − 20.25 / 80 ≈
        // 0.747. It goes negative once fat mass exceeds 80 kg.
        double skeletalCoeff = 1.0f - (bodyFatMass / 80.0f);
        double skeletalMass = skeletalCoeff * weight;
        // The fat-mass term dominates: 0.3 × (20.25 / 0.2 + 52.28 / 32.03) / 2 ≈ 0.3 × 102.9 / 2 ≈
        // 15.4.
        double visceralFatIndex = (0.3 * (bodyFatMass / 0.2f + skeletalMass / visceralFatArea)) / 2f;
        // Adds 0.7 per year of age and truncates, for example 21 + 15.4 → 36. There is no upper or
        // lower clamp.
        int visceralGrade = (int) (0.7 * age + visceralFatIndex);
        return visceralGrade;
    }

    @Override
    protected double[] getWeightRange() {
        // Same array as getIdealWeightRange, rebuilt on each call.
        return getIdealWeightRange();
    }

    @Override
    protected int getMuscleScore() {
        // Defaults are for isMale(); the next block swaps in a smaller fat factor and a larger
        // offset for the other sex.
        double fatFactor = 10.0f;
        double offset = 60000.0f;
        if (!isMale()) {
            fatFactor = 7f;
            offset = 80000f;
        }
        double subValue = age * 1500.0f;
        double subValue2 = getBmi() * 100.0f;
        // BMI × 100 × fat percent × factor, for example 2285.7 × 28.93 × 10 ≈ 661,253 in the male
        // example.
        double conScore = subValue2 * getBodyFatPercentBase() * fatFactor;
        double sum = (conScore + subValue - offset);
        double finalValue = 0;
        // A negative sum leaves finalValue at 0, which the clamp further down lifts to 1. Example:
        // 661,253 + 45,000 − 60,000 = 646,253 gives 6.46.
        if (sum >= 0) {
            finalValue = sum / 100000.0f; //肌肉得分
        }
        double fatPercentBase = getBodyFatPercentBase();
        // Compares fat percent with the score on the same ×10 scale, for example 289.3 − 64.6 ≈
        // 224.7.
        double muscleMassRatio = 10.0f * fatPercentBase - 10.0f * finalValue; //肌肉指数
        // Adjusts the score only when fat percent is above 25.6 (a NaN also passes, because the
        // test is negated). A ratio from 0 to 10 lowers the score by one, and a negative ratio
        // replaces the score with fatPercentBase − 1. Ratios above 10, as in the example, leave it
        // unchanged.
        if (!(fatPercentBase <= 25.6)) {
            if (muscleMassRatio >= 0 && muscleMassRatio <= 10) {
                finalValue = finalValue - 1.0f;
            } else if (!(muscleMassRatio > 10)) {
                finalValue = fatPercentBase - 1.0f;
            }
        }
        int muscleScore = (int) Math.round(finalValue); //肌肉得分
        // Rounds half up, then floors the result at 1, so the score is at least 1 and has no upper
        // limit. The example rounds 6.46 to 6.
        muscleScore = muscleScore < 1 ? 1 : muscleScore;
        return muscleScore; // 肌肉得分
    }

    @Override
    protected BodyAnalysisResult.ObesityLevel getObesityLevel() {
        //肥胖等级：标准、超重、轻度肥胖、中度肥胖
        boolean isMale = this.isMale();
        // Three ascending kilogram limits, each a per-age, per-sex percentage of weight. The
        // result comes from where getBodyFatMass falls among them.
        double normalLimit = 0;
        double overweightLimit = 0;
        double mildLimit = 0;
        if (isMale) {
            //男士
            if (age <= 7) {
                normalLimit = 15.9f * weight / 100;
                overweightLimit = 24.9f * weight / 100;
                mildLimit = 29.9f * weight / 100;
            } else if (age <= 11) {
                normalLimit = 15.9f * weight / 100;
                overweightLimit = 25.9f * weight / 100;
                mildLimit = 29.9f * weight / 100;
            } else if (age <= 13) {
                normalLimit = 15.9f * weight / 100;
                overweightLimit = 24.9f * weight / 100;
                mildLimit = 29.9f * weight / 100;
            } else if (age == 14) {
                normalLimit = 14.9f * weight / 100;
                overweightLimit = 24.9f * weight / 100;
                mildLimit = 28.9f * weight / 100;
            } else if (age == 15) {
                normalLimit = 14.9f * weight / 100;
                overweightLimit = 23.9f * weight / 100;
                mildLimit = 28.9f * weight / 100;
            } else if (age == 16) {
                normalLimit = 15.9f * weight / 100;
                overweightLimit = 23.9f * weight / 100;
                mildLimit = 27.9f * weight / 100;
            } else if (age == 17) {
                normalLimit = 15.9f * weight / 100;
                overweightLimit = 22.9f * weight / 100;
                mildLimit = 27.9f * weight / 100;
            } else if (age <= 39) {
                // Male age 30, 70 kg: limits 11.83, 15.33 and 18.83 kg, so the example fat mass of
                // 20.25 kg falls past mildLimit and is graded moderate.
                normalLimit = 16.9f * weight / 100;
                overweightLimit = 21.9f * weight / 100;
                mildLimit = 26.9f * weight / 100;
            } else if (age <= 59) {
                normalLimit = 17.9f * weight / 100;
                overweightLimit = 22.9f * weight / 100;
                mildLimit = 27.9f * weight / 100;
            } else {
                normalLimit = 19.9f * weight / 100;
                overweightLimit = 24.9f * weight / 100;
                mildLimit = 29.9f * weight / 100;
            }

        } else {
            if (age <= 6) {
                normalLimit = 15.9f * weight / 100;
                overweightLimit = 24.9f * weight / 100;
                mildLimit = 28.9f * weight / 100;
            } else if (age == 7) {
                normalLimit = 16.9f * weight / 100;
                overweightLimit = 24.9f * weight / 100;
                mildLimit = 29.9f * weight / 100;
            } else if (age == 8) {
                normalLimit = 17.9f * weight / 100;
                overweightLimit = 25.9f * weight / 100;
                mildLimit = 30.9f * weight / 100;
            } else if (age == 9) {
                normalLimit = 18.9f * weight / 100;
                overweightLimit = 27.9f * weight / 100;
                mildLimit = 31.9f * weight / 100;
            } else if (age == 10) {
                normalLimit = 19.9f * weight / 100;
                overweightLimit = 30.9f * weight / 100;
                mildLimit = 34.9f * weight / 100;
            } else if (age == 11) {
                normalLimit = 21.9f * weight / 100;
                overweightLimit = 30.9f * weight / 100;
                mildLimit = 34.9f * weight / 100;
            } else if (age == 12) {
                normalLimit = 22.9f * weight / 100;
                overweightLimit = 31.9f * weight / 100;
                mildLimit = 35.9f * weight / 100;
            } else if (age == 13) {
                normalLimit = 22.9f * weight / 100;
                overweightLimit = 31.9f * weight / 100;
                mildLimit = 35.9f * weight / 100;
            } else if (age == 14) {
                normalLimit = 25.9f * weight / 100;
                overweightLimit = 34.9f * weight / 100;
                mildLimit = 38.9f * weight / 100;
            } else if (age == 15) {
                normalLimit = 25.9f * weight / 100;
                overweightLimit = 34.9f * weight / 100;
                mildLimit = 38.9f * weight / 100;
            } else if (age == 16) {
                normalLimit = 27.9f * weight / 100;
                overweightLimit = 36.9f * weight / 100;
                mildLimit = 40.9f * weight / 100;
            } else if (age <= 17) {
                normalLimit = 27.9f * weight / 100;
                overweightLimit = 36.9f * weight / 100;
                mildLimit = 40.9f * weight / 100;
            } else if (age <= 39) {
                normalLimit = 27.9f * weight / 100;
                overweightLimit = 34.9f * weight / 100;
                mildLimit = 39.9f * weight / 100;
            } else if (age <= 59) {
                normalLimit = 28.9f * weight / 100;
                overweightLimit = 35.9f * weight / 100;
                mildLimit = 40.9f * weight / 100;
            } else {
                normalLimit = 29.9f * weight / 100;
                overweightLimit = 36.9f * weight / 100;
                mildLimit = 41.9f * weight / 100;
            }
        }
        double fatMassKg = getBodyFatMass();
        // Each limit is inclusive on its upper side. The final else-if holds for any number above
        // mildLimit, so INVALID below is reached only when fatMassKg is NaN and all comparisons
        // fail.
        if (fatMassKg <= normalLimit) {
            return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (fatMassKg <= overweightLimit) {
            return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (fatMassKg <= mildLimit) {
            return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (fatMassKg > mildLimit) {
            return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    @Override
    protected double[] getFatPercentRange() {
        // Uses indices 0 to 3 of the age and sex table. The array here adds a floor of 1 % and a
        // top of 1.5 × the very-high rate, for example {1, 11, 17, 22, 27, 40.5} for a male aged
        // 30.
        double[] levels = getBodyFatStandards();
        double lowRate = levels[0];
        double normalRate = levels[1];
        double highRate = levels[2];
        double veryHighRate = levels[3];
        double array[] = new double[]{1f, lowRate, normalRate, highRate, veryHighRate, veryHighRate * 1.5f};
        return array; //肌肉范围
    }

    @Override
    protected double getSkeletalValue() {
        double bodyFatPercent = getBodyFatPercentBase();
        int muscleScore = getMuscleScore();
        // Fat percent minus 0.4 per muscle point, for example 28.93 − 0.4 × 6 = 26.53. It calls
        // getBodyFatPercentBase twice over, once directly and once inside getMuscleScore.
        return bodyFatPercent - 0.4f * muscleScore;
    }

    @Override
    protected double[] getFatMassRange() {
        // Same table as getFatPercentRange, converted to kilograms of the current weight.
        double[] bodyFatArray = getBodyFatStandards();
        double lowRate = bodyFatArray[0];
        double midThreshold = weight * bodyFatArray[1] / 100f;
        double highThreshold = weight * bodyFatArray[2] / 100f;
        double veryHigh = weight * bodyFatArray[3] / 100f;
        // lowRate is still a percentage here and gets scaled in place. The others are already
        // kilograms. Example: male, age 30, 70 kg gives {0.7, 7.7, 11.9, 15.4, 18.9, 28.35}.
        double fatMassArray[] = new double[]{1f * weight / 100f, lowRate * weight / 100f, midThreshold, highThreshold, veryHigh, veryHigh * 1.5f};
        return fatMassArray; //脂肪重量范围
    }

    @Override
    protected double getVisceralFatValue() {
        // The bone terms cancel, so this equals weight − getBodyFatMass, for example 70 − 20.25 =
        // 49.75.
        return getFatMassPercent() + getBoneMass();
    }

    @Override
    protected double[] getWaterPercentRange() {
        double high;
        double low;
        // Each age branch assigns the same bounds, so the result depends only on isMale().
        // Example: male gives {0, 55, 65, 97.5}.
        if (age < 6) {
            low = isMale() ? 55f : 45;
            high = isMale() ? 65f : 60;
        } else {
            if (age <= 80) {
                low = isMale() ? 55f : 45;
                high = isMale() ? 65f : 60;
            } else {
                low = isMale() ? 55f : 45;
                high = isMale() ? 65f : 60;
            }
        }
        double[] waterArray = new double[]{0f, low, high, high * 1.5f};
        return waterArray;
    }

    @Override
    protected double getProteinValue() {
        // 68 % of the getFatMassPercent kilograms, for example 46.76 × 0.68 ≈ 31.8.
        return getFatMassPercent() * 0.68f;
    }

    @Override
    protected double[] getMuscleMassRange() {
        double high;
        double low;
        // Uses the same percentage bounds as getWaterPercentRange, applied to weight. Example:
        // male at 70 kg gives {0, 38.5, 45.5, 68.25}.
        if (age < 6) {
            low = isMale() ? 55f : 45;
            high = isMale() ? 65f : 60;
        } else {
            if (age <= 80) {
                low = isMale() ? 55f : 45;
                high = isMale() ? 65f : 60;
            } else {
                low = isMale() ? 55f : 45;
                high = isMale() ? 65f : 60;
            }
        }

        double muscleMassArray[] = new double[]{0f, low * weight / 100f, weight * high / 100f, weight * high / 100f * 1.5f};
        return muscleMassArray; //肌肉重量范围
    }

    @Override
    protected double getBodyWaterValue() {
        // Positive only when weight is above the BMI-22 weight, for example 70 − 67.375 = 2.625.
        // It is negative when weight is below that weight.
        double defaultWeight = getDefaultValue();
        return weight - defaultWeight;
    }

    @Override
    protected double[] getProteinRange() {
        double upper;
        double lower;
        // Height bands are lower-bound exclusive: 160 and 170 start the next band here.
        // getBodyShapeLevel and getBodyAgeValue use 160 and 169 as inclusive tops instead.
        if (isMale()) {
            if (height < 160) {
                lower = 38.5f;
                upper = 46.5f;
            } else if (height < 170) {
                lower = 44f;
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
        // Fixed kilogram bounds become percentages of the current weight. Example: male at 175 cm
        // and 70 kg gives {0, 70.57, 84.86, 127.29}. A weight of 0 makes both percentages
        // infinite.
        double maxPercent = upper / weight * 100f;
        double minPercent = lower / weight * 100f;
        double proteinArray[] = new double[]{0f, minPercent, maxPercent, 1.5f * maxPercent};
        return proteinArray; //蛋白质范围

    }

    @Override
    protected double getMineralValue() { //无机盐，Kg
        double value2;
        if (isMale()) {
            // For the male branch these percentages equal normalLimit in getObesityLevel at every
            // age.
            if (age <= 13) {
                value2 = 15.9f * weight / 100f;
            } else {
                if (age == 14 || age == 15) {
                    value2 = 14.9f * weight / 100f;
                } else if (age == 16 || age == 17) {
                    value2 = 15.9f * weight / 100f;
                } else if (age <= 39) {
                    value2 = 16.9f * weight / 100f;
                } else if (age <= 59) {
                    value2 = 17.9f * weight / 100f;
                } else {
                    value2 = 19.9f * weight / 100f;
                }
            }
        } else {
            if (age <= 6) {
                value2 = 15.9f * weight / 100f;
            } else if (age == 7) {
                value2 = 16.9f * weight / 100f;
            } else if (age == 8) {
                value2 = 17.9f * weight / 100f;
            } else if (age == 9) {
                value2 = 18.9f * weight / 100f;
            } else if (age == 10) {
                value2 = 19.9f * weight / 100f;
            } else if (age == 11) {
                value2 = 21.9f * weight / 100f;
            } else if (age == 12) {
                value2 = 22.9f * weight / 100f;
            } else if (age == 13) {
                value2 = 24.9f * weight / 100f;
            } else if (age == 14) {
                value2 = 25.9f * weight / 100f;
            } else if (age == 15) {
                value2 = 26.9f * weight / 100f;
            } else if (age == 16) {
                value2 = 27.9f * weight / 100f;
            } else if (age == 17) {
                value2 = 27.9f * weight / 100f;
            } else if (age <= 39) {
                value2 = 27.9f * weight / 100f;
            } else if (age <= 59) {
                value2 = 28.9f * weight / 100f;
            } else {
                value2 = 29.9f * weight / 100f;
            }
        }
        // Fat mass above the per-age allowance, floored at 0, for example 20.25 − 11.83 = 8.42 kg
        // for a male aged 30 at 70 kg.
        value2 = getBodyFatMass() - value2;
        return value2 < 0 ? 0 : value2;
    }


    @Override
    protected double[] getBoneMassRange() {
        double boneHigh = 0;
        double boneLow = 0;
        // Same kilogram bounds and height bands as getProteinRange, but returned as kilograms
        // without dividing by weight. Example: male at 175 cm gives {0, 49.4, 59.4, 89.1}.
        if (isMale()) {
            if (height < 160) {
                boneLow = 38.5;
                boneHigh = 46.5;
            } else if (height < 170) {
                boneLow = 44.0;
                boneHigh = 52.400000000000006;
            } else {
                boneLow = 49.4;
                boneHigh = 59.4;
            }
        } else {
            if (height < 150) {
                boneLow = 29.099999999999998;
                boneHigh = 34.699999999999996;
            } else if (height < 160) {
                boneLow = 32.900000000000006;
                boneHigh = 37.5;
            } else {
                boneLow = 36.5;
                boneHigh = 42.5;
            }
        }
        double boneArray[] = new double[]{0f, boneLow, boneHigh, boneHigh * 1.5f};
        return boneArray; //骨量范围（带标准）
    }

    @Override
    protected double getBodyAgeValue() { //生理年龄
        double standard = 0;
        double bodyFat = getBodyFatPercentBase();
        // Exact comparison works because getBodyFatPercentBase returns exactly 0 whenever its
        // formula clamps.
        if (bodyFat == 0) {
            return 0;
        }
        if (isMale()) {
            // Inclusive height tops (160, 169), so a 169.5 cm male lands in the highest band.
            if (this.height <= 160) {
                standard = weight * 38.5f / 100f;
            } else if (this.height <= 169) {
                standard = weight * 44f / 100f;
            } else {
                standard = weight * 49.4f / 100f;
            }
        } else {
            if (this.height <= 150) {
                standard = weight * 29.1f / 100f;
            } else if (this.height <= 159) {
                standard = weight * 32.9f / 100f;
            } else {
                standard = weight * 36.5f / 100f;
            }
        }
        double difference = getFatMassPercent() - standard;
        // Returns 0 when getFatMassPercent is at or above the standard, otherwise the negative
        // shortfall in kilograms. Example: 46.76 − 34.58 is positive, so 0.
        return difference > 0 ? 0 : difference;
    }

    @Override
    protected double[] getFatStandard() {
        // New array on each call, so callers that change it do not affect later results.
        return new double[]{0, 18.5f, 25f, 30f, 45f};
    }

    @Override
    protected BodyAnalysisResult.BodyShape getBodyShapeLevel() {

        // 体型：0（未指定），1（偏瘦），2（标准），3（偏胖）
        int value1 = 0;
        // Second axis, from 1 to 3, graded on getFatMassPercent kilograms against height bands.
        // value1 grades fat percent against per-age cut-offs, and the pair picks one of nine
        // shapes.
        int value2 = 0;
        double value3 = getBodyFatPercentBase();
        double value4 = getFatMassPercent();

        if (isMale()) {
            if (age <= 7) {
                if (value3 < 7) {
                    value1 = 1;
                } else if (value3 < 25) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age <= 11) {
                if (value3 < 7) {
                    value1 = 1;
                } else if (value3 < 26) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age <= 14) {
                if (value3 < 7) {
                    value1 = 1;
                } else if (value3 < 25) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age <= 16) {
                if (value3 < 8) {
                    value1 = 1;
                } else if (value3 < 24) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age <= 17) {
                if (value3 < 9) {
                    value1 = 1;
                } else if (value3 < 23) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age < 40) {
                // Male age 30 with 28.93 % is at or above 22, so value1 is 3.
                if (value3 < 11) {
                    value1 = 1;
                } else if (value3 < 22) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age < 60) {
                if (value3 < 12) {
                    value1 = 1;
                } else if (value3 < 23) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else {
                if (value3 < 14) {
                    value1 = 1;
                } else if (value3 < 25) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            }
        } else {
            if (age <= 6) {
                if (value3 < 8) {
                    value1 = 1;
                } else if (value3 < 25) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 7) {
                if (value3 < 9) {
                    value1 = 1;
                } else if (value3 < 25) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 8) {
                if (value3 < 10) {
                    value1 = 1;
                } else if (value3 < 26) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 9) {
                if (value3 < 10) {
                    value1 = 1;
                } else if (value3 < 28) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 10) {
                if (value3 < 11) {
                    value1 = 1;
                } else if (value3 < 29) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 11) {
                if (value3 < 13) {
                    value1 = 1;
                } else if (value3 < 31) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 12) {
                if (value3 < 14) {
                    value1 = 1;
                } else if (value3 < 32) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 13) {
                if (value3 < 15) {
                    value1 = 1;
                } else if (value3 < 34) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 14) {
                if (value3 < 17) {
                    value1 = 1;
                } else if (value3 < 35) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 15) {
                if (value3 < 18) {
                    value1 = 1;
                } else if (value3 < 36) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 16) {
                if (value3 < 19) {
                    value1 = 1;
                } else if (value3 < 37) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age == 17) {
                if (value3 < 20) {
                    value1 = 1;
                } else if (value3 < 37) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age > 17 && age <= 39) {
                if (value3 < 21) {
                    value1 = 1;
                } else if (value3 < 35) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else if (age <= 59) {
                if (value3 < 22) {
                    value1 = 1;
                } else if (value3 < 36) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            } else {
                if (value3 < 23) {
                    value1 = 1;
                } else if (value3 < 37) {
                    value1 = 2;
                } else {
                    value1 = 3;
                }
            }
        }
        // Lower bounds are exclusive and upper bounds inclusive. The male example of 46.76 kg at
        // 175 cm is under 49.4, so value2 is 1 and the result is HIDDEN_FAT.
        if (isMale()) {
            if (height <= 160) {
                if (value4 < 38.5f) {
                    value2 = 1;
                } else if (value4 <= 46.5f) {
                    value2 = 2;
                } else {
                    value2 = 3;
                }
            } else if (height <= 169) {
                if (value4 < 44f) {
                    value2 = 1;
                } else if (value4 <= 52.400000000000006) {
                    value2 = 2;
                } else {
                    value2 = 3;
                }
            } else {
                if (value4 < 49.4) {
                    value2 = 1;
                } else if (value4 <= 59.4) {
                    value2 = 2;
                } else {
                    value2 = 3;
                }
            }
        } else {
            if (height <= 150) {
                if (value4 < 29.099999999999998) {
                    value2 = 1;
                } else if (value4 <= 34.699999999999996) {
                    value2 = 2;
                } else {
                    value2 = 3;
                }
            } else if (height <= 159) {
                if (value4 < 32.900000000000006) {
                    value2 = 1;
                } else if (value4 <= 37.5f) {
                    value2 = 2;
                } else {
                    value2 = 3;
                }
            } else {
                if (value4 < 36.5f) {
                    value2 = 1;
                } else if (value4 <= 42.5f) {
                    value2 = 2;
                } else {
                    value2 = 3;
                }
            }
        }
        if (value1 == 1 && value2 == 1) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (value1 == 1 && value2 == 2) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (value1 == 1 && value2 == 3) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (value1 == 2 && value2 == 1) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (value1 == 2 && value2 == 2) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (value1 == 2 && value2 == 3) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (value1 == 3 && value2 == 1) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (value1 == 3 && value2 == 2) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (value1 == 3 && value2 == 3) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    @Override
    protected double[] getBmiStandard() {
        // Returns the same five values as getFatStandard, as a fresh array.
        return getFatStandard();
    }

    @Override
    protected BodyAnalysisResult.NutritionState getNutritionState() {
        double BMI = getBmi();
        // Each threshold is inclusive: BMI 24.0 is normal and anything over 28 is the top state.
        // The example BMI of 22.86 is normal.
        if (BMI <= 16f) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;//"严重营养不良";
        } else if (BMI <= 17.5f) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;//"中度营养不良";
        } else if (BMI <= 18.5f) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;//"营养不良";
        } else if (BMI <= 24f) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_NORMAL;//"正常";
        } else if (BMI <= 28f) {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;//"营养过剩";
        } else {
            return BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;//"严重营养过剩";

        }
    }

    @Override
    protected double[] getVisceralStandard() {
        return new double[]{1f, 5f, 10f, 15f, 22.5f};
    }


    @Override
    protected int getNutritionValue() {
        // Averages two sub-scores built the same way, one on BMI and one on getBodyFatPercentBase.
        // Each picks a band holding a target, a reference point, a base and a weight. The middle
        // band scores from 84 to 100, the low band from 50 to 84, and the high band from 30
        // downward without a floor.
        double BMI = getBmi();
        double bmiTarget = 18.5f;
        double bmiRef = 16f;
        double bmiBase = 50f;
        double bmiWeight = 34;
        if (BMI <= 18.5f) {
            bmiTarget = 18.5f;
            // In the low band the reference point is the age field, not a BMI value.
            bmiRef = age;
            bmiBase = 50;
            bmiWeight = 34;
        } else if (BMI < 25) {
            bmiTarget = 22;
            bmiRef = 18.5f;
            bmiBase = 84;
            bmiWeight = 16;
        } else {
            bmiTarget = 25;
            bmiRef = 0;
            bmiBase = 30;
            bmiWeight = 54;
        }
        // Linear score that is highest at bmiTarget and falls with the distance either side.
        // Example: BMI 22 gives a factor of 1 and a score of 84 + 16 = 100. BMI 20 and BMI 24 both
        // give 1 - 2/3.5 = 0.43.
        double bmiFactor = 1 - Math.abs(bmiTarget - BMI) / Math.abs(bmiTarget - bmiRef);
        // Below bmiTarget the anchor can be an age close to it (age 18 for BMI 18.5), so there
        // the factor stops at 0.
        if (BMI <= bmiTarget) {
            bmiFactor = Math.max(bmiFactor, 0);
        }
        double bmiScore = bmiBase + bmiFactor * bmiWeight;

        // These defaults are overwritten in every branch below. Ages under 10 and over 60 take the
        // final else.
        double fatTarget = 16;
        double fatRef = 0;
        double fatBase = 30;
        double fatWeight = 54;

        double fatRatio = getBodyFatPercentBase();

        // Example, male aged 30 at 28.93 %: the top band gives 1 − 10.93 / 18 ≈ 0.39 and a fat
        // score of 30 + 21.2 ≈ 51.2.
        if (age >= 10 && age <= 17) {
            if (fatRatio <= 12.1) {
                fatTarget = 12.1f;
                fatRef = age;
                fatBase = 50;
                fatWeight = 34;
            } else if (fatRatio < 17) {
                fatTarget = 14.5f;
                fatRef = 17;
                fatBase = 84;
                fatWeight = 16;
            } else {
                fatTarget = 17;
                fatRef = 0;
                fatBase = 30;
                fatWeight = 54;
            }
        } else if (age > 17 && age <= 30) {
            if (fatRatio <= 12.5f) {
                fatTarget = 12.5f;
                fatRef = age;
                fatBase = 50;
                fatWeight = 34;
            } else if (fatRatio < 18) {
                fatTarget = 15;
                fatRef = 18;
                fatBase = 84;
                fatWeight = 16;
            } else {
                fatTarget = 18;
                fatRef = 0;
                fatBase = 30;
                fatWeight = 54;
            }
        } else if (age > 30 && age <= 40) {
            if (fatRatio <= 13.1) {
                fatTarget = 13.1f;
                fatRef = age;
                fatBase = 50;
                fatWeight = 34;
            } else if (fatRatio < 18.4) {
                fatTarget = 15.5f;
                fatRef = 18.4f;
                fatBase = 84;
                fatWeight = 16;
            } else {
                fatTarget = 18.4f;
                fatRef = 0;
                fatBase = 30;
                fatWeight = 54;
            }
        } else if (age > 40 && age <= 60) {
            if (fatRatio <= 13.5f) {
                fatTarget = 13.5f;
                fatRef = age;
                fatBase = 50;
                fatWeight = 34;
            } else if (fatRatio < 19) {
                fatTarget = 16;
                fatRef = 19;
                fatBase = 84;
                fatWeight = 16;
            } else {
                fatTarget = 19;
                fatRef = 0;
                fatBase = 30;
                fatWeight = 54;
            }
        } else {
            if (fatRatio <= 14.1) {
                fatTarget = 14.1f;
                fatRef = age;
                fatBase = 50;
                fatWeight = 34;
            } else if (fatRatio < 19.4) {
                fatTarget = 16.5f;
                fatRef = 19.4f;
                fatBase = 84;
                fatWeight = 16;
            } else {
                fatTarget = 19.4f;
                fatRef = 0;
                fatBase = 30;
                fatWeight = 54;
            }

        }

        double fatFactor = 1 - Math.abs(fatTarget - fatRatio) / Math.abs(fatTarget - fatRef);
        // The same holds for fat (age 12 against 12.1 %).
        if (fatRatio <= fatTarget) {
            fatFactor = Math.max(fatFactor, 0);
        }
        double fatScore = fatBase + fatFactor * fatWeight;

        // Equal weighting: with a BMI score of 84 + 16 × 0.755 ≈ 96.1, the average is (51.2 +
        // 96.1) / 2 ≈ 73.6, which rounds to 74.
        double averageScore = 0.5f * fatScore + 0.5f * bmiScore;

        int score = (int) Math.round(averageScore);
        return score;

    }

    @Override
    protected double[] getBodyAgeRange() {

        double origFat1 = 2.3;
        double origFat2 = 2.7;
        // The defaults stay for males under 60 kg and for the other sex above 60 kg. Male weights
        // from 60 to 75 take the middle pair.
        if (isMale()) {
            if (!(weight < 60)) {
                if (weight <= 75) {
                    origFat1 = 2.6999999999999997;
                    origFat2 = 3.1;
                } else {
                    origFat1 = 3.0;
                    origFat2 = 3.4000000000000004;
                }
            }
        } else {
            if (weight < 45) {
                origFat1 = 1.6;
                origFat2 = 2.0;
            } else if (weight <= 60) {
                origFat1 = 2.0;
                origFat2 = 2.4000000000000004;
            }
        }
        double array[] = new double[]{0, origFat1, origFat2, origFat2 * 1.5f};
        return array;
    }

    protected double getEnergyValue() {
        double energy = 0;
        // Same as 0.68 × getFatRatioValue: 46.76 / 70 × 100 ≈ 66.8, then × 0.68 ≈ 45.4. It has no
        // @Override, unlike its neighbours.
        double remainingPercent = getFatMassPercent();
        remainingPercent = remainingPercent / weight * 100f;
        energy = 0.68f * remainingPercent;
        return energy;
    }

    @Override
    protected double[] getBasalMetabolism() {
        double basal = 0; //基础代谢率
        // Per-kilogram factor by age band and sex. Example: male aged 30 at 70 kg gives 22.3 × 70
        // ≈ 1561 and {0, 1561, 2341.5}.
        if (age < 18) {
            basal = isMale() ? 26f * weight : 25.6f * weight;
        } else if (age < 30) {
            basal = isMale() ? 24f * weight : 23.6f * weight;
        } else if (age < 50) {
            basal = isMale() ? 22.3f * weight : 21.7f * weight;
        } else {
            // Both arms of the age < 70 test give the same values, so every age from 50 up uses
            // 21.5 or 20.7 per kilogram.
            basal = age < 70 ? isMale() ? 21.5f * weight : 20.7f * weight : isMale() ? 21.5f * weight : 20.7f * weight;
        }
        double array[] = new double[]{0, basal, basal * 1.5f};
        return array; //基础代谢范围
    }

    @Override
    protected double[] getIdealWeightRange() {

        double twentyPercent;
        double minWeight;
        double tenPercent;
        double lowWeight;
        double highWeight;
        double maxWeight;

        double standardWeight = 0;
        if (isMale()) {
            // lowWeight first holds the height offset and is overwritten below. Example: male,
            // 175 cm gives 66.5 kg, and the array is {0, 53.2, 59.85, 73.15, 79.8, 119.7}. Heights
            // below 80 (male) or 70 (female) give negative values.
            lowWeight = height - 80f;
            standardWeight = 0.7f * lowWeight;
        } else {
            lowWeight = height - 70f;
            standardWeight = 0.6f * lowWeight;
        }
        twentyPercent = 0.2f * standardWeight;
        // Bands sit at ±10 % and ±20 % of the standard weight, in ascending order as long as the
        // standard weight is positive.
        minWeight = standardWeight - twentyPercent;

        tenPercent = 0.1f * standardWeight; //10% 的值
        lowWeight = standardWeight - tenPercent;
        highWeight = tenPercent + standardWeight;
        maxWeight = standardWeight + twentyPercent;

        double array[] = new double[]{0, minWeight, lowWeight, highWeight, maxWeight, maxWeight * 1.5f};
        return array;
    }

    @Override
    protected double[] getVisceralRange() {
        // Fixed values by sex only; a male gives {0, 16, 18, 27}.
        double standard = isMale() ? 16f : 14;
        double normal = isMale() ? 18f : 16;
        double array[] = new double[]{0, standard, normal, normal * 1.5f};
        return array;
    }

    @Override
    protected double[] getMineralRange() {
        double low;
        double high;
        double normalTop;

        if (isMale()) {
            // Bounds are 16 to 18 % of weight for males and 14 to 16 % otherwise.
            low = 0.16 * weight;
            high = weight * 0.18;
        } else {
            low = 0.14 * weight;
            high = weight * 0.16;
        }

        // Top of the normal band equals high. Example: 70 kg male gives {0, 11.2, 12.6, 18.9}.
        normalTop = high;
        double array[] = new double[]{0, low, normalTop, normalTop * 1.5f};
        return array;
    }

    /**
     * Returns four ascending percentage cut-offs for the age and sex. getFatPercentRange and
     * getFatMassRange read indices 0 to 3.
     */
    protected double[] getBodyFatStandards() { //%
        double lowRate;
        double normalRate;
        double highRate;
        double veryHighRate;

        // Local double shadows the field. If the field held a non-whole age between 6 and 17, none
        // of the equality tests would match and the 18–39 row would apply.
        double age = this.age;
        if (age <= 6) {
            lowRate = isMale() ? 7f : 8;
            normalRate = isMale() ? 16f : 16;
            highRate = isMale() ? 25f : 25;
            veryHighRate = isMale() ? 30f : 29;
        } else if (age == 7) {
            lowRate = isMale() ? 7f : 9;
            normalRate = isMale() ? 16f : 17;
            highRate = isMale() ? 25f : 25;
            veryHighRate = isMale() ? 30f : 30;
        } else if (age == 8) {
            lowRate = isMale() ? 7f : 10;
            normalRate = isMale() ? 16f : 18;
            highRate = isMale() ? 26f : 26;
            veryHighRate = isMale() ? 30f : 31;
        } else if (age == 9) {
            lowRate = isMale() ? 7f : 10;
            normalRate = isMale() ? 16f : 19;
            highRate = isMale() ? 26f : 28;
            veryHighRate = isMale() ? 30f : 32;
        } else if (age == 10) {
            lowRate = isMale() ? 7f : 11;
            normalRate = isMale() ? 16f : 20;
            highRate = isMale() ? 26f : 29;
            veryHighRate = isMale() ? 30f : 33;
        } else if (age == 11) {
            lowRate = isMale() ? 7f : 13;
            normalRate = isMale() ? 16f : 22;
            highRate = isMale() ? 26f : 31;
            veryHighRate = isMale() ? 30f : 35;
        } else if (age == 12) {
            lowRate = isMale() ? 7f : 14;
            normalRate = isMale() ? 16f : 23;
            highRate = isMale() ? 25f : 32;
            veryHighRate = isMale() ? 30f : 36;
        } else if (age == 13) {
            lowRate = isMale() ? 7f : 15;
            normalRate = isMale() ? 16f : 25;
            highRate = isMale() ? 25f : 34;
            veryHighRate = isMale() ? 30f : 38;
        } else if (age == 14) {
            lowRate = isMale() ? 7f : 17;
            normalRate = isMale() ? 15f : 26;
            highRate = isMale() ? 25f : 35;
            veryHighRate = isMale() ? 29f : 39;
        } else if (age == 15) {
            lowRate = isMale() ? 8f : 18;
            normalRate = isMale() ? 15f : 27;
            highRate = isMale() ? 24f : 36;
            veryHighRate = isMale() ? 29f : 40;
        } else if (age == 16) {
            lowRate = isMale() ? 8f : 19;
            normalRate = isMale() ? 16f : 28;
            highRate = isMale() ? 24f : 37;
            veryHighRate = isMale() ? 28f : 41;
        } else if (age == 17) {
            lowRate = isMale() ? 9f : 20;
            normalRate = isMale() ? 16f : 28;
            highRate = isMale() ? 23f : 37;
            veryHighRate = isMale() ? 28f : 41;
        } else if (age <= 39) {
            lowRate = isMale() ? 11f : 21;
            normalRate = isMale() ? 17f : 28;
            highRate = isMale() ? 22f : 35;
            veryHighRate = isMale() ? 27f : 40;
        } else if (age <= 59) {
            lowRate = isMale() ? 12f : 22;
            normalRate = isMale() ? 18f : 29;
            highRate = isMale() ? 23f : 36;
            veryHighRate = isMale() ? 28f : 41;
        } else {
            lowRate = isMale() ? 14f : 23;
            normalRate = isMale() ? 20f : 30;
            highRate = isMale() ? 25f : 37;
            veryHighRate = isMale() ? 30f : 42;
        }
        double fatArray[] = new double[]{lowRate, normalRate, highRate, veryHighRate};
        return fatArray; //脂肪比例 (单位 %，男女)
    }

    @Override
    protected double[] getMuscleStandard() {

        // Fixed bounds by sex; a male gives {0, 8.6, 16.7, 25.05}.
        double low = isMale() ? 8.6 : 18.5;
        double high = isMale() ? 16.7 : 26.7;

        double array[] = new double[]{0, low, high, 1.5f * high};
        return array;
    }

    @Override
    protected double[] getWaterStandard() {
        // Fixed percentages by sex; a male gives {0, 49, 59, 88.5}.
        double low = isMale() ? 49 : 40;
        double high = isMale() ? 59 : 50;
        double array[] = new double[]{0, low, high, 1.5f * high};
        return array;
    }

    @Override
    protected double[] getProteinMassRange() {
        double low = isMale() ? 49 : 40;
        double high = isMale() ? 59 : 50;
        // Same percentages as getWaterStandard, applied to weight. Example: male at 70 kg gives
        // {0, 34.3, 41.3, 61.95}.
        double array[] = new double[]{0, low * (weight / 100f), high * (weight / 100f), high * (weight / 100f) * 1.5f};
        return array;
    }
}
