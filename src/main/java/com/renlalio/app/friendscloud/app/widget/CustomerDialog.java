/*
 * Shows a two-level picker as a drop-down popup, with groups (DistributionoperatorBean) in a left
 * list and the chosen group's operators (OperatorListBean) in a right list. The constructor copies
 * the caller's list through DeepCopy.clone and finds the views. show() does the rest: it prepends
 * a "全部" group if needed, restores the earlier choice from lastBean, wires the buttons and both
 * adapters, and anchors the popup under the given view. Every click handler first updates the
 * shared lastBean (chosen group) and selectBean (chosen operator), then refreshes the lists. The
 * confirm button hands lastBean to the DialogListener, and the host window stays dimmed until
 * dismiss.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.drawable.DrawableCreator;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.listerers.DialogListener;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean;
import com.renlalio.app.friendscloud.app.utils.DeepCopy;

import java.util.ArrayList;

public class CustomerDialog extends PopupWindow {
    /**
     * Each getInstance call replaces this with the new dialog, and dismissing clears it.
     */
    private static volatile CustomerDialog instance;
    private final TextView mTvCancle;
    private final TextView mTvSure;
    private final RecyclerView mRvMainMenu;
    private final RecyclerView mRvSubMenu;
    private CommonRecyclerAdapter<DistributionoperatorBean> mainAdapter;
    private CommonRecyclerAdapter<DistributionoperatorBean.OperatorListBean> subAdapter;
    private View view;
    private Activity activity;
    /**
     * Set only when the caller passes a non-null list; show() reads it, adds the "全部" entry to it
     * and flags its rows.
     */
    private ArrayList<DistributionoperatorBean> datalist;
    private DialogListener listener;
    /**
     * Group currently selected in the left list; its selectInfo carries the operator chosen inside
     * that group and is what the confirm button reports.
     */
    private DistributionoperatorBean lastBean;
    /**
     * Operator currently marked; each right-list row compares its operatorId against this one's to
     * decide whether it draws as selected.
     */
    DistributionoperatorBean.OperatorListBean selectBean;
    public CustomerDialog(@NonNull Context context, View view, ArrayList<DistributionoperatorBean> datalist, DistributionoperatorBean lastBean, DialogListener listener) {
        super(context);
        // The context is cast to Activity, so it must be one; that activity's window is the one
        // backgroundAlpha dims and restores.
        this.activity = (Activity) context;
        this.view = view;
        if (datalist != null) {
            this.datalist = DeepCopy.clone(datalist);
        }
        this.listener = listener;
        this.lastBean = lastBean;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //加载显示的视图
        View inflate = LayoutInflater.from(activity).inflate(R.layout.friendscloud_layout_right_pop, null);
        setContentView(inflate);
        inflate.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(8, Color.WHITE));
                mRvMainMenu = inflate.findViewById(R.id.rvMainMenu);
        mRvSubMenu = inflate.findViewById(R.id.rvSubMenu);
        mTvCancle = inflate.findViewById(R.id.tvCancle);
        mTvSure = inflate.findViewById(R.id.tvSure);
        // Focusable, outside-touchable and given a non-null but fully transparent background, so a
        // tap outside closes the popup without drawing any visible backdrop of its own.
        setOutsideTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Builds a fresh dialog on every call rather than reusing one; note the argument order differs
     * from the constructor's.
     */
    public static CustomerDialog getInstance(AppCompatActivity context, DialogListener listener, View asView, ArrayList<DistributionoperatorBean> datalist, DistributionoperatorBean lastBean) {
        instance = new CustomerDialog(context, asView, datalist, lastBean, listener);
        return instance;
    }

    /**
     * Changes the alpha of the whole activity window, not the popup; the attributes must be set
     * back on the window for the change to apply.
     */
    private void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
    /**
     * Requires a non-null, non-empty datalist, because the first element is read before anything
     * else.
     */
    public void show() {
        backgroundAlpha(activity, 0.6f);
        // On dismiss the window alpha returns to 1 and the static instance and both adapters are
        // dropped.
        setOnDismissListener(() -> {
            //设置屏幕透明度恢复1.0f
            backgroundAlpha(activity, 1f);
            instance=null;
            mainAdapter=null;
            subAdapter=null;
        });
        // Prepends a "全部" group with agentId -1, an empty selectInfo and no operators, unless the
        // first row already is one, so repeated show() calls do not stack copies.
        if(!"全部".equals(datalist.get(0).agentName)){
            datalist.add(0,new DistributionoperatorBean("全部",-1,new DistributionoperatorBean.OperatorListBean(),new ArrayList<>()));
        }
        // With no earlier choice the first row, the "全部" entry after the insertion above, becomes
        // selected and supplies selectBean.
        if (lastBean == null) {
            lastBean = datalist.get(0);
            datalist.get(0).isSelected = true;
            selectBean = datalist.get(0).selectInfo;
        } else {
            // selectBean starts as an empty operator so sub rows have something to compare against
            // when no group matches.
            selectBean = new DistributionoperatorBean.OperatorListBean();
            for (DistributionoperatorBean b : datalist) {
                // A matching row takes over the earlier selectInfo, and lastBean is switched to
                // that row so later flag changes hit the object the list shows; if several rows
                // match, the last one wins, and if none match, lastBean stays the caller's object.
                if (b.agentId == lastBean.agentId) {
                    b.isSelected = true;
                    b.selectInfo=lastBean.selectInfo;
                    selectBean = b.selectInfo;
                    lastBean=b;
                }
            }
        }

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports lastBean, whose selectInfo holds either the tapped operator or an empty
                // bean when none is chosen.
                listener.onGetLastBean(lastBean,true);
                dismiss();
            }
        });
        mainAdapter = new CommonRecyclerAdapter<DistributionoperatorBean>(activity, datalist, R.layout.friendscloud_item_main_menu) {
            @Override
            public void convert(ViewRecyclerHolder holder, DistributionoperatorBean mainItemBean) {
                TextView tvMainName = (TextView) holder.getView(R.id.tv_show_name);
                holder.getView(R.id.tv_selected_name).setVisibility(View.INVISIBLE);
                holder.setText(R.id.tv_show_name, mainItemBean.agentName);
                tvMainName.setSelected(mainItemBean.isSelected);
                if (mainItemBean.isSelected) {
                    tvMainName.setTypeface(Typeface.DEFAULT_BOLD);
                    // Placement is found with indexOf, so the first row gets a rounded variant of
                    // the background in both states while other rows get the plain ones.
                    if(datalist.indexOf(mainItemBean) == 0){
                        holder.getConvertView().setBackground(activity.getResources().getDrawable(R.drawable.friendscloud_bg_bottom_line_corner));
                    }else {
                        holder.getConvertView().setBackground(activity.getResources().getDrawable(R.drawable.friendscloud_bg_bottom_line));
                    }
                } else {
                    tvMainName.setTypeface(Typeface.DEFAULT);
                    if(datalist.indexOf(mainItemBean) == 0){
                        Drawable solidWhiteBackground = new DrawableCreator.Builder()
                                .setStrokeWidth(activity.getResources().getDimensionPixelOffset(R.dimen.dp_0_5)) // 边框大小
                                .setStrokeColor(activity.getResources().getColor(R.color.friendscloud_strokeColor)) // 边框颜色
                                .setSolidColor(activity.getResources().getColor(R.color.friendscloud_dialog_bg)) // 填充颜色
                                .setCornersRadius(0,0,activity.getResources().getDimensionPixelOffset(R.dimen.dp_10),0)
                                .build();
                        holder.getConvertView().setBackground(solidWhiteBackground);
                    }else {
                        Drawable solidWhiteBackground = new DrawableCreator.Builder()
                                .setStrokeWidth(activity.getResources().getDimensionPixelOffset(R.dimen.dp_0_5)) // 边框大小
                                .setStrokeColor(activity.getResources().getColor(R.color.friendscloud_strokeColor)) // 边框颜色
                                .setSolidColor(activity.getResources().getColor(R.color.friendscloud_dialog_bg)) // 填充颜色
                                .build();
                        holder.getConvertView().setBackground(solidWhiteBackground);
                    }

                }
                // Tapping a group clears the old group's flag before setting this one, so only one
                // group stays selected. It also resets selectBean to the group's own remembered
                // operator and swaps in a new right-side adapter over this group's operatorList.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lastBean != null) {
                            lastBean.isSelected = false;
                        }
                        mainItemBean.isSelected = true;
                        lastBean = mainItemBean;
                        selectBean = mainItemBean.selectInfo;
                        adaperNotifyDataSetChanged();
                        subAdapter = new CommonRecyclerAdapter<DistributionoperatorBean.OperatorListBean>(activity, mainItemBean.operatorList, R.layout.friendscloud_item_sub_menu) {

                            @Override
                            public void convert(ViewRecyclerHolder holder, DistributionoperatorBean.OperatorListBean s) {
                                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                                holder.setText(R.id.tv_status, s.operatorName);
                                // Example: with rows of operatorId 3 and 5 and selectBean's id 5,
                                // only the second row draws selected.
                                tvStatus.setSelected(s.operatorId==selectBean.operatorId);
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping toggles the row. Selecting stores this operator
                                        // in lastBean.selectInfo, and deselecting stores a fresh
                                        // empty one. selectBean follows so the rebind unmarks any
                                        // other row: with row 3 selected, tapping row 5 leaves
                                        // only 5 marked.
                                        tvStatus.setSelected(!tvStatus.isSelected());
                                        if(tvStatus.isSelected()){
                                            //选中
                                            lastBean.selectInfo=s;
                                        }else {
                                            lastBean.selectInfo=new DistributionoperatorBean.OperatorListBean();
                                        }
                                        selectBean=lastBean.selectInfo;
                                        mainAdapter.adaperNotifyDataSetChanged();
                                        adaperNotifyDataSetChanged();
                                    }
                                });
                            }
                        };
                        mRvSubMenu.setAdapter(subAdapter);
                        subAdapter.adaperNotifyDataSetChanged();
                    }
                });
            }
        };
        mRvMainMenu.setAdapter(mainAdapter);
        mainAdapter.adaperNotifyDataSetChanged();
        // The first right-side list shows lastBean's operators; for the "全部" entry that list is
        // empty.
        subAdapter = new CommonRecyclerAdapter<DistributionoperatorBean.OperatorListBean>(activity, lastBean.operatorList, R.layout.friendscloud_item_sub_menu) {

            @Override
            public void convert(ViewRecyclerHolder holder, DistributionoperatorBean.OperatorListBean s) {
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                holder.setText(R.id.tv_status, s.operatorName);
                tvStatus.setSelected(s.operatorId==selectBean.operatorId);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvStatus.setSelected(!tvStatus.isSelected());
                        if(tvStatus.isSelected()){
                            //选中
                            lastBean.selectInfo=s;
                        }else {
                            lastBean.selectInfo=new DistributionoperatorBean.OperatorListBean();
                        }
                        selectBean=lastBean.selectInfo;
                        mainAdapter.adaperNotifyDataSetChanged();
                        adaperNotifyDataSetChanged();
                    }
                });
            }
        };
        mRvSubMenu.setAdapter(subAdapter);
        subAdapter.adaperNotifyDataSetChanged();
        // Anchors the popup below the view given to the constructor.
        showAsDropDown(view);
    }
}
