/*
 * Hides the soft keyboard when a touch starts outside the focused EditText. On each ACTION_DOWN,
 * dispatchTouchEvent asks isShouldHideKeyboard whether the touch falls outside the focused view's
 * box. If it does, it calls hideKeyboard, and when the keyboard was hidden the event is consumed.
 * In every other case the event passes through normally.
 */
package com.renlalio.app.friendscloud.app.ui.activity;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.prinolor.android.ui.CommonActivity;

public class AutoSoftBoardActivity extends CommonActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                // Returning true swallows the tap, so tapping a button while the keyboard is open
                // only closes the keyboard.
                if (hideKeyboard(v.getWindowToken())) {
                    return true;
                }

            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // The box is in window coordinates and is compared with the event's X/Y as the
            // activity receives it. Example: a view at (100,200) sized 300x50 spans x 100..400 and
            // y 200..250, so a touch at (150,300) is outside. The inequalities are strict, so a
            // touch exactly on an edge also counts as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }

        // With no focus, or focus on a view that is not an EditText, the keyboard is never hidden.
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param token
     */
    private boolean hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED in place. In that case the
            // call returns false and the touch is dispatched normally.
            return im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
