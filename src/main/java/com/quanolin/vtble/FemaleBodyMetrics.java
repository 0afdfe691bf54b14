/*
 * Computes body-composition figures and their reference ranges from the height, weight, age and
 * sex code held in inherited fields, and each method overrides a hook of
 * BodyCompositionCalculator. Most values build on one chain: getBodyFatPercentBase turns BMI, age
 * and sex code into a fat percent. getBodyFatMass and getBoneMass turn that percent into masses,
 * and getFatMassPercent (weight minus both masses) feeds the lean, protein, ratio and shape
 * results. Most range methods return a floor, ascending limits and a last entry of 1.5 times the
 * top limit. The methods keep no state of their own and read the inherited fields on every call,
 * so those fields must be set before any method is used.
 */
package com.quanolin.vtble;

import com.quanolin.vtble.model.BodyAnalysisResult;
import com.quanolin.vtble.model.UserInfo;

/**
 * Body composition formulas and reference ranges.
 */
public class FemaleBodyMetrics extends BodyCompositionCalculator {

    /**
     * Shared instance handed out by getInstance; it stays null until the first call and is reused
     * after that.
     */
    protected static FemaleBodyMetrics instance3;


    /**
     * Returns the shared calculator, creating it on the first call; reading the field into a local
     * first means the value checked for null is the value returned.
     */
    public static FemaleBodyMetrics getInstance() {
        FemaleBodyMetrics femaleBodyMetrics = instance3;
        if (femaleBodyMetrics == null) {
            femaleBodyMetrics = new FemaleBodyMetrics();
            instance3 = femaleBodyMetrics;
        }
        return femaleBodyMetrics;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    public BodyAnalysisResult analyze(UserInfo userInfo, double firstReading, double secondReading, double thirdReading, String extra) {
        // Passes every argument unchanged to the base calculator and returns its result.
        return super.analyze(userInfo, firstReading, secondReading, thirdReading, extra);
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getDefaultValue() {
        // Returns 22 times the square of height/100; height 160 gives 160 × 22 × 160 / 10000 =
        // 56.32. getBodyWaterValue subtracts this from weight.
        return ((this.height * 22.0d) * this.height) / 10000.0d;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getBodyFatPercentBase() {
        // Maps the sex code to a 0/1 term: codes 1 and 3 give 0, codes 0 and 2 give 1, so only
        // codes 0 and 2 get the 10.8 point reduction below.
        int sexOffset = (this.sexCode + 1) % 2;
        // Fat percent is 1.2 × BMI + 0.23 × age − 10.8 × offset − 5.4, floored at 0 so a low BMI
        // never yields a negative percent. Example: BMI 22, age 30, code 1 gives 26.4 + 6.9 − 0 −
        // 5.4 = 27.9; code 0 gives 17.1.
        double bodyFat = getBmi() * 1.2000000476837158d + this.age * 0.23d - sexOffset * 10.8d - 5.4d;
        if (bodyFat < 0.0d) {
            bodyFat = 0.0d;
        }
        int sex = this.sexCode;
        // Codes 2 and 3 are further divided by 1.07 (27.9 becomes about 26.07); every other code
        // returns the floored value. The result is not cached, and many methods below call this
        // again.
        return sex == 2 || sex == 3 ? bodyFat / 1.07d : bodyFat;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getBodyFatMass() {
        // Fat mass is weight times the fat percent over 100; weight 60 at 27.9 % gives 16.74.
        return (this.weight * getBodyFatPercentBase()) / 100.0d;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getR() {
        // Linear mix of height, weight and age: height 160, weight 60, age 30 gives 47.76 + 1.396
        // + 5.94 − 0.27 = 54.826.
        return this.height * 0.597d / 2.0d + 1.396d + this.weight * 0.099d - this.age * 0.009d;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getWaterValue() {
        // Scales getR() by weight/100; the example above gives 54.826 × 60 / 100 ≈ 32.90.
        return (getR() * this.weight) / 100.0d;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getBoneMass() {
        // Sex picks the age slope and the constant subtracted before scaling: 5 and 320000 when
        // isMale(), else 8 and 290000.
        int ageFactor;
        int offset;
        if (isMale()) {
            ageFactor = 5;
            offset = 320000;
        } else {
            ageFactor = 8;
            offset = 290000;
        }
        // A BMI term, plus an age term that shrinks by ageFactor per year over 30, minus the
        // offset; the sum is divided by 40000 and scaled by weight/11000. Example, not male, BMI
        // 22, age 30, weight 60: (190 × 1445 + 1000 × 18800 − 290000) / 40000 ≈ 469.61, and 469.61
        // × 60 / 11000 ≈ 2.56.
        return ((getBmi() * 10.0d - 30.0d) * 1445.0d + (1000.0d - (this.age - 30.0d) * ageFactor) * 18800.0d - offset) / 40000.0d * this.weight / 11000.0d;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getFatRatioValue() {
        // Expresses the mass from getFatMassPercent() as a percent of weight; 40.70 of 60 gives
        // about 67.8. A weight of zero yields an infinite or NaN result.
        return (getFatMassPercent() / this.weight) * 100.0d;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getFatMassPercent() {
        // Returns a mass, not a percent: weight minus fat mass (the getBodyFatMass formula) minus
        // bone mass. Example: 60 − 16.74 − 2.56 ≈ 40.70. The lean, protein, visceral-fat, body-age
        // and shape results all start from this value.
        return (this.weight - ((this.weight * getBodyFatPercentBase()) / 100.0d)) - getBoneMass();
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getLeanMassValue() {
        // Takes 0.35 of the mass from getFatMassPercent(); 40.70 gives about 14.24.
        return getFatMassPercent() * 0.3499999940395355d;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getWaterRatioValue() {
        // Scales the lean value by weight/100; 14.24 × 60 / 100 ≈ 8.55.
        return (getLeanMassValue() * this.weight) / 100.0d;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected int getBodyAgeInt() {
        // Weight, height and age formula with separate coefficients per sex; the int cast
        // truncates toward zero. Example, not male, weight 60, height 160, age 30: 576 + 655 + 272
        // − 141 = 1362.
        double base;
        double ageCoef;
        if (isMale()) {
            base = this.weight * 13.7d + 66.0d + this.height * 5.0d;
            ageCoef = 6.8d;
        } else {
            base = this.weight * 9.6d + 655.0d + this.height * 1.7d;
            ageCoef = 4.7d;
        }
        return (int) (base - this.age * ageCoef);
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected int getVisceralInt() {
        // Size term from the product of weight and height; weight 60 and height 160 give about
        // 25.10.
        double bodySize = this.weight * 0.444d * this.height * 0.663d * 88.83d / 10000.0d;
        double bodyFatMass = getBodyFatMass();
        // Weight scaled down by fat mass/80; a fat mass of 16.74 gives 0.791 × 60 ≈ 47.45. A fat
        // mass above 80 makes this negative.
        double leanPart = (1.0d - bodyFatMass / 80.0d) * this.weight;
        // Adds 0.7 × age to a blend dominated by fat mass/0.2, then truncates. Example, age 30: 21
        // + (47.45 / 25.10 + 83.7) × 0.15 ≈ 21 + 12.84 = 33.84, returned as 33.
        return (int) (0.7d * this.age + (leanPart / bodySize + bodyFatMass / 0.20000000298023224d) * 0.3d / 2.0d);
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getWeightRange() {
        // Returns the same six-entry array as getIdealWeightRange().
        return getIdealWeightRange();
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected int getMuscleScore() {
        int fatFactor;
        int offset;
        if (isMale()) {
            fatFactor = 10;
            offset = 60000;
        } else {
            fatFactor = 7;
            offset = 80000;
        }
        // Raw score from BMI × fat percent, plus an age term, minus a sex-specific offset.
        // Example, not male, BMI 22, fat 27.9, age 30: 2200 × 27.9 × 7 + 45000 − 80000 = 394660.
        double raw = getBmi() * 100.0d * getBodyFatPercentBase() * fatFactor + this.age * 1500.0d - offset;
        double score;
        // A negative raw value gives a score of 0; otherwise the raw value is divided by 100000,
        // so 394660 becomes about 3.95.
        if (raw >= 0.0d) {
            score = raw / 100000.0d;
        } else {
            score = 0.0d;
        }
        double bodyFat = getBodyFatPercentBase();
        double gap = bodyFat * 10.0d - score * 10.0d;
        // Only fat percents above 25.6 adjust the score. gap is ten times the distance from score
        // up to the fat percent. A gap from 0 to 10 lowers the score by 1, and a gap above 10
        // leaves it alone (279 − 39.5 = 239.5 in the example). A negative gap, where the score
        // exceeds the fat percent, replaces the score with fat percent − 1.
        if (!(bodyFat <= 25.6d)) {
            if (gap >= 0.0d && gap <= 10.0d) {
                score -= 1.0d;
            } else if (!(gap > 10.0d)) {
                score = bodyFat - 1.0d;
            }
        }
        // Rounds half up and never returns less than 1; the example 3.95 returns 4.
        int rounded = (int) Math.round(score);
        return rounded < 1 ? 1 : rounded;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected BodyAnalysisResult.ObesityLevel getObesityLevel() {
        // percentages of body weight that bound the normal, overweight and mild fat mass levels
        double normalRate;
        double overweightRate;
        double mildRate;
        // Each sex table picks three percents of body weight. Ages tested with == match only whole
        // numbers, so a fractional age falls to the next <= row: a male age of 13.5 or 16.5 uses
        // the 18–39 row, and a non-male age between 6 and 15 such as 6.5 uses the 16–17 row.
        double age = this.age;

        if (isMale()) {
            if (age <= 7.0d) {
                normalRate = 15.899999618530273d;
                overweightRate = 24.899999618530273d;
                mildRate = 29.899999618530273d;
            } else if (age <= 11.0d) {
                normalRate = 15.899999618530273d;
                overweightRate = 25.899999618530273d;
                mildRate = 29.899999618530273d;
            } else if (age <= 13.0d) {
                normalRate = 15.899999618530273d;
                overweightRate = 24.899999618530273d;
                mildRate = 29.899999618530273d;
            } else if (age == 14.0d) {
                normalRate = 14.899999618530273d;
                overweightRate = 24.899999618530273d;
                mildRate = 28.899999618530273d;
            } else if (age == 15.0d) {
                normalRate = 14.899999618530273d;
                overweightRate = 23.899999618530273d;
                mildRate = 28.899999618530273d;
            } else if (age == 16.0d) {
                normalRate = 15.899999618530273d;
                overweightRate = 23.899999618530273d;
                mildRate = 27.899999618530273d;
            } else if (age == 17.0d) {
                normalRate = 15.899999618530273d;
                overweightRate = 22.899999618530273d;
                mildRate = 27.899999618530273d;
            } else if (age <= 39.0d) {
                normalRate = 16.899999618530273d;
                overweightRate = 21.899999618530273d;
                mildRate = 26.899999618530273d;
            } else if (age <= 59.0d) {
                normalRate = 17.899999618530273d;
                overweightRate = 22.899999618530273d;
                mildRate = 27.899999618530273d;
            } else {
                normalRate = 19.899999618530273d;
                overweightRate = 24.899999618530273d;
                mildRate = 29.899999618530273d;
            }
        } else {
            if (age <= 6.0d) {
                normalRate = 15.899999618530273d;
                overweightRate = 24.899999618530273d;
                mildRate = 28.899999618530273d;
            } else if (age == 7.0d) {
                normalRate = 16.899999618530273d;
                overweightRate = 24.899999618530273d;
                mildRate = 29.899999618530273d;
            } else if (age == 8.0d) {
                normalRate = 17.899999618530273d;
                overweightRate = 25.899999618530273d;
                mildRate = 30.899999618530273d;
            } else if (age == 9.0d) {
                normalRate = 18.899999618530273d;
                overweightRate = 27.899999618530273d;
                mildRate = 31.899999618530273d;
            } else if (age == 10.0d) {
                normalRate = 19.899999618530273d;
                overweightRate = 30.899999618530273d;
                mildRate = 34.900001525878906d;
            } else if (age == 11.0d) {
                normalRate = 21.899999618530273d;
                overweightRate = 30.899999618530273d;
                mildRate = 34.900001525878906d;
            } else if (age == 12.0d) {
                normalRate = 22.899999618530273d;
                overweightRate = 31.899999618530273d;
                mildRate = 35.900001525878906d;
            } else if (age == 13.0d) {
                normalRate = 22.899999618530273d;
                overweightRate = 31.899999618530273d;
                mildRate = 35.900001525878906d;
            } else if (age == 14.0d) {
                normalRate = 25.899999618530273d;
                overweightRate = 34.900001525878906d;
                mildRate = 38.900001525878906d;
            } else if (age == 15.0d) {
                normalRate = 25.899999618530273d;
                overweightRate = 34.900001525878906d;
                mildRate = 38.900001525878906d;
            } else if (age <= 17.0d) {
                normalRate = 27.899999618530273d;
                overweightRate = 36.900001525878906d;
                mildRate = 40.900001525878906d;
            } else if (age <= 39.0d) {
                normalRate = 27.899999618530273d;
                overweightRate = 34.900001525878906d;
                mildRate = 39.900001525878906d;
            } else if (age <= 59.0d) {
                normalRate = 28.899999618530273d;
                overweightRate = 35.900001525878906d;
                mildRate = 40.900001525878906d;
            } else {
                normalRate = 29.899999618530273d;
                overweightRate = 36.900001525878906d;
                mildRate = 41.900001525878906d;
            }
        }
        double weight = this.weight;
        // Each percent becomes a mass; for weight 60 in the non-male 18–39 row the limits are
        // about 16.74, 20.94 and 23.94.
        double normalLimit = normalRate * weight / 100.0d;
        double overweightLimit = overweightRate * weight / 100.0d;
        double mildLimit = weight * mildRate / 100.0d;
        double bodyFatMass = getBodyFatMass();
        // Limits are inclusive upper bounds checked in rising order; with the limits above, a fat
        // mass of 16 is NORMAL, 22 is MILD and 25 is MODERATE.
        if (bodyFatMass <= normalLimit) {
            return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }
        if (bodyFatMass <= overweightLimit) {
            return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }
        if (bodyFatMass <= mildLimit) {
            return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }
        if (bodyFatMass > mildLimit) {
            return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }
        // Reached only when the fat mass compares false against every limit, as a NaN fat mass
        // does.
        return BodyAnalysisResult.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getFatPercentRange() {
        double[] levels = getBodyFatRateStandards();
        // Fat percent bands from getBodyFatRateStandards(), with a floor of 1 and a top of 1.5 ×
        // the very-high limit; non-male age 30 gives {1, 21, 28, 35, 40, 60}.
        return new double[]{1.0d, levels[0], levels[1], levels[2], levels[3], levels[3] * 1.5d};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getSkeletalValue() {
        // Fat percent minus 0.4 per muscle-score point; the float literal widens to about
        // 0.4000000006. Example: 27.9 − 4 × 0.4 = 26.3.
        return getBodyFatPercentBase() - getMuscleScore() * 0.4f;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getFatMassRange() {
        // Uses the same bands as getFatPercentRange(), turned into masses by weight/100, with 1 %
        // of weight as the floor; weight 60 with non-male age 30 gives {0.6, 12.6, 16.8, 21, 24,
        // 36}.
        double[] levels = getBodyFatRateStandards();
        double lowThreshold = (this.weight * levels[0]) / 100.0d;
        double midThreshold = (this.weight * levels[1]) / 100.0d;
        double highThreshold = (this.weight * levels[2]) / 100.0d;
        double veryHigh = (this.weight * levels[3]) / 100.0d;
        return new double[]{(1.0d * this.weight) / 100.0d, lowThreshold, midThreshold, highThreshold, veryHigh, veryHigh * 1.5d};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getVisceralFatValue() {
        // Adds bone mass back to getFatMassPercent(), which reduces to weight minus fat mass; 60 −
        // 16.74 = 43.26.
        return getFatMassPercent() + getBoneMass();
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getWaterPercentRange() {
        double age = this.age;
        // Every age branch applies the same sex rule, so the result depends only on sex: 55–65
        // when isMale(), 45–60 otherwise.
        double high = 65.0d;
        double low = 55.0d;
        if (age < 6.0d) {
            if (!isMale()) {
                low = 45.0d;
            }
            if (!isMale()) {
                high = 60.0d;
            }
        } else {
            boolean isMale = isMale();
            if (age <= 80.0d) {
                if (!isMale) {
                    low = 45.0d;
                }
                if (!isMale()) {
                    high = 60.0d;
                }
            } else {
                if (!isMale) {
                    low = 45.0d;
                }
                if (!isMale()) {
                    high = 60.0d;
                }
            }
        }
        // Returns {0, low, high, 1.5 × high}, for example {0, 45, 60, 90} when not male.
        return new double[]{0.0d, low, high, high * 1.5d};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getProteinValue() {
        // Takes 0.68 of the mass from getFatMassPercent(); 40.70 gives about 27.68.
        return getFatMassPercent() * 0.6800000071525574d;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getMuscleMassRange() {
        // Uses the same sex-only percents as getWaterPercentRange(); the age branches do not
        // change them.
        double age = this.age;
        double high = 65.0d;
        double low = 55.0d;
        if (age < 6.0d) {
            if (!isMale()) {
                low = 45.0d;
            }
            if (!isMale()) {
                high = 60.0d;
            }
        } else {
            boolean isMale = isMale();
            if (age <= 80.0d) {
                if (!isMale) {
                    low = 45.0d;
                }
                if (!isMale()) {
                    high = 60.0d;
                }
            } else {
                if (!isMale) {
                    low = 45.0d;
                }
                if (!isMale()) {
                    high = 60.0d;
                }
            }
        }
        double weight = this.weight;
        // The percents become masses by weight/100; weight 60, not male, gives {0, 27, 36, 54}.
        double highMass = weight * high / 100.0d;
        return new double[]{0.0d, low * weight / 100.0d, highMass, highMass * 1.5d};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getBodyWaterValue() {
        // Weight minus getDefaultValue(); height 160 and weight 60 give 60 − 56.32 = 3.68, and the
        // result is negative whenever weight is below that value.
        return this.weight - getDefaultValue();
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getProteinRange() {
        double lower;
        double upper;
        // Picks a mass band by sex and height with strict < boundaries, so a non-male height of
        // 160 uses 36.5–42.5 and a height of 150 uses 32.9–37.5.
        if (isMale()) {
            if (this.height < 160.0d) {
                lower = 38.5d;
                upper = 46.5d;
            } else if (this.height < 170.0d) {
                lower = 44.0d;
                upper = 52.400001525878906d;
            } else {
                lower = 49.400001525878906d;
                upper = 59.400001525878906d;
            }
        } else if (this.height < 150.0d) {
            lower = 29.100000381469727d;
            upper = 34.70000076293945d;
        } else if (this.height < 160.0d) {
            lower = 32.900001525878906d;
            upper = 37.5d;
        } else {
            lower = 36.5d;
            upper = 42.5d;
        }

        // Converts both masses to percents of weight: 36.5 and 42.5 at weight 60 give about {0,
        // 60.83, 70.83, 106.25}; a zero weight gives infinite entries.
        double maxPercent = (upper / this.weight) * 100.0d;
        return new double[]{0.0d, (lower / this.weight) * 100.0d, maxPercent, 1.5d * maxPercent};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getMineralValue() {
        double age = this.age;
        double rate;
        // Age and sex pick a percent of body weight. The == tests match whole ages only, so a
        // fractional age falls to the next <= row; a non-male age of 12.5 uses the 18–39 rate.
        if (isMale()) {
            if (age <= 13.0d) {
                rate = 15.899999618530273d;
            } else if (age == 14.0d || age == 15.0d) {
                rate = 14.899999618530273d;
            } else if (age == 16.0d || age == 17.0d) {
                rate = 15.899999618530273d;
            } else if (age <= 39.0d) {
                rate = 16.899999618530273d;
            } else if (age <= 59.0d) {
                rate = 17.899999618530273d;
            } else {
                rate = 19.899999618530273d;
            }
        } else if (age <= 6.0d) {
            rate = 15.899999618530273d;
        } else if (age == 7.0d) {
            rate = 16.899999618530273d;
        } else if (age == 8.0d) {
            rate = 17.899999618530273d;
        } else if (age == 9.0d) {
            rate = 18.899999618530273d;
        } else if (age == 10.0d) {
            rate = 19.899999618530273d;
        } else if (age == 11.0d) {
            rate = 21.899999618530273d;
        } else if (age == 12.0d) {
            rate = 22.899999618530273d;
        } else if (age == 13.0d) {
            rate = 24.899999618530273d;
        } else if (age == 14.0d) {
            rate = 25.899999618530273d;
        } else if (age == 15.0d) {
            rate = 26.899999618530273d;
        } else if (age == 16.0d) {
            rate = 27.899999618530273d;
        } else if (age == 17.0d) {
            rate = 27.899999618530273d;
        } else if (age <= 39.0d) {
            rate = 27.899999618530273d;
        } else if (age <= 59.0d) {
            rate = 28.899999618530273d;
        } else {
            rate = 29.899999618530273d;
        }
        // The percent becomes a mass limit, and only fat mass above it is returned, never below 0.
        // Weight 60 at 27.9 % gives a limit of 16.74, so a fat mass of 18 returns about 1.26.
        double limit = this.weight * rate / 100.0d;
        double excessFat = getBodyFatMass() - limit;
        return excessFat < 0.0d ? 0.0d : excessFat;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getBoneMassRange() {
        double boneLow;
        double boneHigh;
        // Uses the same sex and height bands and masses as getProteinRange(), returned as masses
        // without scaling by weight; a non-male height of 160 gives {0, 36.5, 42.5, 63.75}.
        if (isMale()) {
            if (this.height < 160.0d) {
                boneLow = 38.5d;
                boneHigh = 46.5d;
            } else if (this.height < 170.0d) {
                boneLow = 44.0d;
                boneHigh = 52.400000000000006d;
            } else {
                boneLow = 49.4d;
                boneHigh = 59.4d;
            }
        } else if (this.height < 150.0d) {
            boneLow = 29.099999999999998d;
            boneHigh = 34.699999999999996d;
        } else if (this.height < 160.0d) {
            boneLow = 32.900000000000006d;
            boneHigh = 37.5d;
        } else {
            boneLow = 36.5d;
            boneHigh = 42.5d;
        }
        return new double[]{0.0d, boneLow, boneHigh, 1.5d * boneHigh};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double getBodyAgeValue() {
        double standard;
        // A fat percent of exactly 0, which includes every case the floor in
        // getBodyFatPercentBase() catches, returns 0 before any reference is computed.
        if (getBodyFatPercentBase() == 0.0d) {
            return 0.0d;
        }
        // The reference mass is weight times a height-band percent. The boundaries here are <=
        // 160/169 when isMale() and <= 150/159 otherwise, so a height such as 159.5 takes the top
        // band. Example, not male, height 160, weight 60: 36.5 % gives 21.9.
        if (isMale()) {
            if (this.height <= 160.0d) {
                standard = (this.weight * 38.5d) / 100.0d;
            } else {
                standard = (this.weight * (this.height <= 169.0d ? 44.0d : 49.400001525878906d)) / 100.0d;
            }
        } else if (this.height <= 150.0d) {
            standard = (this.weight * 29.100000381469727d) / 100.0d;
        } else {
            standard = (this.weight * (this.height <= 159.0d ? 32.900001525878906d : 36.5d)) / 100.0d;
        }
        // The mass from getFatMassPercent() minus the reference: 40.70 − 21.9 = 18.8 in the
        // example, which the line below turns into 0.
        double difference = getFatMassPercent() - standard;
        // only a shortfall below the reference is reported, a surplus gives 0
        return difference > 0.0d ? 0.0d : difference;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getFatStandard() {
        // Fixed thresholds; getBmiStandard() returns this same array.
        return new double[]{0, 18.5, 25.0, 30.0, 45.0};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected BodyAnalysisResult.BodyShape getBodyShapeLevel() {
        // Combines a fat-percent level and a mass level into one of nine shapes. The fat level
        // uses age and sex limits, and the mass level compares the value from getFatMassPercent()
        // against height bands.
        double bodyFat = getBodyFatPercentBase();
        double fatMass = getFatMassPercent();
        boolean isMale = isMale();
        double age = this.age;
        double fatLow;
        double fatHigh;
        if (isMale) {
            if (age <= 7.0d) {
                fatLow = 7.0d;
                fatHigh = 25.0d;
            } else if (age <= 11.0d) {
                fatLow = 7.0d;
                fatHigh = 26.0d;
            } else if (age <= 14.0d) {
                fatLow = 7.0d;
                fatHigh = 25.0d;
            } else if (age <= 16.0d) {
                fatLow = 8.0d;
                fatHigh = 24.0d;
            } else if (age <= 17.0d) {
                fatLow = 9.0d;
                fatHigh = 23.0d;
            } else if (age < 40.0d) {
                fatLow = 11.0d;
                fatHigh = 22.0d;
            } else if (age < 60.0d) {
                fatLow = 12.0d;
                fatHigh = 23.0d;
            } else {
                fatLow = 14.0d;
                fatHigh = 25.0d;
            }
        } else {
            if (age <= 6.0d) {
                fatLow = 8.0d;
                fatHigh = 25.0d;
            } else if (age == 7.0d) {
                fatLow = 9.0d;
                fatHigh = 25.0d;
            } else if (age == 8.0d) {
                fatLow = 10.0d;
                fatHigh = 26.0d;
            } else if (age == 9.0d) {
                fatLow = 10.0d;
                fatHigh = 28.0d;
            } else if (age == 10.0d) {
                fatLow = 11.0d;
                fatHigh = 29.0d;
            } else if (age == 11.0d) {
                fatLow = 13.0d;
                fatHigh = 31.0d;
            } else if (age == 12.0d) {
                fatLow = 14.0d;
                fatHigh = 32.0d;
            } else if (age == 13.0d) {
                fatLow = 15.0d;
                fatHigh = 34.0d;
            } else if (age == 14.0d) {
                fatLow = 17.0d;
                fatHigh = 35.0d;
            } else if (age == 15.0d) {
                fatLow = 18.0d;
                fatHigh = 36.0d;
            } else if (age == 16.0d) {
                fatLow = 19.0d;
                fatHigh = 37.0d;
            } else if (age == 17.0d) {
                fatLow = 20.0d;
                fatHigh = 37.0d;
            } else if (age > 17.0d && age <= 39.0d) {
                fatLow = 21.0d;
                fatHigh = 35.0d;
            } else if (age <= 59.0d) {
                fatLow = 22.0d;
                fatHigh = 36.0d;
            } else {
                fatLow = 23.0d;
                fatHigh = 37.0d;
            }
        }
        // 1 = low, 2 = normal, 3 = high
        int fatLevel;
        // The lower limit is inclusive to level 2 and the upper limit is exclusive, so a percent
        // equal to fatHigh is level 3. Example: non-male age 30 with 27.9 % is level 2.
        if (bodyFat < fatLow) {
            fatLevel = 1;
        } else if (bodyFat < fatHigh) {
            fatLevel = 2;
        } else {
            fatLevel = 3;
        }

        double height = this.height;
        double muscleLow;
        double muscleHigh;
        // Uses the same mass bands as getBodyAgeValue(), with <= boundaries.
        if (isMale()) {
            if (height <= 160.0d) {
                muscleLow = 38.5d;
                muscleHigh = 46.5d;
            } else if (height <= 169.0d) {
                muscleLow = 44.0d;
                muscleHigh = 52.400000000000006d;
            } else {
                muscleLow = 49.4d;
                muscleHigh = 59.4d;
            }
        } else if (height <= 150.0d) {
            muscleLow = 29.099999999999998d;
            muscleHigh = 34.699999999999996d;
        } else if (height <= 159.0d) {
            muscleLow = 32.900000000000006d;
            muscleHigh = 37.5d;
        } else {
            muscleLow = 36.5d;
            muscleHigh = 42.5d;
        }
        int muscleLevel;
        // Here the upper limit is inclusive to level 2, unlike the fat side; the example mass of
        // 40.70 in band 36.5–42.5 is level 2, giving FIT.
        if (fatMass < muscleLow) {
            muscleLevel = 1;
        } else if (fatMass <= muscleHigh) {
            muscleLevel = 2;
        } else {
            muscleLevel = 3;
        }

        // The fat level picks the row and the mass level the column: low fat gives SLENDER, LEAN
        // or WELL_BUILT, normal fat gives SLIM, FIT or ATHLETIC, and high fat gives HIDDEN_FAT,
        // CHUBBY or BEEFY.
        if (fatLevel == 1 && muscleLevel == 1) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_SLENDER;
        }
        if (fatLevel == 1 && muscleLevel == 2) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_LEAN;
        }
        if (fatLevel == 1 && muscleLevel == 3) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }
        if (fatLevel == 2 && muscleLevel == 1) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_SLIM;
        }
        if (fatLevel == 2 && muscleLevel == 2) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_FIT;
        }
        if (fatLevel == 2 && muscleLevel == 3) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }
        if (fatLevel == 3 && muscleLevel == 1) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }
        if (fatLevel == 3 && muscleLevel == 2) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }
        if (fatLevel == 3 && muscleLevel == 3) {
            return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        return BodyAnalysisResult.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getBmiStandard() {
        return getFatStandard();
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected BodyAnalysisResult.NutritionState getNutritionState() {
        double bmi = getBmi();
        // Upper bounds are inclusive and checked in rising order: BMI 16 is severe malnutrition,
        // 18.5 is the plain malnutrition state, 24.0 is normal and 24.01 is overnutrition;
        // anything above 28 is the severe overnutrition state.
        return bmi <= 16.0d ? BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION : bmi <= 17.5d ? BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION : bmi <= 18.5d ? BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION : bmi <= 24.0d ? BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_NORMAL : bmi <= 28.0d ? BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION : BodyAnalysisResult.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getVisceralStandard() {
        // Fixed thresholds; the last one is 1.5 × 15.
        return new double[]{1.0d, 5.0d, 10.0d, 15d, 22.5d};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected int getNutritionValue() {
        double bmi = getBmi();
        // BMI is scored in three bands, each with a target, a reference point, a base and a
        // weight. At or below 18.5 the reference is the age. Between 18.5 and 25 the reference is
        // 18.5 and the target is 22. From 25 up the reference is 0 and the target is 25.
        double bmiTarget = 25.0d;
        double bmiRef = 18.5d;
        double bmiBase;
        double bmiWeight;
        if (bmi <= 18.5d) {
            bmiRef = this.age;
            bmiBase = 50.0d;
            bmiWeight = 34.0d;
            bmiTarget = 18.5d;
        } else if (bmi < 25.0d) {
            bmiTarget = 22.0d;
            bmiWeight = 16.0d;
            bmiBase = 84.0d;
        } else {
            bmiBase = 30.0d;
            bmiWeight = 54.0d;
            bmiRef = 0.0d;
        }
        // The score falls linearly from base + weight at the target toward base at the reference
        // distance. BMI 22 gives 84 + 16 = 100, BMI 20 gives 84 + (1 − 2 / 3.5) × 16 ≈ 90.86, and
        // BMI 30 gives 30 + (1 − 5 / 25) × 54 = 73.2. Above the target no floor applies, so BMI 55
        // gives 30 − 10.8 = 19.2.
        double bmiScore = bmiBase + (1.0d - Math.abs(bmiTarget - bmi) / Math.abs(bmiTarget - bmiRef)) * bmiWeight;
        // Below the target the reference can be an age close to it (age 18 for BMI 18.5), so
        // there the score stops at its base.
        if (bmi <= bmiTarget) {
            bmiScore = Math.max(bmiScore, bmiBase);
        }

        // The fat percent is scored the same way, with bands that depend on age but not on sex;
        // ages below 10 share the last set of bands with ages over 60.
        double bodyFat = getBodyFatPercentBase();
        double age = this.age;
        double fatTarget = 16.0d;
        double fatRef = 0.0d;
        double fatBase = 30.0d;
        double fatWeight = 54.0d;
        // Each age group has three bands that mirror the BMI bands. The low band uses target =
        // cut, reference = age, base 50 and weight 34. The middle band uses base 84, weight 16 and
        // reference = upper cut. The high band uses target = upper cut with reference 0, base 30
        // and weight 54 kept from the initial values.
        if (age >= 10.0d && age <= 17.0d) {
            if (bodyFat <= 12.1d) {
                fatTarget = 12.100000381469727d;
                fatRef = age;
                fatBase = 50.0d;
                fatWeight = 34.0d;
            } else if (bodyFat < 17.0d) {
                fatWeight = 16.0d;
                fatTarget = 14.5d;
                fatBase = 84.0d;
                fatRef = 17.0d;
            } else {
                fatTarget = 17.0d;
            }
        } else if (age > 17.0d && age <= 30.0d) {
            if (bodyFat <= 12.5d) {
                fatRef = age;
                fatBase = 50.0d;
                fatWeight = 34.0d;
                fatTarget = 12.5d;
            } else if (bodyFat < 18.0d) {
                fatWeight = 16.0d;
                fatTarget = 15.0d;
                fatBase = 84.0d;
                fatRef = 18.0d;
            } else {
                fatTarget = 18.0d;
            }
        } else if (age > 30.0d && age <= 40.0d) {
            if (bodyFat <= 13.1d) {
                fatTarget = 13.100000381469727d;
                fatRef = age;
                fatBase = 50.0d;
                fatWeight = 34.0d;
            } else if (bodyFat < 18.4d) {
                fatWeight = 16.0d;
                fatTarget = 15.5d;
                fatBase = 84.0d;
                fatRef = 18.399999618530273d;
            } else {
                fatTarget = 18.399999618530273d;
            }
        } else if (age > 40.0d && age <= 60.0d) {
            if (bodyFat <= 13.5d) {
                fatRef = age;
                fatBase = 50.0d;
                fatWeight = 34.0d;
                fatTarget = 13.5d;
            } else if (bodyFat < 19.0d) {
                fatWeight = 16.0d;
                fatBase = 84.0d;
                fatRef = 19.0d;
            } else {
                fatTarget = 19.0d;
            }
        } else if (bodyFat <= 14.1d) {
            fatTarget = 14.100000381469727d;
            fatRef = age;
            fatBase = 50.0d;
            fatWeight = 34.0d;
        } else if (bodyFat < 19.4d) {
            fatWeight = 16.0d;
            fatTarget = 16.5d;
            fatBase = 84.0d;
            fatRef = 19.399999618530273d;
        } else {
            fatTarget = 19.399999618530273d;
        }

        // Example, age 30 and fat 27.9, in the high band: 30 + (1 − 9.9 / 18) × 54 = 54.3.
        double fatScore = fatBase + (1.0d - Math.abs(fatTarget - bodyFat) / Math.abs(fatTarget - fatRef)) * fatWeight;
        // The same holds for fat (age 12 against 12.1 %).
        if (bodyFat <= fatTarget) {
            fatScore = Math.max(fatScore, fatBase);
        }
        // Averages the two scores and rounds half up; BMI 22 (score 100) with fat 27.9 (score
        // 54.3) returns round(77.15) = 77.
        return (int) Math.round(bmiScore * 0.5d + fatScore * 0.5d);
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getBodyAgeRange() {
        // The default band is 2.3–2.7, and weight moves it. When isMale(), a weight below 60 keeps
        // the default, 60 to 75 gives 2.7–3.1 and above 75 gives 3.0–3.4. Otherwise, below 45
        // gives 1.6–2.0, 45 to 60 gives 2.0–2.4 and heavier weights keep the default.
        double high = 2.7d;
        double low = 2.3d;
        if (isMale()) {
            double weight = this.weight;
            if (!(weight < 60.0d)) {
                if (weight <= 75.0d) {
                    low = 2.6999999999999997d;
                    high = 3.1d;
                } else {
                    low = 3.0d;
                    high = 3.4000000000000004d;
                }
            }
        } else {
            double weight = this.weight;
            if (weight < 45.0d) {
                low = 1.6d;
                high = 2.0d;
            } else if (weight <= 60.0d) {
                high = 2.4000000000000004d;
                low = 2.0d;
            }
        }
        // Returns {0, low, high, 1.5 × high}; weight 50, not male, gives about {0, 2.0, 2.4, 3.6}.
        return new double[]{0.0d, low, high, high * 1.5d};
    }

    protected double getEnergyValue() {
        // The percent from getFatRatioValue() times 0.68; 67.8 becomes about 46.1.
        return ((getFatMassPercent() / this.weight) * 100.0d) * 0.6800000071525574d;
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getBasalMetabolism() {
        double basal;
        double age = this.age;
        double rate;
        // Weight times a per-kilogram rate chosen by age band and sex. From 50 up, both
        // sub-branches use 21.5 when isMale() and about 20.7 otherwise, so crossing 70 changes
        // nothing.
        if (age < 18.0) {
            if (isMale()) {
                rate = 26.0;
            } else {
                rate = 25.600000381469727;
            }
            basal = this.weight * rate;
        } else if (age < 30.0) {
            if (isMale()) {
                rate = 24.0;
            } else {
                rate = 23.600000381469727;
            }
            basal = this.weight * rate;
        } else if (age < 50.0) {
            if (isMale()) {
                rate = 22.299999237060547;
            } else {
                rate = 21.700000762939453;
            }
            basal = this.weight * rate;
        } else {
            boolean isMale = isMale();
            if (age < 70.0) {
                if (isMale) {
                    basal = this.weight * 21.5;
                } else {
                    basal = this.weight * 20.700000762939453;
                }
            } else if (isMale) {
                basal = this.weight * 21.5;
            } else {
                basal = this.weight * 20.700000762939453;
            }
        }
        // Returns three entries, {0, basal, 1.5 × basal}; weight 60, age 30, not male, gives about
        // {0, 1302, 1953}.
        return new double[]{0.0d, basal, basal * 1.5d};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getIdealWeightRange() {
        double heightOffset;
        double factor;
        // The standard weight is (height − 80) × 0.7 when isMale() and (height − 70) × 0.6
        // otherwise; a non-male height of 160 gives 54. Heights under 80 or 70 respectively make
        // it negative.
        if (isMale()) {
            heightOffset = this.height - 80.0;
            factor = 0.699999988079071;
        } else {
            heightOffset = this.height - 70.0;
            factor = 0.6000000238418579;
        }
        double standardWeight = heightOffset * factor;
        double minWeight = standardWeight - (0.20000000298023224 * standardWeight);
        double lowWeight = standardWeight - (0.10000000149011612 * standardWeight);
        double highWeight = standardWeight + (0.10000000149011612 * standardWeight);
        double maxWeight = standardWeight + (0.20000000298023224 * standardWeight);
        // Bands at ±10 % and ±20 % of the standard, plus 1.5 × the top entry: a standard of 54
        // gives {0, 43.2, 48.6, 59.4, 64.8, 97.2}.
        return new double[]{0,
                minWeight,
                lowWeight,
                highWeight,
                maxWeight,
                maxWeight * 1.5
        };
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getVisceralRange() {
        double standard;
        double normal;
        // Fixed limits by sex: {0, 16, 18, 27} when isMale() and {0, 14, 16, 24} otherwise.
        if (isMale()) {
            normal = 18.0d;
            standard = 16.0d;
        } else {
            standard = 14.0d;
            normal = 16.0d;
        }
        return new double[]{0.0d, standard, normal, normal * 1.5d};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getMineralRange() {
        double low;
        double high;
        // Limits are 16–18 % of weight when isMale() and 14–16 % otherwise; weight 60, not male,
        // gives {0, 8.4, 9.6, 14.4}.
        if (isMale()) {
            low = this.weight * 0.16;
            high = this.weight * 0.18;
        } else {
            low = this.weight * 0.14;
            high = this.weight * 0.16;
        }
        return new double[]{0.0d, low, high, high * 1.5};
    }

    /**
     * Body fat percentage limits by age and sex: {low, normal, high, very high}.
     */
    protected double[] getBodyFatRateStandards() {
        // Whole ages 7 to 17 get their own rows through == tests, so a fractional age such as 12.5
        // falls through to the 18–39 row. A non-male age of 30 gives {21, 28, 35, 40}.
        double age = this.age;
        boolean isMale = isMale();
        double lowRate;
        double normalRate;
        double highRate;
        double veryHighRate;
        if (age <= 6.0d) {
            lowRate = isMale ? 7.0d : 8.0d;
            normalRate = 16.0d;
            highRate = 25.0d;
            veryHighRate = isMale ? 30.0d : 29.0d;
        } else if (age == 7.0d) {
            lowRate = isMale ? 7.0d : 9.0d;
            normalRate = isMale ? 16.0d : 17.0d;
            highRate = 25.0d;
            veryHighRate = 30.0d;
        } else if (age == 8.0d) {
            lowRate = isMale ? 7.0d : 10.0d;
            normalRate = isMale ? 16.0d : 18.0d;
            highRate = 26.0d;
            veryHighRate = isMale ? 30.0d : 31.0d;
        } else if (age == 9.0d) {
            lowRate = isMale ? 7.0d : 10.0d;
            normalRate = isMale ? 16.0d : 19.0d;
            highRate = isMale ? 26.0d : 28.0d;
            veryHighRate = isMale ? 30.0d : 32.0d;
        } else if (age == 10.0d) {
            lowRate = isMale ? 7.0d : 11.0d;
            normalRate = isMale ? 16.0d : 20.0d;
            highRate = isMale ? 26.0d : 29.0d;
            veryHighRate = isMale ? 30.0d : 33.0d;
        } else if (age == 11.0d) {
            lowRate = isMale ? 7.0d : 13.0d;
            normalRate = isMale ? 16.0d : 22.0d;
            highRate = isMale ? 26.0d : 31.0d;
            veryHighRate = isMale ? 30.0d : 35.0d;
        } else if (age == 12.0d) {
            lowRate = isMale ? 7.0d : 14.0d;
            normalRate = isMale ? 16.0d : 23.0d;
            highRate = isMale ? 25.0d : 32.0d;
            veryHighRate = isMale ? 30.0d : 36.0d;
        } else if (age == 13.0d) {
            lowRate = isMale ? 7.0d : 15.0d;
            normalRate = isMale ? 16.0d : 25.0d;
            highRate = isMale ? 25.0d : 34.0d;
            veryHighRate = isMale ? 30.0d : 38.0d;
        } else if (age == 14.0d) {
            lowRate = isMale ? 7.0d : 17.0d;
            normalRate = isMale ? 15.0d : 26.0d;
            highRate = isMale ? 25.0d : 35.0d;
            veryHighRate = isMale ? 29.0d : 39.0d;
        } else if (age == 15.0d) {
            lowRate = isMale ? 8.0d : 18.0d;
            normalRate = isMale ? 15.0d : 27.0d;
            highRate = isMale ? 24.0d : 36.0d;
            veryHighRate = isMale ? 29.0d : 40.0d;
        } else if (age == 16.0d) {
            lowRate = isMale ? 8.0d : 19.0d;
            normalRate = isMale ? 16.0d : 28.0d;
            highRate = isMale ? 24.0d : 37.0d;
            veryHighRate = isMale ? 28.0d : 41.0d;
        } else if (age == 17.0d) {
            lowRate = isMale ? 9.0d : 20.0d;
            normalRate = isMale ? 16.0d : 28.0d;
            highRate = isMale ? 23.0d : 37.0d;
            veryHighRate = isMale ? 28.0d : 41.0d;
        } else if (age <= 39.0d) {
            lowRate = isMale ? 11.0d : 21.0d;
            normalRate = isMale ? 17.0d : 28.0d;
            highRate = isMale ? 22.0d : 35.0d;
            veryHighRate = isMale ? 27.0d : 40.0d;
        } else if (age <= 59.0d) {
            lowRate = isMale ? 12.0d : 22.0d;
            normalRate = isMale ? 18.0d : 29.0d;
            highRate = isMale ? 23.0d : 36.0d;
            veryHighRate = isMale ? 28.0d : 41.0d;
        } else {
            lowRate = isMale ? 14.0d : 23.0d;
            normalRate = isMale ? 20.0d : 30.0d;
            highRate = isMale ? 25.0d : 37.0d;
            veryHighRate = isMale ? 30.0d : 42.0d;
        }
        // Order is {low, normal, high, very high}. getFatPercentRange() and getFatMassRange() read
        // indexes 0 to 3 in that order.
        return new double[]{lowRate, normalRate, highRate, veryHighRate};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getMuscleStandard() {
        double low;
        double high;
        // Fixed percent limits by sex, with the 1.5 × top entry; not male gives {0, 18.5, 26.7,
        // 40.05}.
        if (isMale()) {
            low = 8.6;
            high = 16.7;
        } else {
            low = 18.5;
            high = 26.7;
        }
        return new double[]{0.0, low, high, high * 1.5};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getWaterStandard() {
        double low;
        double high;
        // Fixed percent limits by sex; getProteinMassRange() applies the same numbers to weight.
        if (isMale()) {
            low = 49.0d;
            high = 59.0d;
        } else {
            low = 40.0d;
            high = 50.0d;
        }
        return new double[]{0.0d, low, high, high * 1.5d};
    }

    @Override // com.quanolin.vtble.BodyCompositionCalculator
    protected double[] getProteinMassRange() {
        double max;
        double min;

        if (this.isMale()) {
            min = 49.0;
            max = 59.0;

        } else {
            min = 40.0;
            max = 50.0;
        }
        double weight = this.weight;
        // The percents become masses by weight/100; weight 60, not male, gives {0, 24, 30, 45}.
        double maxMass = max * (weight / 100.0);
        return new double[]{0.0d, min * (weight / 100.0), maxMass, maxMass * 1.5d};
    }
}
