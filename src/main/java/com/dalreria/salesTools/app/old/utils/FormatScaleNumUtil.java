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
        if (value == null || valueTextView == null) {
            return;
        }
        // The shown value is the parsed number with commas removed, truncated to two decimals and
        // regrouped.
        AnalysisNumberData data = AnalysisNumber(value);
        //设置值
        valueTextView.setText(BigDecimalUtil.formatScale(new BigDecimal(data.dataInitial.replace(",", ""))));
        //设置单位
        if (unitTextView != null) {
            // pointUnit is a prefix. The unit view is written only when a unit was parsed,
            // otherwise it keeps its old text.
            StringBuffer unitText = new StringBuffer(pointUnit == null ? "" : pointUnit);
            if (!RxDataTool.isNullString(data.dataUnit)) {
                // With IsBracket, a unit of 万 shows as "(万)".
                unitText.append(IsBracket ? "(" : "")
                        .append(data.dataUnit)
                        .append(IsBracket ? ")" : "");
                unitTextView.setText(unitText.toString());
            }
        }
    }
}
