package com.dalreria.salesTools.app.old.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps an amount field to at most integerDigits digits before the point and decimalDigits after
 * it, cutting off what is typed beyond.
 */
public class MyWatcher implements TextWatcher {
    private final int integerDigits;
    private final int decimalDigits;

    public MyWatcher(int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        int intEnd = point < 0 ? text.length() : point;
        if (intEnd > integerDigits) {
            s.delete(integerDigits, intEnd);
        } else if (point >= 0 && text.length() - point - 1 > decimalDigits) {
            s.delete(point + 1 + decimalDigits, text.length());
        }
    }
}
