/*
 * Registers the app's six native modules with React Native. createNativeModules builds a new
 * instance of each module bound to the given React context. createViewManagers adds no custom
 * views.
 */
package com.bradaRix;

import com.bradaRix.AVSound.AVPlaySoundModule;
import com.bradaRix.BodyFat.BodyFatModule;
import com.bradaRix.HealthKitManage.HealthKitManageModule;
import com.bradaRix.jump.JumpModule;
import com.bradaRix.opensettings.OpenSettingsModule;
import com.bradaRix.utils.QNBleUtils;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules, as JavaScript sees them.
 */
public class AppPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates new module objects, and Arrays.asList returns a fixed-size list, so
        // callers cannot add to or remove from it.
        return Arrays.<NativeModule>asList(
                new AVPlaySoundModule(reactContext),
                new JumpModule(reactContext),
                new OpenSettingsModule(reactContext),
                new HealthKitManageModule(reactContext),
                new QNBleUtils(reactContext),
                new BodyFatModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list means this package adds native modules only and no native UI components.
        return Collections.emptyList();
    }
}
