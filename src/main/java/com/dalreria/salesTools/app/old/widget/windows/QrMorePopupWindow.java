/*
 * Bottom-push popup that inflates a fixed layout with no data. A click dismisses it, then reports
 * the clicked view's id to an optional callback, and show displays it over the owning activity.
 */
package com.dalreria.salesTools.app.old.widget.windows;

import android.app.Activity;
import android.view.View;

import com.dalreria.salesTools.app.dynatown.old.R;

import org.prinolor.android.view.BottomPushPopupWindow;

public class QrMorePopupWindow extends BottomPushPopupWindow {

    private CallBack callBack;

    public QrMorePopupWindow(Activity activity) {
        // Passes null data, so generateCustomView ignores its argument.
        super(activity, null, false);
    }

    @Override
    protected View generateCustomView(Object data) {
        View view = View.inflate(bActivity, R.layout.yjsales_popupwindow_qrmore, null);
        return view;
    }


    /**
     * Dismisses first, so the callback runs after the popup is closing. Without a callback, a
     * click only dismisses.
     */
    void click(View v) {
        dismiss();
        if (null != callBack) {
            callBack.onIteam(v.getId());
        }
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        show(bActivity);
    }

    public interface CallBack {
        void onIteam(int viewId);
    }
}
