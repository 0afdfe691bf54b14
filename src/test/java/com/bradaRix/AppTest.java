/*
 * Starts the app under Robolectric and drives its React Native modules through ReactJs, whose
 * callbacks collect answers in js.answers in call order. The tests cover startup (Umeng set up and
 * the package list), speech, the stored jump parameter, notification and network settings, and the
 * WeChat entry activities. Modules that need an activity get one through js.context.onHostResume
 * before the call.
 */
package com.bradaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import com.bradaRix.AVSound.AVPlaySoundModule;
import com.bradaRix.jump.JumpModule;
import com.bradaRix.opensettings.OpenSettingsModule;
import com.bradaRix.wxapi.WXEntryActivity;
import com.bradaRix.wxapi.WXPayEntryActivity;
import com.facebook.react.shell.MainReactPackage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.theweflex.react.WeChatModule;
import com.theweflex.react.WeChatPackage;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh ReactJs and its own
     * answer list.
     */
    private final ReactJs js = new ReactJs();

    @After
    public void close() {
        // Releases the ReactJs after each test so nothing carries into the next one.
        js.close();
    }

    @Test
    public void startInitialisesUmengAndListsThePackages() {
        assertTrue(UMConfigure.isInit);
        assertEquals("react-native", com.umeng.commonsdk.statistics.a.a);
        // The casts hold only while the manifest's application is MainApplication with an
        // AppReactNativeHost.
        List<?> packages = ((MainApplication.AppReactNativeHost) ((MainApplication) app).getReactNativeHost()).getPackages();
        assertTrue(packages.get(0) instanceof MainReactPackage);
        assertTrue(packages.get(1) instanceof WeChatPackage);
        // The order is checked too: core package first, WeChat second, the app's own modules
        // third.
        assertTrue(packages.get(2) instanceof AppPackage);
    }

    @Test
    public void avPlaySoundSpeaksOnceMainActivityIsUp() {
        // AVSound only speaks once MainActivity has been created; the spoken text is read back
        // from the last TextToSpeech Robolectric saw.
        Robolectric.buildActivity(MainActivity.class).setup();
        AVPlaySoundModule sound = js.module("AVSound");
        sound.AVPlaySound("71.5 kg");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("71.5 kg", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void jumpParamComesBackOnce() {
        // commit writes synchronously, so the value is stored before the module reads it.
        app.getSharedPreferences("HWPushJump", Context.MODE_PRIVATE).edit().putString("HWPushJumpParam", "page=report").commit();
        JumpModule jump = js.module("HWJump");
        jump.getJumpParam(js.callback());
        jump.getJumpParam(js.callback());
        assertEquals("page=report", js.answers.get(0)[0]);
        // The second call answers "", so the first read consumes the stored parameter.
        assertEquals("", js.answers.get(1)[0]);
    }

    @Test
    public void openNetworkSettingsNeedsTheCurrentActivity() {
        OpenSettingsModule settings = js.module("OpenSettings");
        // This call comes before any activity is resumed; it answers false, shown at index 0.
        settings.openNetworkSettings(js.callback());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(activity);
        settings.openNetworkSettings(js.callback());

        assertEquals(false, js.answers.get(0)[0]);
        assertEquals(true, js.answers.get(1)[0]);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // With an activity, it opens the app-details screen for package com.bradaRix.
        assertEquals(Uri.parse("package:com.bradaRix"), started.getData());
    }

    @Test
    public void checkNotifySettingAnswersBothWays() {
        OpenSettingsModule settings = js.module("OpenSettings");
        js.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's NotificationManager starts with notifications enabled, so the first answer
        // is true and the one after disabling is false.
        settings.checkNotifySetting(js.callback());
        shadowOf(manager).setNotificationsEnabled(false);
        settings.checkNotifySetting(js.callback());
        assertEquals(true, js.answers.get(0)[0]);
        assertEquals(false, js.answers.get(1)[0]);
    }

    @Test
    public void weChatEntriesHandTheIntentOnAndFinish() throws Exception {
        WeChatModule weChat = js.module("RCTWeChat");
        IWXAPI api = mock(IWXAPI.class);
        // The private api field is swapped for a mock through reflection before initialize, so the
        // handleIntent calls can be counted.
        Field apiField = WeChatModule.class.getDeclaredField("api");
        apiField.setAccessible(true);
        apiField.set(weChat, api);
        weChat.initialize();
        // Extra _wxapi_command_type 1 marks this intent so the verify below can match it.
        Intent fromWeChat = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 1);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertTrue(entry.isFinishing());
        // The login entry finishes itself and brings MainActivity forward; the pay entry below
        // finishes without starting anything.
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        assertTrue(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Each entry activity passes its intent to the module's api once, with the module as
        // handler, so two calls in all.
        verify(api, times(2)).handleIntent(argThat(intent -> intent.getIntExtra("_wxapi_command_type", 0) == 1), eq(weChat));
        weChat.onCatalystInstanceDestroy();
    }
}
