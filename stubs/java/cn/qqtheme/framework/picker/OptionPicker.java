/* Stand-in for WheelPicker (cn.qqtheme.framework; not served by the registry): only the members this app calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * A bottom sheet with a cancel and a submit button above one wheel of options; submit closes it
 * and reports the option in the middle of the wheel.
 */
public class OptionPicker {

    /** Told the index and text of the option that was submitted. */
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Activity activity;
    private final LinearLayout content;
    private final LinearLayout top;
    private final TextView cancelButton;
    private final TextView submitButton;
    private final WheelView wheel;
    private List<String> items;
    private OnOptionPickListener listener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private Dialog dialog;

    public OptionPicker(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        top = new LinearLayout(activity);
        top.setBackgroundColor(Color.WHITE);
        cancelButton = button("取消");
        cancelButton.setOnClickListener(v -> dismiss());
        submitButton = button("确定");
        submitButton.setOnClickListener(v -> submit());
        top.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(new TextView(activity), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        top.addView(submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        wheel = new WheelView(activity);
        wheel.setItems(items);
        content.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView button(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private void submit() {
        dismiss();
        if (listener != null && !items.isEmpty()) {
            int index = wheel.getSelectedIndex();
            listener.onOptionPicked(index, items.get(index));
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
        wheel.setItems(items);
    }

    public void setOffset(int offset) {
        wheel.setOffset(offset);
    }

    public void setTopBackgroundColor(int color) {
        top.setBackgroundColor(color);
    }

    /** The height of the button bar, in dp. */
    public void setTopHeight(int height) {
        top.getLayoutParams().height = dp(height);
        top.requestLayout();
    }

    public void setSelectedIndex(int index) {
        wheel.setSelectedIndex(index);
    }

    /** Turns the wheel to item when the options hold it. */
    public void setSelectedItem(String item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            wheel.setSelectedIndex(index);
        }
    }

    /** The options' text size, in sp. */
    public void setTextSize(int size) {
        wheel.setTextSize(size);
    }

    public void setLineSpaceMultiplier(float multiplier) {
        wheel.setLineSpaceMultiplier(multiplier);
    }

    public void setTextColor(int selected, int normal) {
        wheel.setTextColor(selected, normal);
    }

    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitButton.setTextColor(color);
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        wheel.setDividerConfig(config);
    }

    public void setShadowColor(int color, int alpha) {
        wheel.setShadowColor(color, alpha);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        this.canceledOnTouchOutside = canceled;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getSubmitButton() {
        return submitButton;
    }

    /** Opens the sheet at the bottom of the activity's window. */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
