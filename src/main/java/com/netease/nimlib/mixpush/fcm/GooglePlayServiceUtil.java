/*
 * Determines whether Google Play Services can be used on this device by mapping the library's
 * availability result to one of three status codes. The result is cached in a static field so
 * later calls skip the check. Until a context exists, -1 is returned and the check is retried on
 * the next call.
 */
package com.netease.nimlib.mixpush.fcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.netease.nimlib.SDKCache;
import com.netease.nimlib.log.NimLog;

public class GooglePlayServiceUtil {
    // GooglePlayService Status
    public static final int MISS = 0;
    public static final int UNAVAILABLE = 1;
    public static final int AVAILABLE = 2;

    /**
     * -1 means not yet determined; once any value of 0 or more is stored, it is returned for the
     * rest of the process.
     */
    private static int googlePlayServiceStatus = -1;

    public static int checkGooglePlayService() {
        if (googlePlayServiceStatus >= 0) {
            return googlePlayServiceStatus;
        }

        Context context = SDKCache.getContext();
        if (context == null) {
            return googlePlayServiceStatus;
        }

        try {
            // result code of the Google Play Services availability check
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            switch (resultCode) {
                case ConnectionResult.SUCCESS:
                    googlePlayServiceStatus = AVAILABLE;
                    break;
                case ConnectionResult.SERVICE_DISABLED:
                case ConnectionResult.SERVICE_INVALID:
                    googlePlayServiceStatus = UNAVAILABLE;
                    break;
                // Devices that need an update or are mid-update still count as available, unlike
                // disabled or invalid installs.
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                case ConnectionResult.SERVICE_UPDATING:
                    googlePlayServiceStatus = AVAILABLE;
                    break;
                // Any other result code maps to MISS.
                default:
                    googlePlayServiceStatus = MISS;
                    break;
            }
        } catch (Throwable t) {
            // Any throwable from the check is also cached as MISS, so it is never retried.
            googlePlayServiceStatus = MISS;
            NimLog.mixPush("check Google Play Service exception = " + t);
        }
        NimLog.mixPush("check Google Play Service status = " + googlePlayServiceStatus);

        return googlePlayServiceStatus;
    }
}
