/* Stand-in for the Tencent IM UI kit core (com.tencent.qcloud.tuicore; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuicore.util;

import android.content.res.Resources;

/** The height the kit's input panels take in place of the soft keyboard: two fifths of the screen. */
public class SoftKeyBoardUtil {
    public static int getSoftKeyBoardHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels * 2 / 5;
    }
}
