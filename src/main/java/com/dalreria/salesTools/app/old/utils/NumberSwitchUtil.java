/*
 * Formats BigDecimal amounts for display, scaling large values down to the Chinese units 万 (10^4),
 * 亿 (10^8) or 万亿 (10^12) and appending the unit and an optional suffix. The array-returning
 * methods keep the number text and the unit-plus-suffix text apart, and the String variants join
 * the two. Every text conversion ends in formatScale, which supports 0, 1 or 2 decimal places.
 * formatNumberMiriade and formatNumberY divide by a fixed unit without attaching any unit text.
 */
package com.dalreria.salesTools.app.old.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.prinolor.android.utils.RxDataTool;

public class NumberSwitchUtil {

    /**
     * Number of decimals kept by every unit division in this class, and the default display scale
     * for the overloads that take no scale.
     */
    public static final int SCALE = 2;

    public static String formatNumberString(BigDecimal decimal, int scale, String preffix){
        String[] format = formatNumber(decimal, scale, preffix);
        return format[0]+format[1];
    }
    public static String formatNumberString(BigDecimal decimal, String preffix){
        String[] format = formatNumber(decimal, SCALE, preffix);
        return format[0]+format[1];
    }
    /**
     * 数字大于1w则显示单位，按 scale 保留小数
     */
    public static String[] formatNumber(BigDecimal decimal, int scale, String preffix) {
        // Slot 0 holds the number text and slot 1 holds unit plus suffix, so callers can style the
        // two parts differently.
        String[] numberStr = new String[2];
        String unit = "";
        if (decimal != null) {
            // Thresholds are tested largest first, so a value gets only its biggest unit. Values
            // below 10000, including all negatives, and null keep an empty unit.
            if (decimal.compareTo(new BigDecimal("1000000000000")) >= 0) {
                // The division always rounds to SCALE with HALF_UP before formatScale rounds again
                // to the caller's scale. For example, 123456 becomes 12.35 and is shown as "12.35"
                // plus "万", or as "12" with scale 0.
                decimal = decimal.divide(new BigDecimal("1000000000000"), SCALE, RoundingMode.HALF_UP);
                unit = "万亿";
            } else if (decimal.compareTo(new BigDecimal("100000000")) >= 0) {
                decimal = decimal.divide(new BigDecimal("100000000"), SCALE, RoundingMode.HALF_UP);
                unit = "亿";
            } else if (decimal.compareTo(new BigDecimal("10000")) >= 0) {
                decimal = decimal.divide(new BigDecimal("10000"), SCALE, RoundingMode.HALF_UP);
                unit = "万";
            }
        }
        numberStr[0] = formatScale(decimal, scale);
        // The suffix goes after the unit, so a suffix "元" turns the earlier example into
        // "12.35万元".
        numberStr[1] = unit + (preffix == null ? "" : preffix);
        return numberStr;
    }
    /**
     * 数字大于1w则显示单位   小于万则不保留小数
     */
    public static String[] NumberStrings(BigDecimal decimal, String preffix) {
        String[] numberStr = new String[2];
        String unit = "";
        if (decimal != null) {
            if (decimal.compareTo(new BigDecimal("1000000000000")) >= 0) {
                decimal = decimal.divide(new BigDecimal("1000000000000"), SCALE, RoundingMode.HALF_UP);
                unit = "万亿";
            } else if (decimal.compareTo(new BigDecimal("100000000")) >= 0) {
                decimal = decimal.divide(new BigDecimal("100000000"), SCALE, RoundingMode.HALF_UP);
                unit = "亿";
            } else if (decimal.compareTo(new BigDecimal("10000")) >= 0) {
                decimal = decimal.divide(new BigDecimal("10000"), SCALE, RoundingMode.HALF_UP);
                unit = "万";
            }
        }
        // Plain values are shown as integers and unit values keep SCALE decimals. For example,
        // 56789 gives "5.68" plus "万", and 1234.5 gives "1234" because DecimalFormat rounds
        // half-even.
        int i = RxDataTool.isNullString(unit) ? 0 : SCALE;
        numberStr[0] = formatScale(decimal, i);
        numberStr[1] = unit + (preffix == null ? "" : preffix);
        return numberStr;
    }
    public static String NumberString(BigDecimal decimal, String preffix){
        String[] format = NumberStrings(decimal, preffix);
        return format[0]+format[1];
    }

    /**
     * 数字大于1w则显示单位，保留两位小数
     */
    public static String[] formatNumber(BigDecimal decimal, String preffix) {
        return formatNumber(decimal, SCALE, preffix);
    }

    /**
     * 金额以元为单位，除以10000得出万元，按 scale 四舍五入后格式化
     *
     * @param amount 真实数字金额
     * @param scale  小数位数
     */
    public static String formatNumberMiriade(BigDecimal amount, int scale) {
        // Rounds once at the requested scale with HALF_UP, so 15000 at scale 1 gives 1.5 and
        // displays as "1.5".
        return formatScale(amount.divide(new BigDecimal("10000"), scale, RoundingMode.HALF_UP), scale);

    }

    public static String formatNumberY(BigDecimal amount, int scale) {
        // Same as formatNumberMiriade but in units of 10^8, again with no unit text attached.
        return formatScale(amount.divide(new BigDecimal("100000000"), scale, RoundingMode.HALF_UP), scale);
    }

    /**
     * 转换对应小数位数
     *
     * @param amount 数字
     * @param scale  小数位数
     */
    public static String formatScale(BigDecimal amount, int scale) {
        // These patterns use DecimalFormat's default HALF_EVEN rounding, not the HALF_UP used by
        // the divisions.
        if (scale <= 0) {
            return new DecimalFormat("#").format(amount);
        } else if (scale == 1) {
            return new DecimalFormat("#0.0").format(amount);
        } else {
            // Any scale above 2 still yields exactly two decimals.
            return new DecimalFormat("#0.00").format(amount);
        }
    }
}
