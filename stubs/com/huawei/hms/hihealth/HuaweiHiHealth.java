// Stand-in for Huawei HMS Health Kit's HuaweiHiHealth: hands out the data controller for a
// signed-in Huawei ID.
package com.huawei.hms.hihealth;

import android.content.Context;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiHiHealth {
    public static DataController getDataController(Context context, AuthHuaweiId account) {
        return new DataController(account);
    }
}
