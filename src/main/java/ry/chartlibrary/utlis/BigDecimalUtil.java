/*
 * Turns a data maximum (and optionally a minimum) into evenly spaced axis ticks, formats numbers
 * as text with 万/亿 or a caller-supplied thousands unit, and finds the largest or smallest value in
 * a list. All methods are static and share no state. The list extremes can be passed to
 * maxBisection, and its ascending ticks suit formatNumberUnit(BigDecimal[], int), which picks one
 * unit for the whole array.
 */
package ry.chartlibrary.utlis;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class BigDecimalUtil {

    /**
     * Returns parts ticks step, 2·step, …, where step is bt/parts rounded up at scale type; e.g.
     * bt=50, type=0, parts=4 gives step 13 (12.5 rounded up) and ticks 13, 26, 39, 52.
     */
    public static BigDecimal[] maxBisection(BigDecimal bt, int type, int parts) {

        int length = parts;

        // Raising bt to at least parts keeps the step at 1 or more when the maximum is tiny, zero
        // or negative.
        if (bt.compareTo(new BigDecimal(length)) == -1) {
            bt = new BigDecimal(length);
        }

        BigDecimal[] result = new BigDecimal[length];


        BigDecimal step = bt.divide(new BigDecimal(parts),type, RoundingMode.UP);

        // For maxima of 999 or more the step is rounded up to a multiple of 100: bt=2500, parts=4
        // gives 625, then 0.7 after dividing by 1000, then ticks 700.0, 1400.0, 2100.0, 2800.0.
        if (bt.compareTo(new BigDecimal(999)) >= 0) {
            step = step.divide(new BigDecimal(1000), 1, RoundingMode.UP).multiply(new BigDecimal(1000));
        }
        for (int i = 1; i <= parts; i++) {
            result[i - 1] = step.multiply(new BigDecimal(i));
        }
        return result;
    }

    /**
     * Ticks start one step above minBt, with step = (bt − minBt)/parts; e.g. bt=100, minBt=20,
     * parts=4, type=0 gives 40, 60, 80, 100. Only bt is clamped, not the span.
     */
    public static BigDecimal[] maxBisection(BigDecimal bt, BigDecimal minBt, int type, int parts) {

        int length = parts;

        if (bt.compareTo(new BigDecimal(length)) == -1) {
            bt = new BigDecimal(length);
        }

        BigDecimal[] result = new BigDecimal[length];


        BigDecimal step = bt.subtract(minBt).divide(new BigDecimal(parts),type, RoundingMode.UP);

        if (bt.compareTo(new BigDecimal(999)) >= 0) {
            step = step.divide(new BigDecimal(1000), 1, RoundingMode.UP).multiply(new BigDecimal(1000));
        }
        for (int i = 1; i <= parts; i++) {
            result[i - 1] = step.multiply(new BigDecimal(i)).add(minBt);
        }
        return result;
    }

    public static BigDecimal[] maxBisection(BigDecimal bt, int parts) {

        int length = parts;
        BigDecimal[] result = new BigDecimal[length];
        BigDecimal step = null;

        // At 100,000,000 or above, the step is ceil(bt/parts) rounded up to a multiple of
        // 10,000,000.
        if (bt.compareTo(new BigDecimal(10000*10000)) >= 0) {
            step = bt.divide(new BigDecimal(parts), 0, RoundingMode.UP).divide(new BigDecimal(10000*10000), 1, RoundingMode.UP)
                    .multiply(new BigDecimal(10000*10000));
        } else {

            // Below 100,000,000 the step is rounded up to a multiple of 1,000; e.g. bt=123456,
            // parts=4 gives 30864, then 3.1 after dividing by 10000, so the ticks are 31000.0
            // through 124000.0. A bt below parts is first replaced by 40000.
            if (bt.compareTo(new BigDecimal(parts)) == -1) {
                bt = new BigDecimal(40000);
            }
            step = bt.divide(new BigDecimal(parts), 0, RoundingMode.UP).divide(new BigDecimal(10000), 1, RoundingMode.UP)
                    .multiply(new BigDecimal(10000));
        }

        for (int i = 1; i <= parts; i++) {
            result[i - 1] = step.multiply(new BigDecimal(i));
        }
        return result;
    }



    public static String formatNumberUnit(BigDecimal number, int scale) {

        if (number.compareTo(new BigDecimal(100000000)) >= 0) {
            return formatNumberY(number, scale) + "亿";
        } else {
            return formatNumberMiriade(number, scale) + "万";
        }
    }

    /**
     * The unit comes from the last element only, so every label shares it and the array should be
     * ascending. An empty array throws ArrayIndexOutOfBoundsException.
     */
    public static String[] formatNumberUnit(BigDecimal[] number, int scale) {

        String[] result = new String[number.length];

        if (number[number.length - 1].compareTo(new BigDecimal(100000000)) >= 0) {
            for (int i = 0; i < number.length; i++) {
                result[i] = formatNumberY(number[i], scale) + "亿";
            }
        } else {
            for (int i = 0; i < number.length; i++) {
                result[i] = formatNumberMiriade(number[i], scale) + "万";
            }
        }
        return result;
    }

    public static String formatNumberMiriade(BigDecimal number, int scale) {
        // Divides by 10,000 and rounds half-up at scale before formatting.
        BigDecimal result = number.divide(new BigDecimal("10000"), scale, RoundingMode.HALF_UP);
        return formatScale(result, scale);
    }

    public static String formatNumberY(BigDecimal number, int scale) {
        BigDecimal result = number.divide(new BigDecimal("100000000"), scale, RoundingMode.HALF_UP);
        return formatScale(result, scale);
    }

    /**
     * A scale of 0 or less gives no decimals, 1 gives one decimal, and 2 or more always gives
     * exactly two.
     */
    public static String formatScale(BigDecimal number, int scale) {

        if (scale <= 0) {
            DecimalFormat df_result = new DecimalFormat("#");
            return df_result.format(number);
        } else if (scale == 1) {
            DecimalFormat df_result = new DecimalFormat("#0.0");
            return df_result.format(number);
        } else {
            DecimalFormat df_result = new DecimalFormat("#0.00");
            return df_result.format(number);
        }
    }

    public static String formaNumber(BigDecimal number, String unit) {
        // Values strictly between -1000 and 1000 print whole, or with one decimal if their plain
        // text has a point. Others are divided by 1000 and rounded away from zero at one decimal,
        // then get unit appended; e.g. 2345 becomes "2.4" plus unit.
        if (number.compareTo(new BigDecimal(1000)) == -1 && number.compareTo(new BigDecimal(-1000)) == 1) {
            if (number.toString().contains(".")) {
                DecimalFormat df_result = new DecimalFormat("#0.0");
                return df_result.format(number);
            } else {
                DecimalFormat df_result = new DecimalFormat("#");
                return df_result.format(number);
            }

        }else {
            String tex = number.divide(new BigDecimal(1000), 1, RoundingMode.UP).toString() + unit;
            return tex;
        }
    }

    public static String formaNumber(BigDecimal number, String unit, BigDecimal bd) {
        // There is no lower bound here, so every value below 1000, including large negatives, is
        // formatted without a unit. A positive bd allows one decimal. At 1000 and above the
        // quotient is truncated, so 2345 gives "2.3" plus unit.
        if (number.compareTo(new BigDecimal(1000)) == -1) {
            if (number.toString().contains(".")) {
                if (bd.compareTo(new BigDecimal("0.0")) == 1) {
                    DecimalFormat df_result = new DecimalFormat("#0.0");
                    return df_result.format(number);
                } else {
                    DecimalFormat df_result = new DecimalFormat("#");
                    return df_result.format(number);
                }

            } else {
                DecimalFormat df_result = new DecimalFormat("#");
                return df_result.format(number);
            }

        }else {
            String tex = number.divide(new BigDecimal(1000), 1, RoundingMode.DOWN).toString() + unit;
            return tex;
        }
    }


    /**
     * An empty list gives 0. Null entries are skipped, and if every entry is null the result is 1.
     */
    public static BigDecimal getMaxBigDecimal(List<BigDecimal> dataSet){

        int length = dataSet.size();
        if (length==0){
            return new BigDecimal(0);
        }
        BigDecimal bd = dataSet.get(0);

        for (int i=0;i<dataSet.size();i++){
            if(dataSet.get(i) != null && (bd == null || bd.compareTo(dataSet.get(i)) < 0)){
                bd = dataSet.get(i);
            }
        }
        if (bd ==null){
            return new BigDecimal(1);
        }
        return bd;
    }

    /**
     * An empty list gives 0. Any null entry resets the running minimum to 0, so later values are
     * compared against 0.
     */
    public static BigDecimal getMinBigDecimal(List<BigDecimal> dataSet){

        int length = dataSet.size();
        if (length==0){
            return new BigDecimal(0);
        }
        BigDecimal bd = dataSet.get(0);

        for (int i=0;i<dataSet.size();i++){
            if (dataSet.get(i)==null){
                bd = BigDecimal.valueOf(0);
            }else {
                if(bd.compareTo(dataSet.get(i)) == 1){
                    bd = dataSet.get(i);
                }
            }
        }
        if (bd ==null){
            return new BigDecimal(0);
        }
        return bd;
    }
}
