// Stand-in for the QN SDK's connection service for WSP (Wi-Fi) scales: the scale isn't here, so it
// records what it is asked to start (a test sends the broadcasts the scale would send).
package com.qingniu.scale.wsp.ble;

import android.content.Context;

import com.qingniu.scale.model.ScaleConnectInfo;
import com.qingniu.scale.model.ScaleUser;

public class ScaleWspBleService {
    public static ScaleConnectInfo lastInfo;
    public static ScaleUser lastUser;

    public static void start(Context context, ScaleConnectInfo info, ScaleUser user) {
        lastInfo = info;
        lastUser = user;
    }
}
