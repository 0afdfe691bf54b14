/*
 * Checks BodyFatClassifier.evaluateIndicator, which turns an indicator code, gender, height,
 * threshold and value into a level read from string resources plus the list of level names. The
 * code-8 case depends on the weight from the latest code-1 call, so call order matters.
 */
package com.bradaRix.BodyFat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BodyFatClassifierTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String level(int code, String gender, int height, int threshold, double value) {
        return BodyFatClassifier.evaluateIndicator(context, code, gender, height, threshold, value).getLevel();
    }

    @Test
    public void levelsComeFromStringResources() {
        // Male, 170 cm, 63.0 kg falls in the middle of the five weight levels.
        BodyFatLevel weight = BodyFatClassifier.evaluateIndicator(context, 1, "male", 170, 0, 63.0);
        assertEquals("Normal", weight.getLevel());
        assertEquals(Arrays.asList("Very low", "Low", "Normal", "High", "Obesity"), weight.getLevelNames());
        assertEquals("Obesity", level(1, "female", 160, 0, 60.0));
        assertEquals("Within limit", level(14, "male", 0, 25, 25.0));
        // 25.0 with threshold 25 is still within limit and 25.01 is over, so the limit itself
        // counts as within.
        assertEquals("Over limit", level(14, "male", 0, 25, 25.01));
        assertEquals("Body type 4", level(10, "male", 0, 0, 3.9));
    }

    @Test
    public void codeEightReadsTheWeightOfCodeOne() {
        // This call is made only for its side effect: it sets the weight that the next code-8 call
        // reads.
        level(1, "male", 170, 0, 50.0);
        String light = level(8, "male", 170, 0, 2.8);
        level(1, "male", 170, 0, 80.0);
        String heavy = level(8, "male", 170, 0, 2.8);
        assertEquals("Normal", light);
        // The same 2.8 is "Normal" after 50 kg but "Low" after 80 kg.
        assertEquals("Low", heavy);
    }

    @Test
    public void unknownCodeGivesNoNamesAndTheUnknownWord() {
        // Code 9 has no table: the name list is empty and the level is the unknown word.
        BodyFatLevel level = BodyFatClassifier.evaluateIndicator(context, 9, "male", 170, 0, 1.0);
        assertTrue(level.getLevelNames().isEmpty());
        assertEquals("Unknown", level.getLevel());
    }
}
