// Stand-in for Huawei HMS's HuaweiIdAuthParams (Huawei ID sign-in parameters). The stand-in keeps
// nothing of them.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams();
}
