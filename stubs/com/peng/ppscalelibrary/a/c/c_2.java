// Stand-in for the Lefu (ppscale) scale SDK's sex of a user, a closed SDK.
package com.peng.ppscalelibrary.a.c;

public enum c_2 {
    Male,
    Female
}
