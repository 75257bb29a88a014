/*
 * A TextView that carries a string key read from the paramkey XML attribute, next to getTextString
 * for its current text.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalreria.app.widget.R;

public class ParamsTextView extends AppCompatTextView {

    /**
     * Each constructor sets the key to "". When attributes are given and paramkey is absent,
     * TypedArray.getString returns null, so the key can end up null.
     */
    public String key;
    public ParamsTextView(Context context) {
        super(context);
        key="";
    }

    public ParamsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        key="";
        initView(context,attrs);
    }

    public ParamsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        key="";
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        if (attrs!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.paramsTextView);
            key=typedArray.getString(R.styleable.paramsTextView_paramkey);
            // recycle returns the array for reuse, so it must come after the key is read.
            typedArray.recycle();

        }
    }
    public String getTextString(){
        return getText().toString();
    }
}
