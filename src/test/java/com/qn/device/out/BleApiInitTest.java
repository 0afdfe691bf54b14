/*
 * Feeds initSdk bad arguments, a phone without BLE and key files that cannot be read or decrypted.
 * Each attempt must report its BleErrorCode through the ResultListener while sInitialize stays
 * false.
 */
package com.qn.device.out;

import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import sdk.device.core.constant.BleErrorCode;
import sdk.device.core.listener.ResultListener;

/** initSdk never opens the licence gate here; each way it ends reports its error. */
public class BleApiInitTest extends QnTestBase {
    private final ResultListener result = mock(ResultListener.class);

    private void verifyResult(BleErrorCode code) {
        // verify with timeout waits up to five seconds for the result to arrive; sInitialize is
        // checked only after that.
        verify(result, timeout(5000)).onResult(code.getCode(), code.getMsg());   // files are read off the main thread
        assertFalse(BleApi.sInitialize);
    }

    private String file(String content) throws Exception {
        File f = File.createTempFile("init", ".qn");
        f.deleteOnExit();
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return Uri.fromFile(f).toString();
    }

    @Test
    public void initSdkArgumentAndPhoneChecks() {
        // A null app id reports ERROR_INVALIDATE_APP_ID, and a null key path reports
        // ERROR_ILLEGAL_ARGUMENT.
        api.initSdk(null, "file:///android_asset/a.qn", result);
        verifyResult(BleErrorCode.ERROR_INVALIDATE_APP_ID);
        api.initSdk("id", null, result);
        verifyResult(BleErrorCode.ERROR_ILLEGAL_ARGUMENT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        api.initSdk("id", "file:///android_asset/a.qn", result);
        // With BLE turned off, even a well-formed asset path reports ERROR_BLUETOOTH_UNSUPPORTED.
        verifyResult(BleErrorCode.ERROR_BLUETOOTH_UNSUPPORTED);
    }

    @Test
    public void keyFilesThatCannotPass() throws Exception {
        api.initSdk("id", "http://example.invalid/a.qn", result);   // not a file or content uri: never fetched
        api.initSdk("id", file(" \n "), result);   // blank
        BleErrorCode uri = BleErrorCode.ERROR_FIRST_DATA_FILE_URI;
        // The http uri and the blank file both report ERROR_FIRST_DATA_FILE_URI, so the two calls
        // are counted together with times(2) under one timeout.
        verify(result, timeout(5000).times(2)).onResult(uri.getCode(), uri.getMsg());
        api.initSdk("id", file("not a key"), result);   // nothing decrypts it
        verifyResult(BleErrorCode.ERROR_INIT_FILE);
    }
}
