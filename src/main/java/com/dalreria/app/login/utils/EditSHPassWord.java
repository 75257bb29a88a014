/*
 * Switches a password field between hidden and visible text when a finger lifts over its
 * right-side icon. The icon is swapped to match and the cursor is kept at the end.
 */
package com.dalreria.app.login.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalreria.app.login.R;

public class EditSHPassWord implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText et = (EditText) v;
        // Index 2 of getCompoundDrawables is the right drawable; without one, the listener does
        // nothing.
        Drawable rightD = et.getCompoundDrawables()[2];

        if (rightD == null) {
            return false;
        } else if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        //当绘制的图标被点击
        if (event.getX() > et.getWidth() - et.getPaddingRight() - rightD.getIntrinsicWidth()) {
            // 144 is 0x90, the value this listener sets for visible mode, so the check detects
            // that state.
            if (et.getInputType() == 144) {
                //当前明文显示，切换为密码隐藏
                et.setInputType(0x81);
                et.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.hide_password_ico, 0);
            } else {
                //切换为明文显示
                et.setInputType(0x90);
                et.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.show_password_ico, 0);
            }
            //光标移动到最后
            et.setSelection(et.getText().toString().length());
        }

        // Returning false lets the EditText still handle the touch itself.
        return false;
    }
}
