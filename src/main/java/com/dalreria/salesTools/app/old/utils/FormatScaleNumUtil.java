/*
 * Splits a number string into a value and a unit with the inherited AnalysisNumber and writes them
 * to a pair of TextViews. The shorter setNumberToTextView overloads fill in defaults and delegate
 * to the six-argument one. setNumberToTextViewWidthDigit also reformats the value to two truncated
 * decimals.
 */
package com.dalreria.salesTools.app.old.utils;

import android.widget.TextView;

import com.dalreria.comm.library.utils.AnalysisNumberData;
import com.dalreria.comm.library.utils.AnalysisNumberUtil;

import java.math.BigDecimal;

import org.prinolor.android.utils.RxDataTool;

public class FormatScaleNumUtil extends AnalysisNumberUtil{
    /**
     * 根据数字分析值
     */
    public static void setNumberToTextViewWidthDigit(String value, boolean IsBracket, TextView valueTextView, String unit, TextView unitTextView, String pointUnit) {
        // A null value or a null value view leaves both views untouched.
        if (value == null || valueTextView == null) {
            return;
        }
        AnalysisNumberData data = AnalysisNumber(value);
        //设置值
        valueTextView.setText(BigDecimalUtil.formatScale(new BigDecimal(data.dataInitial.replace(",", ""))));
        //设置单位
        if (unitTextView != null) {
            StringBuffer unitText = new StringBuffer(pointUnit == null ? "" : pointUnit);
            // The unit view is written only when a unit was parsed, so pointUnit never appears
            // alone; with IsBracket set it reads pointUnit(unit).
            if (!RxDataTool.isNullString(data.dataUnit)) {
                unitText.append(IsBracket ? "(" : "")
                        .append(data.dataUnit)
                        .append(IsBracket ? ")" : "");
                unitTextView.setText(unitText.toString());
            }
        }
    }

    /**
     * Writes the number of value to valueTextView as it comes (grouping kept) and, when a unit is
     * parsed, pointUnit followed by the unit to unitTextView.
     */
    public static void setNumberToTextView(String value, boolean IsBracket, TextView valueTextView, String unit, TextView unitTextView, String pointUnit) {
        if (value == null || valueTextView == null) {
            return;
        }
        AnalysisNumberData data = AnalysisNumber(value);
        // Unlike the method above, dataInitial is shown unchanged, with no truncation.
        valueTextView.setText(data.dataInitial);
        if (unitTextView != null && !RxDataTool.isNullString(data.dataUnit)) {
            unitTextView.setText((pointUnit == null ? "" : pointUnit) + (IsBracket ? "(" : "") + data.dataUnit + (IsBracket ? ")" : ""));
        }
    }

    public static void setNumberToTextView(String value, boolean IsBracket, TextView valueTextView, TextView unitTextView, String pointUnit) {
        // Passes no unit string. The two shorter overloads below also drop pointUnit, and the
        // shortest sets IsBracket to false.
        setNumberToTextView(value, IsBracket, valueTextView, null, unitTextView, pointUnit);
    }

    public static void setNumberToTextView(String value, boolean IsBracket, TextView valueTextView, TextView unitTextView) {
        setNumberToTextView(value, IsBracket, valueTextView, null, unitTextView, null);
    }

    public static void setNumberToTextView(String value, TextView valueTextView, TextView unitTextView) {
        setNumberToTextView(value, false, valueTextView, null, unitTextView, null);
    }
}
