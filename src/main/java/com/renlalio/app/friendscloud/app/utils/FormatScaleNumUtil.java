/*
 * Splits money text into its numeric part and unit, and groups plain amounts with commas.
 */
package com.renlalio.app.friendscloud.app.utils;

import com.dalreria.comm.library.utils.AnalysisNumberUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description 带有单位的金钱转换
 */
public class FormatScaleNumUtil extends AnalysisNumberUtil {
    /**
     * @param money 需要进行格式化的文字
     * @return 返回格式化结果 [数字,单位]
     */
    public static String[] getFormatScaleNum(String money) {
        // Removes commas first. The first digit run becomes the number, and the text left after
        // all digit runs are removed is the unit, so "1,234.5万" gives ["1234.5", "万"]. Input with
        // no digit makes group(0) throw IllegalStateException, and a leftover "-" becomes an empty
        // unit.
        if (money.contains(",")) {
            money = money.replaceAll(",", "");
        }
        String[] result = new String[2];
        Pattern pattern = Pattern.compile("([0-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9]) ");
        Matcher matcher = pattern.matcher(money);
        matcher.find();
        result[0] = matcher.group(0);
        money = matcher.replaceAll("").trim();
        if (money.equals("-")) {
            result[1] = "";
        } else {
            result[1] = money;
        }
        return result;
    }


    public static String[] getFormatScaleNum(String money,int blod) {
        return getFormatScaleNum(money);
    }

    /**
     * The amount grouped by thousands with commas, e.g. "1234567.5" gives "1,234,567.5"; text that
     * is no number comes back as it is.
     */
    public static String formatString(String money) {
        try {
            // BigDecimal keeps the exact digits; up to ten decimals are kept and trailing zeros
            // dropped, so "1200.50" gives "1,200.5".
            return new DecimalFormat("#,##0.##########").format(new BigDecimal(money));
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
