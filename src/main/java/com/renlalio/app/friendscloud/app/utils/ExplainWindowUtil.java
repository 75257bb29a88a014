/*
 * Shows ExplainWindow through an XPopup builder and relays its confirmed amount to an
 * OptionsListener. Callers chain get(context), setOptionsListener and show. The popup is an
 * anonymous subclass whose getPlanSignMoney forwards the input and flag, and any dismissal hides
 * the keyboard attached to tvMoney.
 */
package com.renlalio.app.friendscloud.app.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;

import org.prinolor.android.utils.RxKeyboardTool;

public class ExplainWindowUtil {
    private Context context;
    /**
     * Must be set before the user confirms, since the forwarding override calls it without a null
     * check.
     */
    private OptionsListener optionsListener;

    public ExplainWindowUtil(Context context) {
        this.context = context;
    }

    public ExplainWindowUtil setOptionsListener(OptionsListener optionsListener) {
        this.optionsListener = optionsListener;
        return this;
    }

    /**
     * Uses the context passed here, not the one the instance holds; it must be an Activity for the
     * keyboard call on dismiss.
     */
    public void show(Context context, int planSignFlag, TextView tvPlanSignDate, TextView tvMoney) {
        new XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        RxKeyboardTool.hideKeyboard(((Activity) context), tvMoney);
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }
                })
                .asCustom(new ExplainWindow(context, planSignFlag, tvPlanSignDate, tvMoney) {
                    @Override
                    public void getPlanSignMoney(String money, int planSignFlag) {
                        optionsListener.onOptionSelect(money, planSignFlag);
                    }
                })
                .show();
    }


    /**
     * Same as calling the constructor, returning the instance for chaining.
     */
    public static ExplainWindowUtil get(Context context) {
        ExplainWindowUtil util = new ExplainWindowUtil(context);
        return util;
    }
}
