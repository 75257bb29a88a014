/*
 * Builds SpannableStrings in which part of the text gets a different size, colour or weight. Most
 * variants concatenate str and stringSplit and style the stringSplit part, which spans from
 * str.length() to the end. All spans use flag 33, the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
 * so text inserted at a span's edges does not inherit its style.
 */
package com.dalreria.salesTools.app.old.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 特殊字符处理工具类
 */
public class SpannableStringUtil {

    /**
     * 将字符串最后一个字设置为指定字号（dp）
     */
    public static SpannableString changeTxt(String str, int size) {
        SpannableString sp = new SpannableString(str);

        // The true argument makes the size a dip value rather than raw pixels.
        AbsoluteSizeSpan dimensionTxt = new AbsoluteSizeSpan(size, true);
        // str must be non-empty. For "" the span start would be -1, which setSpan rejects.
        sp.setSpan(dimensionTxt, str.length() - 1, str.length(), 33);

        return sp;
    }


    /**
     * 把 stringSplit 拼接到 str 之后，并给 stringSplit 部分指定字号
     */
    public static SpannableString changeTxt(String str, String stringSplit, int dimension) {
        StringBuffer sb = new StringBuffer(str);
        sb.append(stringSplit);
        SpannableString sp = new SpannableString(sb.toString());

        AbsoluteSizeSpan dimensionTxt = new AbsoluteSizeSpan(dimension, true);
        // For example, str "12.5" and stringSplit "万" give a size span over index 4 to 5, covering
        // only "万".
        sp.setSpan(dimensionTxt, str.length(), sb.length(), 33);

        return sp;
    }

    /**
     * 把 stringSplit 拼接到 str 之后，并给 stringSplit 部分指定颜色和字号；margin 未使用
     */
    public static SpannableString changeTxt(String str, String stringSplit, int dimension, int color, int margin) {
        StringBuffer sb = new StringBuffer(str);
        sb.append(stringSplit);
        SpannableString sp = new SpannableString(sb.toString());

        ForegroundColorSpan colorTxt = new ForegroundColorSpan(color);
        // The colour and size spans cover the same range, so the appended text gets both styles
        // together.
        sp.setSpan(colorTxt, str.length(), sb.length(), 33);

        AbsoluteSizeSpan dimensionTxt = new AbsoluteSizeSpan(dimension, true);
        sp.setSpan(dimensionTxt, str.length(), sb.length(), 33);

        return sp;
    }

    /**
     * 默认：stringSplit 部分为 13dp、#aaaaaa
     */
    public static SpannableString changeTxt(String str, String stringSplit) {

        return changeTxt(str, stringSplit, 13, Color.parseColor("#aaaaaa"), 5);
    }

    /**
     * 把一串string转spannableString   str 部分加粗，stringSplit 部分指定字号
     */
    public static SpannableString changeTxtBold(String str, String stringSplit, int dimension) {
        StringBuffer sb = new StringBuffer(str);
        sb.append(stringSplit);
        SpannableString msp = new SpannableString(sb.toString());
        StyleSpan BOLD = new StyleSpan(Typeface.BOLD);
        // Bold covers only the leading str part, and the size span below covers only the appended
        // part, so the two never overlap.
        msp.setSpan(BOLD, 0, str.length(), 33);

        AbsoluteSizeSpan dimensionTxt = new AbsoluteSizeSpan(dimension, true);
        msp.setSpan(dimensionTxt, str.length(), sb.length(), 33);

        return msp;
    }

}
