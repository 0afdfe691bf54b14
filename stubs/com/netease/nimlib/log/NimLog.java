// Stand-in for NetEase IM SDK's NimLog, which is not used here: mixPush logs the line.
package com.netease.nimlib.log;

import android.util.Log;

public class NimLog {
    public static void mixPush(String msg) {
        Log.i("MixPush", msg);
    }
}
