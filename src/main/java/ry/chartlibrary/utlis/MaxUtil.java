/*
 * Measures text with an Android Paint to find the widest axis label and a text height, and finds
 * the index and value of the largest integer in a list.
 */
package ry.chartlibrary.utlis;

import android.graphics.Paint;

import java.util.List;

public class MaxUtil {

    /**
     * 获取y轴坐标的最大长度
     */
    public static float getMaxYTextLength(String[] antions, Paint paint) {

        // Gives 0 for an empty array. The result is the pixel width of the widest label.
        float antionMaxWidth = 0;
        for (int i = 0; i < antions.length; i++) {
            if (antionMaxWidth < paint.measureText(antions[i])) {
                antionMaxWidth = paint.measureText(antions[i]);
            }
        }
        return antionMaxWidth;
    }

    /**
     * 计算字体高度
     */
    public static int getTextHeight(Paint paint) {

        // Ascent is negative, so the result is the height above the baseline minus the descent,
        // truncated to int.
        int height = (int) (-paint.ascent() - paint.descent());
        return height;
    }

    /**
     * Returns {index, value} of the first strictly largest entry. Because max starts at 0, a list
     * with no positive value returns {0, 0}.
     */
    public static int[] getMaxInt(List<Integer>intList){
        int [] values = new int[2];
        int max =0;
        for (int i=0;i<intList.size();i++){
            if (max < intList.get(i)){
                values[0] =i;
                values[1] =intList.get(i);
                max = intList.get(i);
            }
        }

       return values;
    }
}
