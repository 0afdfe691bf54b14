// Stand-in for the QN SDK's service that listens to broadcast (advertising-only) scales: the scale
// isn't here, so it records what it is asked to start.
package com.qingniu.scale.measure.broadcast;

import android.content.Context;

import com.qingniu.scale.model.ScaleConnectInfo;
import com.qingniu.scale.model.ScaleUser;

public class ScaleBroadcastService {
    public static ScaleConnectInfo lastInfo;
    public static ScaleUser lastUser;
    public static boolean lastEnhanced;

    public static void start(Context context, ScaleConnectInfo info, ScaleUser user, boolean enhanced) {
        lastInfo = info;
        lastUser = user;
        lastEnhanced = enhanced;
    }
}
