/*
 * Wraps XPopup so a caller can show a centered confirm-or-cancel popup in one chained call.
 * get(...) or a constructor captures the Context and the isFour flag, and the setters store
 * optional listeners and the isHide flag. A show overload then builds a fresh CustomPopup and
 * shows it. Each overload subclasses CustomPopup anonymously, so its onCancel and onConfirm hooks
 * forward to whichever listener this object holds at the moment of the tap. An instance can be
 * shown more than once, and each show call creates a new popup.
 */
package com.dalreria.salesTools.app.old.widget.windows;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.dalreria.salesTools.app.old.widget.windows.popup.CustomPopup;

public class SureCancelDialog {

    Context context;
    /**
     * The listeners are read only when a button is tapped, not when the popup is built, so a
     * listener assigned after show still fires. A listener left null means that tap runs no
     * callback.
     */
    OnCancelListener onCancelListener;
    OnConfirmListener onConfirmListener;
    /**
     * This value is copied into each CustomPopup when show is called. With true, the confirm
     * button closes the popup before onConfirm runs; with false, the popup stays open. Changing it
     * later does not affect a popup that is already built.
     */
    boolean isHide = true;
    /**
     * This flag feeds both dismissOnTouchOutside and dismissOnBackPressed. With the default false,
     * the popup can only be closed through its buttons.
     */
    boolean isFour = false;

    public SureCancelDialog(Context context) {
        this.context = context;
    }

    public SureCancelDialog(Context context, boolean isFour) {
        this.context = context;
        this.isFour = isFour;
    }

    public SureCancelDialog setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public SureCancelDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    /**
     * Chainable. After this call, a confirm tap runs the confirm listener but leaves the popup
     * open. It has no effect on the input-field overload of show.
     */
    public SureCancelDialog setNoHide() {
        isHide = false;
        return this;
    }

    /**
     * Two-button form that passes both labels through. If the cancel label is empty and the
     * confirm label is not, CustomPopup hides the cancel button.
     */
    public void show(String title, String contentStr, String cacelStr, String confirmStr) {
        new XPopup.Builder(context).dismissOnTouchOutside(isFour).dismissOnBackPressed(isFour)
                .asCustom(new CustomPopup(context, title, contentStr, cacelStr, confirmStr, isHide)
                {
                    @Override
                    public void onCancel() {
                        if (null != onCancelListener) {
                            onCancelListener.onCancel();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (null != onConfirmListener) {
                            onConfirmListener.onConfirm();
                        }
                    }
                }).show();
    }

    /**
     * Both labels are left unset, so the layout's own button texts stay and the cancel button
     * remains visible.
     */
    public void show(String title, String contentStr) {
        new XPopup.Builder(context).dismissOnTouchOutside(isFour).dismissOnBackPressed(isFour)
                .asCustom(new CustomPopup(context, title, contentStr, isHide)
                {
                    @Override
                    public void onCancel() {
                        if (null != onCancelListener) {
                            onCancelListener.onCancel();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (null != onConfirmListener) {
                            onConfirmListener.onConfirm();
                        }
                    }
                }).show();
    }

    /**
     * Single-button form. CustomPopup replaces an empty confirmStr with its default label and
     * never sets a cancel label, so the cancel button and divider are hidden.
     */
    public void show(String title, String contentStr, String confirmStr) {
        new XPopup.Builder(context).dismissOnTouchOutside(isFour).dismissOnBackPressed(isFour)
                .asCustom(new CustomPopup(context, title, contentStr, confirmStr, isHide)
                {
                    @Override
                    public void onCancel() {
                        if (null != onCancelListener) {
                            onCancelListener.onCancel();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (null != onConfirmListener) {
                            onConfirmListener.onConfirm();
                        }
                    }
                }).show();
    }

    /**
     * Same as the single-button form, but gravity is applied to the content text.
     */
    public void show(String title, String contentStr, String confirmStr, int gravity) {
        new XPopup.Builder(context).dismissOnTouchOutside(isFour).dismissOnBackPressed(isFour)
                .asCustom(new CustomPopup(context, title, contentStr, confirmStr, isHide, gravity)
                {
                    @Override
                    public void onCancel() {
                        if (null != onCancelListener) {
                            onCancelListener.onCancel();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (null != onConfirmListener) {
                            onConfirmListener.onConfirm();
                        }
                    }
                }).show();
    }

    /**
     * Two-button form with gravity applied to the content text.
     */
    public void show(String title, String contentStr, String cacelStr, String confirmStr, int gravity) {
        new XPopup.Builder(context).dismissOnTouchOutside(isFour).dismissOnBackPressed(isFour)
                .asCustom(new CustomPopup(context, title, contentStr, cacelStr, confirmStr, isHide, gravity)
                {
                    @Override
                    public void onCancel() {
                        if (null != onCancelListener) {
                            onCancelListener.onCancel();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (null != onConfirmListener) {
                            onConfirmListener.onConfirm();
                        }
                    }
                }).show();
    }

    /**
     * Input-field variant. The soft keyboard opens automatically and the popup moves up above it,
     * and isFour also sets isRequestFocus. The typed text reaches callBack before the confirm
     * listener runs. isHide is not passed here, so confirm always closes the popup, and callBack
     * must be non-null because it is invoked without a check.
     */
    public void show(String title, String contentStr,boolean isShoeEt,boolean isYear, CustomPopup.EtCallBack callBack) {
        new XPopup.Builder(context).moveUpToKeyboard(true).popupType(PopupType.Center).autoOpenSoftInput(true).isRequestFocus(isFour)
                .dismissOnTouchOutside(isFour).dismissOnBackPressed(isFour)
                .asCustom(new CustomPopup(context, title, contentStr, isShoeEt,isYear,callBack)
                {
                    @Override
                    public void onCancel() {
                        if (null != onCancelListener) {
                            onCancelListener.onCancel();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (null != onConfirmListener) {
                            onConfirmListener.onConfirm();
                        }
                    }
                }).show();
    }

    /**
     * Factory for the default instance, with isFour false.
     */
    public static SureCancelDialog get(Context context) {
        return new SureCancelDialog(context);
    }

    public static SureCancelDialog get(Context context, boolean isFour) {
        return new SureCancelDialog(context, isFour);
    }
}
