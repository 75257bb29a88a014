package ry.chartlibrary.utlis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits an amount text such as "1,234.5万元" into its number and its unit.
 */
public class AnalysisNumberUtil {

    private static final Pattern NUMBER = Pattern.compile("-?[0-9][0-9,]*(\\.[0-9]+)?");

    /**
     * The number is the first number in the text ("0" when there is none); the unit is the rest,
     * trimmed, and put in brackets when isBracket is set and it is not empty: "1,234.5万元" gives
     * "1,234.5" and "(万元)".
     */
    public static AnalysisNumberData AnalysisNumber(String text, Boolean isBracket) {
        AnalysisNumberData data = new AnalysisNumberData();
        String source = text == null ? "" : text.trim();
        Matcher matcher = NUMBER.matcher(source);
        if (matcher.find()) {
            data.dataInitial = matcher.group();
            source = (source.substring(0, matcher.start()) + source.substring(matcher.end())).trim();
        } else {
            data.dataInitial = "0";
        }
        data.dataUnit = Boolean.TRUE.equals(isBracket) && !source.isEmpty() ? "(" + source + ")" : source;
        return data;
    }
}
