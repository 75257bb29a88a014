package com.dalreria.comm.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Splits display figures such as "1,234.5万" into number and unit. */
public class AnalysisNumberUtil {

    private static final Pattern NUMBER = Pattern.compile("-?\\d[\\d,]*(\\.\\d+)?");

    /**
     * The first number in the text (grouping commas kept) and the rest of the text, trimmed, as
     * its unit. Text without a number gives "0"; a unit that is only "-" gives "".
     */
    public static AnalysisNumberData AnalysisNumber(String value) {
        AnalysisNumberData data = new AnalysisNumberData();
        String text = value == null ? "" : value.trim();
        Matcher matcher = NUMBER.matcher(text);
        if (matcher.find()) {
            data.dataInitial = matcher.group();
            text = (text.substring(0, matcher.start()) + text.substring(matcher.end())).trim();
        } else {
            data.dataInitial = "0";
        }
        data.dataUnit = "-".equals(text) ? "" : text;
        return data;
    }

    /** Same as {@link #AnalysisNumber(String)}; the flag changes nothing. */
    public static AnalysisNumberData AnalysisNumber(String value, boolean flag) {
        return AnalysisNumber(value);
    }
}
