/*
 * Exposes a React Native module registered as "AVSound" whose single bridge method logs the given
 * text and then passes it to the static MainActivity.speak.
 */
package com.bradaRix.AVSound;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.bradaRix.MainActivity;

public class AVPlaySoundModule extends ReactContextBaseJavaModule {
    public AVPlaySoundModule(ReactApplicationContext context) {
        super(context);
    }
    @ReactMethod
    public void AVPlaySound(String text){
        Log.i("AVPlaySound", text);
        MainActivity.speak(text);
    }
    @Override
    public String getName() {
        return "AVSound";
    }
}
