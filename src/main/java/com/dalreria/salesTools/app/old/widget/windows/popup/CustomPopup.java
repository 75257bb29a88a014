/*
 * Centered XPopup dialog with a title, content text, an optional input box, and cancel and confirm
 * buttons. Everything is configured through constructor arguments and applied to the layout in
 * initPopupContent. Empty strings leave the layout's defaults in place, and a confirm label
 * without a cancel label collapses the dialog to one button. Taps go to the empty onCancel and
 * onConfirm hooks, which callers override; in input mode the typed text goes to an EtCallBack
 * first.
 */
package com.dalreria.salesTools.app.old.widget.windows.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.utils.MyWatcher;

import org.prinolor.android.utils.RxDataTool;

public class CustomPopup extends CenterPopupView {

    private String title;
    private boolean isShoeEt = false;
    private boolean isHide = true;
    private boolean isYear = false;

    private String contentStr;
    private String cacelStr;
    private String confirmStr;
    /**
     * Applied to tv_content only when content text is set; the default is centered.
     */
    private int gravity = Gravity.CENTER;

    public CustomPopup(Context context, String title, String contentStr, String cacelStr, String confirmStr, boolean
            isHide) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.cacelStr = cacelStr;
        this.confirmStr = confirmStr;
        this.isHide = isHide;
    }

    public CustomPopup(Context context, String title, String contentStr, String cacelStr, String confirmStr, boolean
            isHide, int gravity) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.cacelStr = cacelStr;
        this.confirmStr = confirmStr;
        this.isHide = isHide;
        this.gravity = gravity;
    }

    public CustomPopup(Context context, String title, String contentStr, String confirmStr, boolean isHide) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.isHide = isHide;
        // An empty confirm label is replaced with a default. Because cacelStr is never set here,
        // initPopupContent hides the cancel button.
        if (RxDataTool.isNullString(confirmStr)) this.confirmStr = "确\t\t定";
        else this.confirmStr = confirmStr;
    }

    public CustomPopup(Context context, String title, String contentStr, String confirmStr, boolean isHide, int gravity) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.isHide = isHide;
        this.gravity = gravity;
        // Same default-label and single-button rule as the five-argument constructor, but with a
        // different default label.
        if (RxDataTool.isNullString(confirmStr)) this.confirmStr = "确\t\t认";
        else this.confirmStr = confirmStr;
    }

    /**
     * Both button labels stay null, so the layout's texts remain and both buttons are shown.
     */
    public CustomPopup(Context context, String title, String contentStr,boolean isHide) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.isHide=isHide;
    }
    public CustomPopup(Context context, String title, String contentStr,boolean isHide,int gravity) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.isHide=isHide;
        this.gravity = gravity;
    }

    /**
     * Input-mode constructor. isHide keeps its default of true and no button labels are set.
     */
    public CustomPopup(Context context, String title, String contentStr, boolean isShoeEt,boolean isYear,EtCallBack callBack) {
        super(context);
        this.title = title;
        this.contentStr = contentStr;
        this.isShoeEt = isShoeEt;
        this.callBack = callBack;
        this.isYear=isYear;
    }

    /**
     * In input mode this receives the input box text on confirm. It is called without a null
     * check.
     */
    public EtCallBack callBack;


    @Override
    protected int getImplLayoutId() {
        return R.layout.yjsales_dialog_sure_cancel_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView btnCancel = findViewById(R.id.btnCancel);
        // Title and content are written only when isNullString is false for them; otherwise the
        // layout's own text remains.
        if (!RxDataTool.isNullString(title)) ((TextView) findViewById(R.id.tv_title)).setText(title);
        if (!RxDataTool.isNullString(contentStr)) {
            ((TextView) findViewById(R.id.tv_content)).setText(contentStr);
            ((TextView) findViewById(R.id.tv_content)).setGravity(gravity);
        }
        if(isShoeEt){
            findViewById(R.id.et_input).setVisibility(VISIBLE);
            // Prefills the box with contentStr and puts the cursor at its end, except for two
            // fixed values, which leave the box empty with only its hint. The hint and MyWatcher's
            // first argument (8 or 6) both depend on isYear.
            if(!"设置总金额".equals(contentStr)&&!"设置金额".equals(contentStr)){
                ((EditText)findViewById(R.id.et_input)).setText(contentStr);
                ((EditText)findViewById(R.id.et_input)).setSelection(contentStr.length());
            }
            ((EditText)findViewById(R.id.et_input)).setHint(isYear?"请输入总金额":"请输入金额");
            ((EditText)findViewById(R.id.et_input)).addTextChangedListener(new MyWatcher(isYear?8:6,2));
            // The static content text is hidden so that only the input box shows.
            findViewById(R.id.tv_content).setVisibility(GONE);
        }
        if (!RxDataTool.isNullString(cacelStr)) btnCancel.setText(cacelStr);
        if (!RxDataTool.isNullString(confirmStr)) ((TextView) findViewById(R.id.btnConfirm)).setText(confirmStr);
        View viewLine = findViewById(R.id.view_line);
        // Example: confirmStr set with cacelStr null hides both the cancel button and the divider;
        // with both null, the two buttons stay.
        if (!RxDataTool.isNullString(confirmStr) && RxDataTool.isNullString(cacelStr)) {
            viewLine.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }

        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            // onCancel runs only after the dismiss finishes.
            dismissWith(() -> {
                onCancel();
            });
        });

        findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            // Three paths. With isHide and no input box, the popup closes and then onConfirm runs.
            // In input mode, the current text goes to callBack first, then the popup closes and
            // onConfirm runs. With isHide false and no input box, onConfirm runs and the popup
            // stays open.
            if(isHide&&!isShoeEt){
                dismissWith(() -> {
                    onConfirm();
                });
            }else if(isShoeEt){
                callBack.onEtInput(((EditText)findViewById(R.id.et_input)).getText().toString());
                dismissWith(() -> {
                    onConfirm();
                });
            }else {
                onConfirm();
            }

        });
    }


    /**
     * Empty hooks called from the button listeners; SureCancelDialog's anonymous subclasses
     * override them.
     */
    public void onCancel() {

    }

    public void onConfirm() {

    }


    public interface EtCallBack{
        void onEtInput(String text);
    }
}
