// Stand-in for Huawei HMS's AuthHuaweiId, which no reachable registry serves: a signed-in Huawei
// account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
}
