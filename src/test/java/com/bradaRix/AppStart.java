package com.bradaRix;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.bradaRix.AVSound.AVPlaySoundModule;
import com.bradaRix.HealthKitManage.HealthKitManageModule;
import com.bradaRix.BodyFat.BodyFatModule;
import com.bradaRix.jump.JumpModule;
import com.bradaRix.opensettings.OpenSettingsModule;
import com.bradaRix.utils.QNBleUtils;
import com.huawei.hms.hihealth.DataController;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The start, under Robolectric: Android creates MainApplication and launches MainActivity, then this
 * plays JavaScript's part (React Native's JS engine is native and can't run here): it takes each
 * native module from the app's React Native host, calls it as JS would and prints what comes back.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        // a phone with Bluetooth LE, as the scale SDKs need
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + activity.getApplication().getClass().getName() + " and " + activity.getClass().getName());
        try (ReactJs js = new ReactJs()) {
            js.context.onHostResume(activity);

            AVPlaySoundModule sound = js.module("AVSound");
            sound.AVPlaySound("体重 71.5 公斤");
            System.out.println("AVSound.AVPlaySound spoke: " + org.robolectric.Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

            JumpModule jump = js.module("HWJump");
            jump.getJumpParam(js.callback());
            OpenSettingsModule settings = js.module("OpenSettings");
            settings.checkNotifySetting(js.callback());
            settings.openNetworkSettings(js.callback());
            QNBleUtils qnBle = js.module("QNBleUtils");
            qnBle.init();
            BodyFatModule bodyFat = js.module("BodyFat");
            bodyFat.GetInstance(30, 0, 170, js.callback());
            bodyFat.Bluescan(js.callback());

            HealthKitManageModule health = js.module("HealthKitManage");
            health.authorizateHealthKit(js.callback());
            // A Huawei account signed in, and the steps the phone's sensors counted in the last minute
            HuaweiIdAuthManager.signedIn = new AuthHuaweiId();
            long now = System.currentTimeMillis();
            DataController.RECORDED.add(new SamplePoint(DataType.DT_CONTINUOUS_STEPS_DELTA, now - 60000, now, 86));
            health.getStepCount(js.callback());

            // QNBleUtils.init answers JS nothing: its licence check ends in logcat, off the main thread
            for (int i = 0; i < 500 && ShadowLog.getLogsForTag("BaseApplication").isEmpty(); i++) {
                Thread.sleep(10);
            }
            ShadowLog.getLogsForTag("BaseApplication").forEach(log -> System.out.println("QNBleUtils.init logged: " + log.msg));
            for (Object[] answer : js.answers) {
                System.out.println("callback: " + Arrays.toString(answer));
            }
            Mockito.mockingDetails(js.emitter).getInvocations().forEach(event -> System.out.println("event: " + Arrays.toString(event.getArguments())));
        }
    }
}
