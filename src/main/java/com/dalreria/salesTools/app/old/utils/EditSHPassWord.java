/*
 * Toggles an EditText between hidden and visible password text when a finger lifts over its
 * right-hand compound drawable, and swaps the icon to match.
 */
package com.dalreria.salesTools.app.old.utils;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalreria.salesTools.app.dynatown.old.R;

/**
 * 点击输入框右侧图标切换密码的显示与隐藏
 */
public class EditSHPassWord implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Must be attached only to an EditText; the cast fails otherwise.
        EditText et = (EditText) v;
        Drawable drawable = et.getCompoundDrawables()[2];
        if(drawable == null)
            return false;
        if(event.getAction() != MotionEvent.ACTION_UP)
            return false;
        if(event.getX() > et.getWidth() - et.getPaddingRight() - drawable.getIntrinsicWidth()){
            // The check matches only the exact value this code sets for visible mode, so any other
            // starting input type switches to visible on the first tap.
            if(et.getInputType()== InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.hide_password_ico,0);
            }else{
                et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                et.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.show_password_ico,0);
            }
            // Puts the cursor back at the end of the text after the input type changes.
            et.setSelection(et.getText().toString().length());
        }
        // Always returns false, so the EditText still handles the touch itself.
        return false;
    }
}
