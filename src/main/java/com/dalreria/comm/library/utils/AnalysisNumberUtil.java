package com.dalreria.comm.library.utils;

import android.widget.TextView;

import org.prinolor.android.utils.RxDataTool;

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

    /** A figure's number into valueTextView and its unit into unitTextView. */
    public static void setNumberToTextView(String value, TextView valueTextView, TextView unitTextView) {
        setNumberToTextView(value, false, valueTextView, null, unitTextView, null);
    }

    /** As above; with isBracket a unit such as 万 shows as "(万)". */
    public static void setNumberToTextView(String value, boolean isBracket, TextView valueTextView, TextView unitTextView) {
        setNumberToTextView(value, isBracket, valueTextView, null, unitTextView, null);
    }

    /** As above, with pointUnit written before the unit. */
    public static void setNumberToTextView(String value, boolean isBracket, TextView valueTextView, TextView unitTextView, String pointUnit) {
        setNumberToTextView(value, isBracket, valueTextView, null, unitTextView, pointUnit);
    }

    /**
     * The number as parsed (grouping commas kept) into valueTextView; pointUnit and the parsed unit
     * (bracketed with isBracket) into unitTextView, which keeps its text when no unit was parsed.
     * unit is taken as the digit-formatting twin setNumberToTextViewWidthDigit takes it: unused.
     */
    public static void setNumberToTextView(String value, boolean isBracket, TextView valueTextView, String unit,
                                           TextView unitTextView, String pointUnit) {
        if (value == null || valueTextView == null) {
            return;
        }
        AnalysisNumberData data = AnalysisNumber(value);
        valueTextView.setText(data.dataInitial);
        if (unitTextView != null && !RxDataTool.isNullString(data.dataUnit)) {
            unitTextView.setText((pointUnit == null ? "" : pointUnit)
                    + (isBracket ? "(" + data.dataUnit + ")" : data.dataUnit));
        }
    }
}
