/*
 * Tests GooglePlayServiceUtil.checkGooglePlayService. The check takes its context from SDKCache,
 * asks GoogleApiAvailability for a result code and maps it to AVAILABLE, UNAVAILABLE or MISS. It
 * keeps that answer in the static googlePlayServiceStatus. forget resets the static to -1 and
 * clears the context around every test, and the loop test calls it before each case for the same
 * reason. With no context the check returns -1 and stores nothing, so a later call with a context
 * still asks.
 */
package com.netease.nimlib.mixpush.fcm;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import android.app.Application;

import com.google.android.gms.common.GoogleApiAvailability;
import com.netease.nimlib.SDKCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayServiceUtilTest {
    /**
     * The real Robolectric application; without a mock, the check asks the sandbox's own Play
     * services, which report UNAVAILABLE.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The answer is kept in a static for the life of the sandbox: each test starts and ends afresh. */
    @Before
    @After
    public void forget() {
        // -1 is also what the check returns when SDKCache has no context, as
        // noContextIsNotKeptAndRetried shows.
        ReflectionHelpers.setStaticField(GooglePlayServiceUtil.class, "googlePlayServiceStatus", -1);
        SDKCache.setContext(null);
    }

    @Test
    public void robolectricsPhoneHasNoValidPlayServices() {
        SDKCache.setContext(app);
        assertEquals(GooglePlayServiceUtil.UNAVAILABLE, GooglePlayServiceUtil.checkGooglePlayService());
    }

    @Test
    public void noContextIsNotKeptAndRetried() {
        assertEquals(-1, GooglePlayServiceUtil.checkGooglePlayService());
        SDKCache.setContext(app);
        assertEquals(GooglePlayServiceUtil.UNAVAILABLE, GooglePlayServiceUtil.checkGooglePlayService());
    }

    @Test
    public void codesMapToStatusesAFailedCheckToMissAndTheAnswerIsKept() {
        GoogleApiAvailability availability = mock(GoogleApiAvailability.class);
        try (MockedStatic<GoogleApiAvailability> gms = mockStatic(GoogleApiAvailability.class)) {
            gms.when(GoogleApiAvailability::getInstance).thenReturn(availability);
            // Each pair is a code returned by the mocked availability check and the status
            // expected for it: 0 and 18 give AVAILABLE, 3 gives UNAVAILABLE, 1 gives MISS.
            int[][] codeToStatus = {{0, GooglePlayServiceUtil.AVAILABLE}, {18, GooglePlayServiceUtil.AVAILABLE},
                    {3, GooglePlayServiceUtil.UNAVAILABLE}, {1, GooglePlayServiceUtil.MISS}};
            for (int[] c : codeToStatus) {
                forget();
                SDKCache.setContext(app);
                // Restubbing the same mock per case works only because forget cleared the kept
                // answer; otherwise the first case's status would come back every time.
                when(availability.isGooglePlayServicesAvailable(app)).thenReturn(c[0]);
                assertEquals("code " + c[0], c[1], GooglePlayServiceUtil.checkGooglePlayService());
            }
            forget();
            SDKCache.setContext(app);
            when(availability.isGooglePlayServicesAvailable(app)).thenThrow(new IllegalStateException("no meta-data"));
            // An exception thrown by the availability check is reported as MISS rather than passed
            // to the caller.
            assertEquals(GooglePlayServiceUtil.MISS, GooglePlayServiceUtil.checkGooglePlayService());
            // an answer, MISS too, is kept: the check is not asked again
            doReturn(0).when(availability).isGooglePlayServicesAvailable(app);
            assertEquals(GooglePlayServiceUtil.MISS, GooglePlayServiceUtil.checkGooglePlayService());
        }
    }
}
