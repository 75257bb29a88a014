package ry.chartlibrary.utlis;

import android.content.Context;

/**
 * Screen helpers of the series buttons.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dpValue) {
        return ForPxTp.dp2px(context, dpValue);
    }
}
