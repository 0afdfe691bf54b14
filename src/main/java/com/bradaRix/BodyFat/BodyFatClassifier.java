/*
 * Turns one body-composition reading into a named category for display, chosen by an integer
 * algorithm code. evaluateIndicator builds the list of localized category names for that code from
 * the context's string resources and stores it on a new BodyFatLevel. It then picks one entry of
 * that same list by comparing the value with fixed cut-offs, some of which depend on gender,
 * height or a remembered weight. The static weight field is the only state kept between calls:
 * code 1 writes it and code 8 reads it, so a code-8 result depends on a code-1 call having been
 * made first.
 */
package com.bradaRix.BodyFat;

import android.content.Context;

import com.bradaRix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members; callers use it through evaluateIndicator.
 */
public class BodyFatClassifier {

  /**
   * Each handled case sets the level to an element of the list it has just stored, so the chosen
   * label is one of the stored names. gender is compared case-sensitively with "male", and any
   * other string, such as "Male" or "female", takes the non-male path. A null gender throws where
   * it is compared, and a null value throws when it is unboxed.
   */
  public static BodyFatLevel evaluateIndicator(Context context, int algorithm, String gender, int height, int threshold, Double value) {
      BodyFatLevel bodyFatLevel = new BodyFatLevel();

      switch (algorithm) {

          case 1:
              // Stores the reading so a later code-8 call can pick its weight band. Nothing else
              // writes it, so it keeps the last code-1 value until the next code-1 call.
              weight = value;
              List<String> ibw = Arrays.asList(
                  context.getResources().getString(R.string.very_low),
                  context.getResources().getString(R.string.low),
                  context.getResources().getString(R.string.normal),
                  context.getResources().getString(R.string.high),
                  context.getResources().getString(R.string.obesity)
              );

              bodyFatLevel.setLevelNames(ibw);

              // Reference weight from height, with a separate formula per gender. Height 160 on
              // the non-male path gives (160 × 1.37 − 110) × 0.45 = 49.14, and height 175 for
              // "male" gives (175 − 80) × 0.7 = 66.5.
              double idealBodyWeight = 0;
              if (!gender.equals("male")) {
                idealBodyWeight = (height * 1.37 - 110) * 0.45;
              } else {
                idealBodyWeight = (height - 80) * 0.7;
              }

              // The five bands are ratios of the reference weight and meet without gaps. With 66.5
              // the edges are 53.2 (×0.8), 59.85 (×0.9), 73.15 (×1.1) and 79.8 (×1.2). So 53.2 is
              // very low, 60 is normal, 75 is high and 80 is obesity.
              if (value <= idealBodyWeight * 0.8) {
                  bodyFatLevel.setLevel(ibw.get(0));
              } else if ((value) > (idealBodyWeight * 0.8) && (value) < (idealBodyWeight * 0.9)) {
                  bodyFatLevel.setLevel(ibw.get(1));
              } else if ((value) >= (idealBodyWeight * 0.9)&& (value) <= (idealBodyWeight * 1.1)) {
                  bodyFatLevel.setLevel(ibw.get(2));
              } else if ((value) > (idealBodyWeight * 1.1)&& (value) <= (idealBodyWeight * 1.2)) {
                  bodyFatLevel.setLevel(ibw.get(3));
              } else if ((value) > (idealBodyWeight * 1.2)) {
                  bodyFatLevel.setLevel(ibw.get(4));
              }
              break;

          case 2: // bmi
              List<String> bmi = Arrays.asList(
                      context.getResources().getString(R.string.low),
                      context.getResources().getString(R.string.normal),
                      context.getResources().getString(R.string.high)
              );
              bodyFatLevel.setLevelNames(bmi);

              // Gender is not used here, and both 18.5 and 25 count as normal. So 18.4 is low and
              // 25.1 is high.
              if (value < 18.5) {
                  bodyFatLevel.setLevel(bmi.get(0));
              } else if (value >= 18.5 && value <= 25) {
                  bodyFatLevel.setLevel(bmi.get(1));
              } else {
                  bodyFatLevel.setLevel(bmi.get(2));
              }
              break;

          case 3: // bf
              List<String> bf = Arrays.asList(
                      context.getResources().getString(R.string.low),
                      context.getResources().getString(R.string.normal),
                      context.getResources().getString(R.string.high),
                      context.getResources().getString(R.string.obesity)
              );
              bodyFatLevel.setLevelNames(bf);

              // Cut-offs on the non-male path sit ten points above the "male" ones: 21 to 31 is
              // normal there against 11 to 21. A reading of 24 is therefore normal for the former
              // and high for the latter.
              if (!gender.equals("male")) {

                  if (value < 21) {
                      bodyFatLevel.setLevel(bf.get(0));
                  } else if (value >= 21 && value <= 31) {
                      bodyFatLevel.setLevel(bf.get(1));
                  } else if (value > 31 && value <= 36) {
                      bodyFatLevel.setLevel(bf.get(2));
                  } else {
                      bodyFatLevel.setLevel(bf.get(3));
                  }

              } else {

                  if (value < 11) {
                      bodyFatLevel.setLevel(bf.get(0));
                  } else if (value >= 11 && value <= 21) {
                      bodyFatLevel.setLevel(bf.get(1));
                  } else if (value > 21 && value <= 26) {
                      bodyFatLevel.setLevel(bf.get(2));
                  } else {
                      bodyFatLevel.setLevel(bf.get(3));
                  }

              }
              break;

          case 4: // waistHipThreshold
              List<String>  waistHipThreshold = Arrays.asList(
                      context.getResources().getString(R.string.low),
                      context.getResources().getString(R.string.normal),
                      context.getResources().getString(R.string.high)
              );
              bodyFatLevel.setLevelNames(waistHipThreshold);

              // This case tests for "male" directly rather than negating it, but the split is the
              // same. Exactly "male" gets the 8.6–16.7 normal range, and every other gender string
              // gets 18.5–26.7, with both ends inclusive.
              if (gender.equals("male")) {

                  if (value < 8.6) {
                      bodyFatLevel.setLevel(waistHipThreshold.get(0));
                  } else if (value >= 8.6 && value <= 16.7) {
                      bodyFatLevel.setLevel(waistHipThreshold.get(1));
                  } else{
                      bodyFatLevel.setLevel(waistHipThreshold.get(2));
                  }

              } else {
                  if (value < 18.5) {
                      bodyFatLevel.setLevel(waistHipThreshold.get(0));
                  } else if (value >= 18.5 && value <= 26.7) {
                      bodyFatLevel.setLevel(waistHipThreshold.get(1));
                  } else {
                      bodyFatLevel.setLevel(waistHipThreshold.get(2));
                  }

              }
              break;

          case 5: // bodyDensity
              List<String> bodyDensity = Arrays.asList(
                      context.getResources().getString(R.string.normal),
                      context.getResources().getString(R.string.high),
                      context.getResources().getString(R.string.obesity)
              );
              bodyFatLevel.setLevelNames(bodyDensity);

              // Three bands with no low label and no gender split. Up to 9 is normal, above 9 up
              // to 14 is high, and above 14 is obesity, so 9.0 is normal and 9.1 is high.
              if (value <= 9) {
                  bodyFatLevel.setLevel(bodyDensity.get(0));
              } else if (value > 9 && value <= 14) {
                  bodyFatLevel.setLevel(bodyDensity.get(1));
              } else {
                  bodyFatLevel.setLevel(bodyDensity.get(2));
              }
              break;

          case 6: // bodyWaterRatio
              // Excellent is first in this list, and the checks below give it to the highest
              // readings. So index 0 here means above the range rather than below it, unlike the
              // low-first lists.
              List<String> bodyWaterRatio = Arrays.asList(
                      context.getResources().getString(R.string.excellent),
                      context.getResources().getString(R.string.normal),
                      context.getResources().getString(R.string.low)
              );

              bodyFatLevel.setLevelNames(bodyWaterRatio);

              // Non-male readings above 60 are excellent, 45 to 60 normal and under 45 low; for
              // "male" the same pattern uses 55 and 65. A reading of 50 is normal on the non-male
              // path and low for "male".
              if (!gender.equals("male")) {

                  if (value > 60) {
                      bodyFatLevel.setLevel(bodyWaterRatio.get(0));
                  } else if (value >= 45 && value <= 60) {
                      bodyFatLevel.setLevel(bodyWaterRatio.get(1));
                  } else {
                      bodyFatLevel.setLevel(bodyWaterRatio.get(2));
                  }

              } else {

                  if (value > 65) {
                      bodyFatLevel.setLevel(bodyWaterRatio.get(0));
                  } else if (value >= 55 && value <= 65) {
                      bodyFatLevel.setLevel(bodyWaterRatio.get(1));
                  } else {
                      bodyFatLevel.setLevel(bodyWaterRatio.get(2));
                  }
              }

              break;

          case 7: // bodyIntracellularWaterRatio
              List<String> intracellularWaterRatio = Arrays.asList(
                      context.getResources().getString(R.string.low),
                      context.getResources().getString(R.string.normal),
                      context.getResources().getString(R.string.high)
              );
              bodyFatLevel.setLevelNames(intracellularWaterRatio);

              // Both ends of each normal range are inclusive, so 40 and 50 are normal on the
              // non-male path, and 49 and 59 for "male".
              if (!gender.equals("male")) {
                  //40-50
                  if (value < 40) {
                      bodyFatLevel.setLevel(intracellularWaterRatio.get(0));
                  } else if (value >= 40 && value <= 50) {
                      bodyFatLevel.setLevel(intracellularWaterRatio.get(1));
                  } else {
                      bodyFatLevel.setLevel(intracellularWaterRatio.get(2));
                  }

              } else {
                  //49-59
                  if (value < 49) {
                      bodyFatLevel.setLevel(intracellularWaterRatio.get(0));
                  } else if (value >= 49 && value <= 59) {
                      bodyFatLevel.setLevel(intracellularWaterRatio.get(1));
                  } else {
                      bodyFatLevel.setLevel(intracellularWaterRatio.get(2));
                  }
              }
              break;

          case 8: // bodyMuscleMass
              List<String> bodyMuscleMass = Arrays.asList(
                      context.getResources().getString(R.string.low),
                      context.getResources().getString(R.string.normal),
                      context.getResources().getString(R.string.high)
              );
              bodyFatLevel.setLevelNames(bodyMuscleMass);

              // The band depends on the weight last stored by code 1, not on anything passed in
              // this call; before any code-1 call that weight is 0.0, which falls in the lightest
              // band. Non-male bands are up to 45, above 45 and below 60, and 60 or more. A stored
              // weight of exactly 60 therefore uses the 2.3–2.7 range.
              if (!gender.equals("male")) {

                  if (weight <= 45) {

                      if (value < 1.6) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(0));
                      } else if (value >= 1.6 && value <= 2) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(1));
                      } else {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(2));
                      }

                  } else if (weight > 45 && weight < 60) {
                      if (value < 2) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(0));
                      } else if (value >= 2 && value <= 2.4) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(1));
                      } else {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(2));
                      }

                  } else {
                      if (value < 2.3) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(0));
                      } else if (value >= 2.3 && value <= 2.7) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(1));
                      } else {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(2));
                      }
                  }

              } else { // male

                  // Male bands are up to 60, above 60 and below 75, and 75 or more. With a stored
                  // weight of 70 and a reading of 2.9, the 2.7–3.1 range applies and the result is
                  // normal.
                  if (weight <= 60) {

                      if (value < 2.3) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(0));
                      } else if (value >= 2.3 && value <= 3.1) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(1));
                      } else {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(2));
                      }

                  } else if (weight > 60 && weight < 75) {

                      if (value < 2.7) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(0));
                      } else if (value >= 2.7 && value <= 3.1) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(1));
                      } else {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(2));
                      }

                  } else {

                      if (value < 3.0) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(0));
                      } else if (value >= 3.0 && value <= 3.4) {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(1));
                      } else {
                          bodyFatLevel.setLevel(bodyMuscleMass.get(2));
                      }
                  }
              }

              break;

          // Compares with the caller's threshold instead of a fixed cut-off; the int is widened to
          // double. With threshold 25, a reading of 25.0 is within limit and 25.01 is over.
          case 14:
              List<String> bfr = Arrays.asList(
                      context.getResources().getString(R.string.within_limit),
                      context.getResources().getString(R.string.over_limit)
              );
              bodyFatLevel.setLevelNames(bfr);

              if (value <= threshold) {
                  bodyFatLevel.setLevel(bfr.get(0));
              } else {
                  bodyFatLevel.setLevel(bfr.get(1));
              }

              break;

          case 10: // bodyType
              List<String> bodyType = Arrays.asList(
                      context.getResources().getString(R.string.type1),
                      context.getResources().getString(R.string.type2),
                      context.getResources().getString(R.string.type3),
                      context.getResources().getString(R.string.type4),
                      context.getResources().getString(R.string.type5),
                      context.getResources().getString(R.string.type6),
                      context.getResources().getString(R.string.type7),
                      context.getResources().getString(R.string.type8),
                      context.getResources().getString(R.string.type9),
                      context.getResources().getString(R.string.type10)
              );
              bodyFatLevel.setLevelNames(bodyType);

              // The value is truncated to an int and used as a list index, so 0 up to just under
              // 10 select type1 to type10. For example, 3.7 gives index 3, which is type4. A value
              // of 10 or more, or of −1 or less, throws IndexOutOfBoundsException.
              bodyFatLevel.setLevel(bodyType.get(new Double(value).intValue()));
              break;

          case 11:
              // As in code 6, excellent is index 0 and goes to the highest readings: above 16 on
              // the non-male path and above 18 for "male". Inclusive ranges of 14–16 and 16–18 are
              // normal, and lower values are low.
              List<String> visceralFatLevel = Arrays.asList(
                      context.getResources().getString(R.string.excellent),
                      context.getResources().getString(R.string.normal),
                      context.getResources().getString(R.string.low)
              );
              bodyFatLevel.setLevelNames(visceralFatLevel);

              if (!gender.equals("male")) {
                  if (value > 16) {
                      bodyFatLevel.setLevel(visceralFatLevel.get(0));
                  } else if (value  >= 14 && value  <= 16) {
                      bodyFatLevel.setLevel(visceralFatLevel.get(1));
                  } else{
                      bodyFatLevel.setLevel(visceralFatLevel.get(2));
                  }

              } else {
                  if (value > 18) {
                      bodyFatLevel.setLevel(visceralFatLevel.get(0));
                  } else if (value  >= 16 && value  <= 18) {
                      bodyFatLevel.setLevel(visceralFatLevel.get(1));
                  }  else{
                      bodyFatLevel.setLevel(visceralFatLevel.get(2));
                  }
              }
              break;

          case 12: // integrationWeightAssessment
              List<String> integrationWeightAssessment = Arrays.asList(
                      context.getResources().getString(R.string.normal)
              );
              bodyFatLevel.setLevelNames(integrationWeightAssessment);

              // No comparison is made: the reading is ignored and the single normal entry is
              // returned for every input.
              bodyFatLevel.setLevel(integrationWeightAssessment.get(0));
              break;

          case 13: // skeletalMuscleRatio
              List<String> skeletalMuscleRatio = Arrays.asList(
                      context.getResources().getString(R.string.low),
                      context.getResources().getString(R.string.normal),
                      context.getResources().getString(R.string.excellent)
              );
              bodyFatLevel.setLevelNames(skeletalMuscleRatio);

              // Ranges step up with height, and the middle height band includes both of its edges.
              // Non-male uses below 150, 150–160 and above 160; "male" uses below 160, 160–170 and
              // above 170. For "male" at height 165, a reading of 50 lies in 44–52.4 and is
              // normal, while 53 is excellent.
              if (!gender.equals("male")) {

                  if (height < 150) {
                      if (value < 29.1) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(0));
                      } else if (value >= 29.1 && value <= 34.7) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(1));
                      } else{
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(2));
                      }
                  } else if (height >= 150 && height <= 160) {
                      if (value < 32.9) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(0));
                      } else if (value >= 32.9 && value <= 37.5) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(1));
                      } else{
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(2));
                      }
                  } else {
                      if (value < 36.5) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(0));
                      } else if (value >= 36.5 && value <= 42.5) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(1));
                      }  else{
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(2));
                      }
                  }


              } else {
                  if (height < 160) {
                      if (value < 38.5) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(0));
                      } else if (value >= 38.5 && value <= 46.5) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(1));
                      } else{
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(2));
                      }
                  } else if (height >= 160 && height <= 170) {
                      if (value < 44) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(0));
                      } else if (value >= 44 && value <= 52.4) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(1));
                      } else{
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(2));
                      }
                  } else {
                      if (value < 49.4) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(0));
                      } else if (value >= 49.4 && value <= 59.4) {
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(1));
                      } else{
                          bodyFatLevel.setLevel(skeletalMuscleRatio.get(2));
                      }
                  }
              }
              break;
          default:
              // Unhandled codes, including 9, get an empty name list and the unknown string, so
              // the returned level is not among the stored names.
              bodyFatLevel.setLevelNames(new ArrayList<String>());
              bodyFatLevel.setLevel(context.getResources().getString(R.string.unknown));
      }
      // A new object is built on every call, so earlier results are not altered by later ones.
      return bodyFatLevel;
  }
private static double weight;// value recorded by algorithm 1, used by algorithm 8
}
