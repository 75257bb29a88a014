package com.dalreria.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that carries the request parameter name it fills, read from the paramkey XML attribute.
 */
public class ParamsEditText extends AppCompatEditText {

    public String key = "";

    public ParamsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.paramsTextView);
        key = typedArray.getString(R.styleable.paramsTextView_paramkey);
        typedArray.recycle();
    }

    public String getTextString() {
        return getText() == null ? "" : getText().toString();
    }
}
