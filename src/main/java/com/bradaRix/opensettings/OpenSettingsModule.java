/*
 * Gives JavaScript two settings helpers. One opens the system app-details screen for this package
 * and reports the outcome through a callback. The other reports whether notifications are enabled
 * for the app.
 */
package com.bradaRix.opensettings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class OpenSettingsModule extends ReactContextBaseJavaModule {
    public OpenSettingsModule(ReactApplicationContext reactContext) {
      super(reactContext);
    }

    @Override
    public String getName() {
      return "OpenSettings";
    }

    @ReactMethod
    public void openNetworkSettings(Callback callback) {
        // Starting an activity needs a foreground Activity, so the result depends on one being
        // attached when the call arrives.
        Activity activity = getCurrentActivity();
        
        if (activity == null) {
            // The callback receives either `true`, `false` (no activity) or an exception message
            // string, so JavaScript callers must handle all three.
            callback.invoke(false);
            return;
        }

        try {
            // The "package:" URI scheme selects this app's own details page.
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI));
            callback.invoke(true);
        } catch (Exception e) {
            callback.invoke(e.getMessage());
        }
    }

    @ReactMethod
    public void checkNotifySetting(Callback callback){
      NotificationManagerCompat manager = NotificationManagerCompat.from(getCurrentActivity());

       callback.invoke(manager.areNotificationsEnabled());
    }
}
