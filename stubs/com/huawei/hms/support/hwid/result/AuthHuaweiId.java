// Stand-in for Huawei HMS's AuthHuaweiId: a signed-in Huawei account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
}
