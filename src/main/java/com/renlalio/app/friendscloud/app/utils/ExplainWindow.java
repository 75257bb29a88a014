/*
 * A centered popup for entering a signing amount: either the year's total (planSignFlag 0) or the
 * amount for the period shown in tvPlanSignDate (flag 1). initPopupContent sets the label, hint
 * and length limit from the flag, pre-fills the field from tvMoney and wires the buttons. On
 * confirm, the formatted amount, or a placeholder when the field is empty, goes back into tvMoney.
 * Once dismissal finishes, the raw input goes to getPlanSignMoney, which subclasses override to
 * receive it. The soft keyboard is raised 300 ms after setup.
 */
package com.renlalio.app.friendscloud.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.core.CenterPopupView;
import com.renlalio.app.friendscloud.R;

import org.prinolor.android.utils.ForPxTp;
import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.utils.RxKeyboardTool;

public class ExplainWindow extends CenterPopupView {
    private Context mContext;
    private int planSignFlag;//标记是否年度签约金额(1) 还是 本年度签约金额(0)

    private TextView tvPlanSignDate,tvMoney;
    /**
     * Leaves mContext and both text views unset, yet initPopupContent and getPopupWidth use them;
     * only the four-argument constructor fills them.
     */
    public ExplainWindow(@NonNull Context context) {
        super(context);
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.friendscloud_dialog_moneysetting;
    }

    public ExplainWindow(@NonNull Context context, int planSignFlag, TextView tvPlanSignDate, TextView tvMoney) {
        super(context);
        this.mContext = context;
        this.planSignFlag = planSignFlag;
        this.tvPlanSignDate = tvPlanSignDate;
        this.tvMoney = tvMoney;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tvComm = findViewById(R.id.text_comm);
        EditText etMoney = findViewById(R.id.et_money);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSure = findViewById(R.id.tv_sure);
        String text = "";
        if(planSignFlag == 0){// 年度签约总金额
            // The total allows up to 10 characters, a period amount 9.
            etMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            etMoney.setHint("请输入总金额");
            text = "本年度签约总金额";
        }else{
            text = "本年度" + tvPlanSignDate.getText().toString() +"签约金额";
            etMoney.setHint("请输入"+tvPlanSignDate.getText().toString() + "金额");
            etMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

        }
        tvComm.setText(text);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the field whenever its trimmed text starts with '0', so typing "0", "05"
                // or "0.5" leaves it empty. The nested setText fires this method again with empty
                // text, which ends the loop.
                if(etMoney.getText().toString().trim().indexOf('0') == 0){
                    etMoney.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        String moneyStr = tvMoney.getText().toString().trim();
        // Drops grouping commas before pre-filling, so "1,200" becomes "1200".
        if(moneyStr.contains(",")){
            moneyStr = moneyStr.replaceAll(",","");
        }
        // The two placeholders are what the confirm button writes for an empty entry, so they are
        // not copied into the field.
        if(!"设置总金额".equals(moneyStr) && !"设置金额".equals(moneyStr) && !RxDataTool.isNullString(moneyStr)){
            etMoney.setText(moneyStr);
            etMoney.requestFocus(); // 获取焦点
            etMoney.setSelection(moneyStr.length());
        }
        // 取消
        tvCancel.setOnClickListener((view) ->{
            RxKeyboardTool.hideKeyboard(((Activity) mContext), etMoney);
            dismiss();
        });
        tvSure.setOnClickListener((view) ->{
            if(RxDataTool.isNullString(etMoney.getText().toString().trim())){// 如果数据为空,那么直接默认为没有设置
                // An empty entry writes the placeholder; for a period amount, the amount and date
                // text also switch to the assist colour, with the amount at 14sp.
                if(planSignFlag == 0){
                    tvMoney.setText("设置总金额");
                }else{
                    tvMoney.setText("设置金额");
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.assist_text_color));
                    tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvPlanSignDate.setTextColor(mContext.getResources().getColor(R.color.assist_text_color));
                }
            }else{
                // A period amount gets dark text at 21sp; the total's styling is left unchanged.
                if(planSignFlag == 1) {
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.dark_black_color));
                    tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    tvPlanSignDate.setTextColor(mContext.getResources().getColor(R.color.dark_black_color));
                }
                tvMoney.setText(FormatScaleNumUtil.formatString(etMoney.getText().toString().trim()));
            }
            // The callback gets the unformatted trimmed input after the popup has dismissed; it is
            // an empty string when nothing was typed.
            dismissWith(() ->{
                getPlanSignMoney(etMoney.getText().toString().trim(),planSignFlag);
            });
            RxKeyboardTool.hideKeyboard(((Activity) mContext), etMoney);
            dismiss();
        });
        // 延时弹出软键盘
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(300);
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RxKeyboardTool.showSoftInput(mContext, etMoney);
                    }
                });
            }
        }).start();
    }


    @Override
    protected int getPopupWidth() {
        // 300 dp converted to pixels for this device.
        return ForPxTp.dip2px(mContext,300);
    }

    /**
     * 获取年度签约总金额或者本年度签约金额
     */
    public void getPlanSignMoney(String money, int planSignFlag){
    }

    public static void showRedistributionCheck(Context context, AppCompatActivity fragmentManager, String title, String content){
    }

    public static void showUpdatePwd(AppCompatActivity fragmentManager){

    }


}
