// Stand-in for Huawei HMS's Scope (com.huawei.hms.support.api.entity.auth): a permission asked for
// at sign-in.
package com.huawei.hms.support.api.entity.auth;

public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
