/* Stand-in for the Tencent IM UI kit core (com.tencent.qcloud.tuicore; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuicore.util;

import android.content.res.Resources;

public class ScreenUtil {
    public static int getPxByDp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
