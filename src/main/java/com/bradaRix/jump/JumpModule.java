/*
 * Exposes a one-shot read of a string kept in the private "HWPushJump" preferences to JavaScript.
 * The callback gets the stored value, or an empty string when none is stored. The key is then
 * deleted, so later calls return empty until something stores it again.
 */
package com.bradaRix.jump;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class JumpModule extends ReactContextBaseJavaModule {
    public JumpModule(ReactApplicationContext reactContext) {
      super(reactContext);
    }

    @Override
    public String getName() {
      return "HWJump";
    }

    @ReactMethod
    public void getJumpParam(Callback callback){
        SharedPreferences sp = getReactApplicationContext().getSharedPreferences("HWPushJump",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        callback.invoke(sp.getString("HWPushJumpParam", ""));
        // Removing the key after the callback and committing synchronously means each stored value
        // is handed out once.
        editor.remove("HWPushJumpParam");
        editor.commit();
    }
}
