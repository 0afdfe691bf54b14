// Stand-in for the Lefu (ppscale) scale SDK's data listener, a closed SDK.
package com.peng.ppscalelibrary.a.a;

import com.peng.ppscalelibrary.a.c.b_2;
import com.peng.ppscalelibrary.a.c.f_2;

public interface g_2 {
    /** Final (locked) body data from a device. */
    void a(f_2 bodyData, b_2 device, boolean isHeartRating);

    /** Data from a history or test record. */
    void b(boolean isTest, f_2 bodyData, String mac);

    /** Body data while measuring. */
    void c(f_2 bodyData);

    /** A device was found. */
    void d(b_2 device);
}
