/*
 * Process-wide long values kept in the private SharedPreferences file qn_sdk_cache, reached
 * through one lazily created instance.
 */
package sdk.device.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地键值缓存
 */
public class PrefsCache {
    private static PrefsCache instance;
    private final SharedPreferences prefs;

    private PrefsCache(Context context) {
        prefs = context.getSharedPreferences("qn_sdk_cache", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsCache getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, so the singleton holds no
            // activity alive.
            instance = new PrefsCache(context.getApplicationContext());
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background; the in-memory value is readable through getLong
        // at once.
        prefs.edit().putLong(key, value).apply();
    }
}
