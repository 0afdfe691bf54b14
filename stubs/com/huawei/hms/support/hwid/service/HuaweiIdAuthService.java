// Stand-in for Huawei HMS's HuaweiIdAuthService (Huawei ID sign-in).
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    /** Account Kit's status when the app has not been authorised (no account signed in). */
    private static final int SIGN_IN_AUTH = 2002;

    /** Succeeds with the signed-in account; fails with SIGN_IN_AUTH while none is signed in. */
    public Task<AuthHuaweiId> silentSignIn() {
        AuthHuaweiId account = HuaweiIdAuthManager.signedIn;
        return account != null ? new Task<>(account, null) : new Task<>(null, new ApiException(SIGN_IN_AUTH));
    }

    /** The intent of the Huawei ID sign-in screen. */
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.support.hwid.SIGN_IN");
    }
}
