/*
 * Drives the HealthKitManage React Native module through ReactJs, which creates it from the app's
 * packages and records each callback's arguments in js.answers in call order. Each test sets up to
 * three pieces of static state: the signed-in account, Build.MANUFACTURER and the shared list of
 * recorded sample points. It then calls module methods and reads the answers. Authorization
 * answers a map of code and message. Each data read answers a map whose "value" array holds the
 * readings. restore puts all three statics back after every test, so no test sees another's
 * account, maker or samples.
 */
package com.bradaRix.HealthKitManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.bradaRix.ReactJs;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.huawei.hms.hihealth.DataController;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HealthKitManageModuleTest {
    /**
     * Captured when the test instance is built, before any setMaker call, so restore can write
     * back the manufacturer the sandbox started with.
     */
    private final String maker = Build.MANUFACTURER;
    private final ReactJs js = new ReactJs();
    /**
     * Looked up by the name JavaScript uses; js.module throws an AssertionError if no package
     * makes a module of that name.
     */
    private final HealthKitManageModule health = js.module("HealthKitManage");

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        HuaweiIdAuthManager.signedIn = null;
        DataController.RECORDED.clear();
        // Closes the static Mockito mock of Arguments; Mockito refuses a second static mock of the
        // same class on a thread while the first is open, so the next test's ReactJs would fail.
        js.close();
    }

    private static void setMaker(String manufacturer) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    /**
     * Takes the first argument of the answer-th callback call, casts it to a map and returns its
     * "value" array; an answer that is not a map fails the cast.
     */
    private ReadableArray value(int answer) {
        return ((ReadableMap) js.answers.get(answer)[0]).getArray("value");
    }

    /**
     * Today's date at hour:00:00.000 in the default time zone, so today(8) to today(9) is exactly
     * one hour of today.
     */
    private static Calendar today(int hour) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    @Test
    public void authorizeGrantsOtherMakersAndSignedInHuaweiAccounts() {
        // The sandbox's own manufacturer is not "HUAWEI", so this first call is granted without
        // any account.
        health.authorizateHealthKit(js.callback());
        setMaker("HUAWEI");
        HuaweiIdAuthManager.signedIn = new AuthHuaweiId();
        health.authorizateHealthKit(js.callback());

        JavaOnlyMap granted = new JavaOnlyMap();
        granted.putInt("code", 200);
        granted.putString("msg", "已授权");
        // Both calls answer the same granted map, code 200 with its message.
        assertEquals(2, js.answers.size());
        assertEquals(granted, js.answers.get(0)[0]);
        assertEquals(granted, js.answers.get(1)[0]);
    }

    @Test
    public void huaweiWithoutAccountStartsSignInAndNoMakerAnswersNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(activity);
        setMaker("HUAWEI");
        // HUAWEI with no account starts the sign-in screen and holds the callback, so no answer is
        // recorded yet.
        health.authorizateHealthKit(js.callback());
        setMaker("");
        // An empty manufacturer leads to no answer and no sign-in screen, so the list stays empty
        // and only one started activity is found.
        health.authorizateHealthKit(js.callback());

        assertTrue(js.answers.isEmpty());
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // This request code is the one the next test feeds back through onActivityResult.
        assertEquals(1002, signIn.requestCode);
        assertEquals("com.huawei.hms.support.hwid.SIGN_IN", signIn.intent.getAction());
    }

    @Test
    public void theSignInScreensResultAnswersTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(activity);
        setMaker("HUAWEI");
        health.authorizateHealthKit(js.callback());
        HuaweiIdAuthManager.signedIn = new AuthHuaweiId();   // the user signs in on the screen
        // RESULT_OK with an account now present answers the held callback with the granted map.
        js.context.onActivityResult(activity, 1002, Activity.RESULT_OK, new Intent());
        HuaweiIdAuthManager.signedIn = null;
        health.authorizateHealthKit(js.callback());
        // Sign-in was started again because the account was cleared; a cancel with no data answers
        // code 2002 with the refused message.
        js.context.onActivityResult(activity, 1002, Activity.RESULT_CANCELED, null);   // the user backs out

        assertEquals(2, js.answers.size());
        JavaOnlyMap granted = new JavaOnlyMap();
        granted.putInt("code", 200);
        granted.putString("msg", "已授权");
        assertEquals(granted, js.answers.get(0)[0]);
        JavaOnlyMap refused = new JavaOnlyMap();
        refused.putInt("code", 2002);
        refused.putString("msg", "未授权");
        assertEquals(refused, js.answers.get(1)[0]);
    }

    @Test
    public void stepCountAnswersTodaysStepTotal() {
        HuaweiIdAuthManager.signedIn = new AuthHuaweiId();
        // Two step deltas, 1200 and 800, sum to the single "2000" entry; the distance delta of 900
        // in the same hour must not be counted.
        DataController.RECORDED.add(new SamplePoint(DataType.DT_CONTINUOUS_STEPS_DELTA,
                today(8).getTimeInMillis(), today(9).getTimeInMillis(), 1200));
        DataController.RECORDED.add(new SamplePoint(DataType.DT_CONTINUOUS_STEPS_DELTA,
                today(10).getTimeInMillis(), today(11).getTimeInMillis(), 800));
        DataController.RECORDED.add(new SamplePoint(DataType.DT_CONTINUOUS_DISTANCE_DELTA,
                today(8).getTimeInMillis(), today(9).getTimeInMillis(), 900));
        health.getStepCount(js.callback());

        // Built with the same default time zone as today(), so the expected strings match the
        // local wall-clock times.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(today(0).getTime());
        ReadableArray value = value(0);
        assertEquals(1, value.size());
        assertEquals("2000", value.getMap(0).getString("value"));
        assertEquals(day + " 08:00:00", value.getMap(0).getString("startTime"));
        // The entry runs from the earliest start, 08:00, to the latest end, 11:00, across both
        // step samples.
        assertEquals(day + " 11:00:00", value.getMap(0).getString("endTime"));
    }

    @Test
    public void stepCountAnswersEmptyWhenTheReadFailsOrFindsNothing() {
        // With no account the read fails, yet it still answers, with an empty value array; with an
        // account and nothing recorded the array is empty too.
        health.getStepCount(js.callback());
        HuaweiIdAuthManager.signedIn = new AuthHuaweiId();
        health.getStepCount(js.callback());

        assertEquals(2, js.answers.size());
        assertEquals(0, value(0).size());
        assertEquals(0, value(1).size());
    }

    @Test
    public void walkingRunningAndCyclingAnswerEmptyValues() {
        // Neither method needs an account here; each answers one map whose value array is empty.
        health.getWalkingRunning(js.callback());
        health.getDistanceCycling(js.callback());

        assertEquals(2, js.answers.size());
        assertEquals(0, value(0).size());
        assertEquals(0, value(1).size());
    }
}
