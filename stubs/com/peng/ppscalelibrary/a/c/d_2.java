// Stand-in for the Lefu (ppscale) scale SDK's weight unit, a closed SDK.
package com.peng.ppscalelibrary.a.c;

public enum d_2 {
    BLE_UNIT_KG
}
