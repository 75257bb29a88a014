package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

/** The top value of a chart's axis, shown beside the chart. */
public class TextViewMax extends AppCompatTextView {

    public TextViewMax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxText(BigDecimal max) {
        setText(max == null ? "" : max.stripTrailingZeros().toPlainString());
    }
}
