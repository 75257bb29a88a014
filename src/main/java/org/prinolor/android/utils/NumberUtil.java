package org.prinolor.android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number formatting for amounts and chart scales. */
public class NumberUtil {

    /**
     * The value (a number or numeric text) with exactly the given number of decimals, rounded half
     * up; text that is no number comes back as it is, null as "".
     */
    public static String getString(Object value, int scale) {
        if (value == null) {
            return "";
        }
        try {
            return new BigDecimal(value.toString().trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value.toString();
        }
    }

    /** The number with at most two decimals and no trailing zeros: 25.0 gives "25", 2.5 "2.5". */
    public static String formaNumber(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    /**
     * Splits the range 0..max into equal whole steps: returns {step, step * parts}, the step being
     * max / parts rounded up, so the top mark never falls below max.
     */
    public static int[] maxBisection(double max, int parts) {
        int step = (int) Math.ceil(max / parts);
        return new int[]{step, step * parts};
    }
}
