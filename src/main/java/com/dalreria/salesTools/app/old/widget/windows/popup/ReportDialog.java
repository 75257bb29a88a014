/*
 * Builds a full-width popup anchored under a view and lists report options from a list of
 * `BasicInfoBean.OptionList`. The constructor inflates the layout, styles the arrow and the
 * content box, and stores the anchor, list and listener. `showDialog` then builds a fresh adapter
 * over that list and shows the popup. Tapping a row dismisses the popup and passes that option to
 * the `DialogListener`.
 */
package com.dalreria.salesTools.app.old.widget.windows.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.interfaces.DialogListener;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BasicInfoBean;
import com.dalreria.salesTools.app.old.widget.TriangleDrawable;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

import org.prinolor.android.utils.ForPxTp;

/**
 * 举报
 */
public class ReportDialog extends PopupWindow {
    private Activity activity;
    private View view;
    private DialogListener listener;

    public ReportDialog(Context context, View view, List<BasicInfoBean.OptionList> mainMenuList, DialogListener listener) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException; the Activity is
        // reused later to inflate rows and resolve colors.
        this.activity = (Activity) context;
        this.view = view;
        this.listener=listener;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View menuView = LayoutInflater.from(activity).inflate(R.layout.yjsales_layout_right_pop, null);
        setContentView(menuView);
        menuView.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(8, ContextCompat.getColor(context, R.color.yjsales_color_333333)));
        View mFlContent = menuView.findViewById(R.id.fl_content);
        mFlContent.setBackground(ContextCompat.getDrawable(context, R.drawable.yjsales_report_filter_dialog));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFlContent.getLayoutParams();
        // Fixes the visible box at 80dp, converted to pixels for the device density, even though
        // the window itself spans the full width.
        params.width = ForPxTp.dip2px(context, 80);
        mFlContent.setLayoutParams(params);
        recyclerView = (RecyclerView) menuView.findViewById(R.id.mRvMainMenu);
        this.mainMenuList = mainMenuList;

        setOutsideTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable, here fully transparent, lets outside touches and the
        // back key dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0x0000));
    }

    /**
     * Java runs these null initializers before the constructor body, so the values the constructor
     * assigns are kept.
     */
    private List<BasicInfoBean.OptionList> mainMenuList = null;
    private CommonRecyclerAdapter<BasicInfoBean.OptionList> mainAdapter = null;
    private RecyclerView recyclerView = null;

    @SuppressLint("NotifyDataSetChanged")
    public void showDialog() {
        // Dropping the adapter on dismiss means each call to showDialog builds a new one over the
        // stored list.
        setOnDismissListener(() -> mainAdapter = null);
        mainAdapter = new CommonRecyclerAdapter<BasicInfoBean.OptionList>(activity, mainMenuList, R.layout.yjsales_item_cust_filter_dialog) {
            @Override
            public void convert(ViewRecyclerHolder holder, BasicInfoBean.OptionList o) {
                final TextView textView = (TextView) holder.getView(R.id.tv_cusss_filter);
                final LinearLayout lin_item = (LinearLayout) holder.getView(R.id.lin_item);
                textView.setTextColor(Color.WHITE);
                lin_item.setBackgroundColor(ContextCompat.getColor(activity, R.color.yjsales_color_333333));
                // Rows are recycled, so visibility is reset on every bind before the isOpen check
                // decides it.
                lin_item.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                // Only isOpen == 1 shows the row; 0, and any other value, leave it hidden by the
                // defaults set just above.
                if (o.isOpen == 1) {
                    lin_item.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                } else if (o.isOpen == 0) {
                    lin_item.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
                textView.setText(o.optionName);
                if (o.optionValue == 0) {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.yjsales_report_warning, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.yjsales_report_warning, 0, 0, 0);
                }
                // The popup is dismissed before the chosen option is handed to the listener.
                holder.getConvertView().setOnClickListener(v -> {
                    ReportDialog.this.dismiss();
                    listener.onGetLastBean(o);
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.adaperNotifyDataSetChanged();
        // Shows the popup below the anchor, shifted 45 pixels left and 45 pixels up.
        showAsDropDown(view, -45, -45);
    }

}
