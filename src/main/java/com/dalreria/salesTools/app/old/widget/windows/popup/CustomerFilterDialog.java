/*
 * Drop-down PopupWindow that lists filter options below an anchor view and reports the tapped
 * option to a DialogListener. The constructor inflates the content, draws the arrow and stores the
 * data. showDialog dims the host activity, builds a fresh adapter over the option list, and shows
 * the window offset from the anchor. The dismiss listener restores the activity's full opacity.
 */
package com.dalreria.salesTools.app.old.widget.windows.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.interfaces.DialogListener;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BasicInfoBean;
import com.dalreria.salesTools.app.old.widget.TriangleDrawable;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

public class CustomerFilterDialog extends PopupWindow {
    private Activity activity;
    private List<BasicInfoBean.OptionList> customerDialogFilters = null;
    private CommonRecyclerAdapter<BasicInfoBean.OptionList> mainAdapter = null;
    private RecyclerView recyclerView = null;
    private DialogListener listener;
    private View anchorView;


    public CustomerFilterDialog(Context context, View anchorView, List<BasicInfoBean.OptionList> customerDialogFilters, DialogListener listener) {
        super(context);
        // The context must be an Activity: the cast fails otherwise, and the dimming needs the
        // activity's Window.
        activity = (Activity) context;
        this.anchorView = anchorView;
        this.listener = listener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.yjsales_layout_right_pop, null);
        setContentView(contentView);
        contentView.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(8, 0xffffffff));
        recyclerView = contentView.findViewById(R.id.mRvMainMenu);
        // The list is kept by reference and read only when showDialog builds its adapter.
        this.customerDialogFilters = customerDialogFilters;
        setOutsideTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Sets the alpha and the dim flag on the whole activity window; 0.6f fades it and 1f restores
     * it.
     */
    private void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public void showDialog() {
        backgroundAlpha(activity, 0.6f);

        // Registered on every show. On dismiss it undoes the dimming and drops the adapter, so
        // each showDialog call rebuilds the adapter.
        setOnDismissListener(() -> {
            backgroundAlpha(activity, 1f);
            mainAdapter = null;
        });

        mainAdapter = new CommonRecyclerAdapter<BasicInfoBean.OptionList>(activity, customerDialogFilters, R.layout.yjsales_item_cust_filter_dialog) {
            @Override
            public void convert(ViewRecyclerHolder holder, BasicInfoBean.OptionList list) {
                TextView tvFilter = holder.getView(R.id.tv_cusss_filter);
                LinearLayout linItem = holder.getView(R.id.lin_item);
                // Both views are hidden first because rows are recycled. Only isOpen 1 makes them
                // visible, so 0 or any other value leaves the row collapsed.
                linItem.setVisibility(View.GONE);
                tvFilter.setVisibility(View.GONE);
                if (list.isOpen == 1) {
                    linItem.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.VISIBLE);
                } else if (list.isOpen == 0) {
                    linItem.setVisibility(View.GONE);
                    tvFilter.setVisibility(View.GONE);

                }
                tvFilter.setText(list.optionName);
                // optionValue 1, 2 and 3 each pick their own start icon; any other value gets the
                // fallback icon.
                if (list.optionValue == 1) {
                    tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.yjsales_glkd, 0, 0, 0);
                } else if (list.optionValue == 2) {
                    tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.yjsales_rlsb, 0, 0, 0);
                } else if (list.optionValue == 3) {
                    tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.yjsales_sjls, 0, 0, 0);
                } else {
                    tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.yjsales_remind_detail, 0, 0, 0);
                }
                holder.getConvertView().setOnClickListener(v -> {
                    // The window is dismissed first, which lifts the dimming through the dismiss
                    // listener, and only then is the chosen option passed on.
                    dismiss();
                    listener.onGetLastBean(list);
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.adaperNotifyDataSetChanged();


        // Offsets are in pixels and shift the window 45 px left and 45 px up from the anchor's
        // bottom-left corner.
        showAsDropDown(anchorView, -45, -45);


    }
}
