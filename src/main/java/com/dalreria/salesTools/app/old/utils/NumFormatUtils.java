package com.dalreria.salesTools.app.old.utils;

/**
 * Number texts for lists.
 */
public class NumFormatUtils {

    /** The number with at least two digits: 4 gives "04", 12 gives "12". */
    public static String formatTwoNum(int num) {
        return String.format(java.util.Locale.ROOT, "%02d", num);
    }
}
