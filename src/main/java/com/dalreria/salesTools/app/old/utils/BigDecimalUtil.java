/*
 * Builds evenly spaced axis values from a maximum and turns amounts into text, either scaled to 万
 * or 亿 units or grouped with thousands separators and cut to two decimals. The maxBisection
 * overloads produce ascending steps that are rounded up. The array form of formatNumberUnit picks
 * one unit for a whole axis from its last value. Smaller helpers truncate or round to a fixed
 * number of decimals, strip grouping commas back out, shorten numbers by thousands and find the
 * extreme of a list.
 */
package com.dalreria.salesTools.app.old.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class BigDecimalUtil {
    /***
     * 最大值均分函数
     * @param maxValue
     * @param fissionNumber
     * @return
     */
    public static BigDecimal[] maxBisection(BigDecimal maxValue, int decimal, int fissionNumber) {
        //检查维度最大值
        if (maxValue.compareTo(new BigDecimal(fissionNumber)) == -1) {
            // Raising the maximum to fissionNumber keeps each step at least 1. fissionNumber must
            // be positive: zero makes the divide below throw ArithmeticException.
            maxValue = new BigDecimal(fissionNumber);
        }

        //均分维度值
        BigDecimal dimensionValue = maxValue.divide(new BigDecimal(fissionNumber), decimal, RoundingMode.UP);
        BigDecimal[] result = new BigDecimal[fissionNumber];
        // From 999 up, the step is rounded up to a whole hundred by dividing by 1000 to one
        // decimal with UP rounding, then multiplying back. Example: max 4321, decimal 0 and
        // fissionNumber 4 give 1080.25 → 1081 → 1.1 → 1100.0, so the axis is 1100.0, 2200.0,
        // 3300.0, 4400.0.
        if (maxValue.compareTo(new BigDecimal(999)) >= 0) {
            dimensionValue = dimensionValue.divide(new BigDecimal(1000), 1, RoundingMode.UP)
                    .multiply(new BigDecimal(1000));
        }

        for (int index = 1; index <= fissionNumber; index++) {
            // Values run from step × 1 to step × fissionNumber, so zero is not an entry.
            result[index - 1] = dimensionValue.multiply(new BigDecimal(index));
        }

        return result;
    }

    /**
     * 最大值均分函数(除去最小值后均分)
     *
     * @param maxValue
     * @param decimal
     * @param fissionNumber
     * @return
     */
    public static BigDecimal[] maxBisection(BigDecimal maxValue, BigDecimal minValue, int decimal, int fissionNumber) {
        //检查维度最大值
        if (maxValue.compareTo(new BigDecimal(fissionNumber)) == -1) {
            maxValue = new BigDecimal(fissionNumber);
        }
        // 均分维度值
        BigDecimal dimensionValue = maxValue.subtract(minValue)
                .divide(new BigDecimal(fissionNumber), decimal, RoundingMode.UP);
        BigDecimal[] result = new BigDecimal[fissionNumber];
        //均分维度值
        if (maxValue.compareTo(new BigDecimal(999)) >= 0) {
            dimensionValue = dimensionValue.divide(new BigDecimal(1000), 1, RoundingMode.UP)
                    .multiply(new BigDecimal(1000));
        }
        for (int index = 1; index <= fissionNumber; index++) {
            // Each value is offset by minValue, so the first entry is minValue plus one step, not
            // minValue.
            result[index - 1] = dimensionValue.multiply(new BigDecimal(index)).add(minValue);
        }
        return result;
    }

    /***
     * 最大值均分
     * 按照万元||亿元保留小数位均分
     * @param maxValue
     * @param fissionNumber
     * @return
     */
    public static BigDecimal[] maxBisection(BigDecimal maxValue, int fissionNumber) {
        BigDecimal[] result = new BigDecimal[fissionNumber];
        BigDecimal mostValue;
        // Both branches first take the whole-number ceiling of maxValue / fissionNumber. From
        // 100000000 up, the step is then rounded up to a multiple of 10000000; below that, to a
        // multiple of 1000.
        if (maxValue.compareTo(new BigDecimal(100000000)) >= 0) {
            mostValue = maxValue.divide(new BigDecimal(fissionNumber), 0, RoundingMode.UP).divide(new BigDecimal(100000000), 1, RoundingMode.UP).multiply(new BigDecimal(100000000));
        } else {
            if (maxValue.compareTo(new BigDecimal(fissionNumber)) == -1) {
                // A maximum below fissionNumber is replaced by 40000, which gives steps of 10000
                // when fissionNumber is 4.
                maxValue = new BigDecimal(40000);
            }
            // Example: max 123456 with fissionNumber 5 gives 24691.2 → 24692 → 2.5 → 25000.0, so
            // the axis runs from 25000.0 to 125000.0.
            mostValue = maxValue.divide(new BigDecimal(fissionNumber), 0, RoundingMode.UP).divide(new BigDecimal(10000), 1, RoundingMode.UP).multiply(new BigDecimal(10000));
        }
        for (int index = 1; index <= fissionNumber; index++) {
            result[index - 1] = mostValue.multiply(new BigDecimal(index));
        }

        return result;
    }

    /**
     * 将金钱转化为数字单位
     *
     * @param value
     * @return
     */
    public static String formatNumberUnit(BigDecimal value, int reservedDigits) {
        // Example: 250000000 with 2 digits gives 2.50亿; 12345 with 1 digit gives 1.2万 after
        // HALF_UP rounding.
        if (value.compareTo(new BigDecimal(100000000)) >= 0) {
            return formatNumberY(value, reservedDigits) + "亿";
        } else {
            return formatNumberMiriade(value, reservedDigits) + "万";
        }
    }

    /**
     * 将金钱轴转化转化为数字单位
     *
     * @param values
     * @param reservedDigits
     * @return
     */
    public static String[] formatNumberUnit(BigDecimal[] values, int reservedDigits) {
        String[] moneyUnits = new String[values.length];
        // The unit is chosen from the last element alone and shared by every label, which fits the
        // ascending arrays that maxBisection returns. An empty array throws
        // ArrayIndexOutOfBoundsException here.
        if (values[values.length - 1].compareTo(new BigDecimal(100000000)) >= 0) {
            for (int index = 0; index < values.length; index++) {
                moneyUnits[index] = formatNumberY(values[index], reservedDigits) + "亿";
            }
        } else {
            for (int index = 0; index < values.length; index++) {
                moneyUnits[index] = formatNumberMiriade(values[index], reservedDigits) + "万";
            }
        }
        return moneyUnits;
    }

    /**
     * @param bigDecimal :传入要转化的值
     * @return 万为单位保留小数点的运算
     */
    public static String formatNumberMiriade(BigDecimal bigDecimal, int reservedDigits) {
        BigDecimal bigDivide = bigDecimal.divide(new BigDecimal("10000"), reservedDigits, RoundingMode.HALF_UP);
        return formatScale(bigDivide, reservedDigits);
    }

    /**
     * @param bigDecimal :传入要转化的值
     * @return 亿为单位保留小数点的运算
     */
    public static String formatNumberY(BigDecimal bigDecimal, int reservedDigits) {
        return formatScale(bigDecimal.divide(new BigDecimal("100000000"), reservedDigits, RoundingMode.HALF_UP), reservedDigits);
    }

    /**
     * @param bigDecimal :传入已经运算完的值，保留两位小数
     * @return
     */
    public static String formatScale(BigDecimal bigDecimal) {
        // Truncates rather than rounds: 1234.567 becomes 1234.56 and then "1,234.56".
        return addCommaDots(bigDecimal.setScale(2, RoundingMode.DOWN).toString());
    }

    /**
     * 保留小数点两位
     *
     * @param s
     * @return
     */
    public static String formatScale(String s) {
        return addCommaDots(new BigDecimal(s).setScale(2, RoundingMode.DOWN).toString());
    }

    /**
     * 保留小数点两位
     *
     * @param s
     * @return
     */
    public static BigDecimal formatScaleNoDots(String s) {
        // Grouping commas are removed first so that text from addCommaDots parses back;
        // "1,234.567" gives 1234.56.
        return new BigDecimal(s.replace(",", "")).setScale(2, RoundingMode.DOWN);
    }

    /**
     * 保留小数点两位
     *
     * @param s
     * @return
     */
    public static BigDecimal formatScaleNoDots(BigDecimal s) {
        return s.setScale(2, RoundingMode.DOWN);
    }


    /**
     * 添加千分位
     *
     * @param text
     * @return
     */
    public static String addCommaDots(String text) {
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(",##0.00");
        // Parses through a double and always prints two decimals with grouping every three digits;
        // the separator symbols come from the default locale.
        return df.format(Double.parseDouble(text));
    }

    public static String formatScale(BigDecimal bigDecimal, int reservedDigits) {
        // Any reservedDigits above 2 is capped at two decimals. DecimalFormat rounds HALF_EVEN by
        // default, so 2.5 with 0 digits prints 2.
        if (reservedDigits <= 0) {
            return new DecimalFormat("#").format(bigDecimal);
        } else if (reservedDigits == 1) {
            return new DecimalFormat("#0.0").format(bigDecimal);
        }
        return new DecimalFormat("#0.00").format(bigDecimal);
    }

    /**
     * 数字缩小
     *
     * @param bigDecima
     * @return
     */
    public static String formaNumber(BigDecimal bigDecima, String unit) {
        // Below 1000 the number is printed whole; otherwise it is divided by 1000, truncated to
        // one decimal and followed by unit, so 12345 becomes 12.3 plus unit.
        if (bigDecima.compareTo(new BigDecimal(1000)) == -1) {
            return (new DecimalFormat("#")).format(bigDecima);
        } else {
            return bigDecima.divide(new BigDecimal(1000), 1, RoundingMode.DOWN).toString() + unit;
        }
    }


    /**
     * 数字缩小
     *
     * @param bigDecima
     * @return
     */
    public static String formaNumber(BigDecimal bigDecima, String unit, BigDecimal max) {
        if (bigDecima.compareTo(new BigDecimal(1000)) == -1) {
            // A value under 1000 keeps one decimal only when its text contains a decimal point and
            // max is above zero; otherwise it prints whole.
            if (bigDecima.toString().contains(".")) {
                if (max.compareTo(new BigDecimal("0.0")) == 1) {
                    return (new DecimalFormat("#0.0")).format(bigDecima);
                } else {
                    return (new DecimalFormat("#")).format(bigDecima);
                }
            } else {
                return (new DecimalFormat("#")).format(bigDecima);
            }
        } else {
            return bigDecima.divide(new BigDecimal(1000), 1, RoundingMode.DOWN).toString() + unit;
        }
    }

    /**
     * 获取传入的vlaue中最大的值
     *
     * @param value
     * @return
     */
    public static BigDecimal getMaxBigDecimal(List<BigDecimal> value) {
        // An empty list yields 0. Null elements are skipped and a null first element is replaced
        // by the first non-null one; an all-null list returns null.
        if (value.size() == 0) {
            return new BigDecimal(0);
        }
        BigDecimal result = value.get(0);
        for (int index = 0; index < value.size(); index++) {
            if (value.get(index) != null && (result == null || result.compareTo(value.get(index)) == -1)) {
                result = value.get(index);
            }
        }
        return result;
    }


    /**
     * 获取传入的vlaue中最小的值
     *
     * @param value
     * @return
     */
    public static BigDecimal getMinBigDecimal(List<BigDecimal> value) {

        if (value.size() == 0) {
            return new BigDecimal(0);
        }
        BigDecimal result = value.get(0);
        for (int index = 0; index < value.size(); index++) {
            // A null element resets the running minimum to 0, so a null anywhere keeps the result
            // at or below 0; for example [-5, null, 3] yields 0.
            if (value.get(index) == null) {
                result = BigDecimal.valueOf(0);
            } else if (result.compareTo(value.get(index)) == 1) {
                result = value.get(index);
            }
        }

        return result;
    }
}
