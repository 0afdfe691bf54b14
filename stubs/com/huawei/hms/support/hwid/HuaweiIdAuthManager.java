// Stand-in for Huawei HMS's HuaweiIdAuthManager (Huawei ID sign-in). No Huawei account is signed in
// by default; a test or the start example (AppStart) signs one in by setting signedIn.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.hihealth.HiHealthOptions;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    /** The Huawei account signed in on the phone, or null. */
    public static AuthHuaweiId signedIn;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    /**
     * The sign-in screen's answer: the account signed in there, or, with none, the status
     * silentSignIn fails with (2002).
     */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        return signedIn != null ? new Task<>(signedIn, null) : new Task<>(null, new ApiException(2002));
    }

    /** The signed-in account, extended with the options' data types (null when none is signed in). */
    public static AuthHuaweiId getExtendedAuthResult(HiHealthOptions options) {
        return signedIn;
    }
}
