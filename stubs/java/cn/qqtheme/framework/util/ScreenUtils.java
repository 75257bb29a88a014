/* Stand-in for WheelPicker (cn.qqtheme.framework; not served by the registry): only the members this app calls. */
package cn.qqtheme.framework.util;

import android.content.Context;

/** Screen measures. */
public class ScreenUtils {

    public static int widthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
