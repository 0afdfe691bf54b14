// Stand-in for NetEase IM SDK's SDKCache, which is not used here: holds the application context
// the NetEase SDK was initialised with (null until the SDK's init, or a test, sets it).
package com.netease.nimlib;

import android.content.Context;

public class SDKCache {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SDKCache.context = context;
    }
}
