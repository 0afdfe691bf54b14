package com.bradaRix.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.bradaRix.ReactJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import sdk.device.core.constant.BleErrorCode;

@RunWith(RobolectricTestRunner.class)
public class QNBleUtilsTest {

    /** init() runs initSdk with the app id and key file; no key file ships, so the SDK's file error comes back. */
    @Test
    public void initEndsWithTheMissingKeyFileError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        try (ReactJs js = new ReactJs()) {
            QNBleUtils module = js.module("QNBleUtils");
            module.init();
        }

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BaseApplication");
        for (int i = 0; i < 500 && logs.isEmpty(); i++) {   // the key file is read off the main thread
            Thread.sleep(10);
            logs = ShadowLog.getLogsForTag("BaseApplication");
        }
        assertEquals(1, logs.size());
        assertEquals("初始化文件" + BleErrorCode.ERROR_FIRST_DATA_FILE_URI.getMsg(), logs.get(0).msg);
    }
}
