/*
 * Binds CustomListBean customer rows in a recycler list. Every row shows a header image, name,
 * deal status, verification badge, group, intelligent grouping and phone. The int type, fixed per
 * adapter at construction, picks which extra fields, buttons and icons a row shows. Taps open a
 * customer detail, portrait or conversation page through FragmentUtil or PageRouter, passing the
 * customer id and a flag derived from isNewCustomPortraint.
 */
package com.dalreria.salesTools.app.old.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreria.comm.library.flutter.PageRouter;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.common.IConstant;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean;
import com.dalreria.salesTools.app.old.ui.fragments.PortraitFragment;
import com.dalreria.salesTools.app.old.ui.fragments.consultant.GuestFileDetailFragment;
import com.dalreria.salesTools.app.old.utils.FragmentUtil;
import com.dalreria.salesTools.app.old.utils.IntelligentGroupingUtil;
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils;
import com.dalreria.salesTools.app.old.utils.ViewState;
import com.dalreria.salesTools.app.old.widget.CopyPhoneText;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.prinolor.android.utils.RxDataTool;

public class CustomItemAdapter extends CommonRecyclerAdapter<CustomListBean> {

    /**
     * Layout variant: 6 is the call record row; 1, 2, 3 and 4 pick branches in convert; any other
     * value, including the default 0, falls into the last branch.
     */
    private int type = 0;

    public CustomItemAdapter(Context context, List<CustomListBean> data) {
        super(context, data, R.layout.yjsales_item_custom);
    }

    public CustomItemAdapter(Context context, List<CustomListBean> data, int type) {
        super(context, data, R.layout.yjsales_item_custom);
        this.type = type;
    }

    public CustomItemAdapter(Context context, List<CustomListBean> data, int type, int resource) {
        super(context, data, resource);
        this.type = type;
    }

    /**
     * The string argument is never read; it only separates this overload from the (type, resource)
     * one, so type stays 0 here.
     */
    public CustomItemAdapter(Context context, List<CustomListBean> data, int resource, String s) {
        super(context, data, resource);
    }


    @Override
    public void convert(ViewRecyclerHolder viewHolder, CustomListBean item) {
        ImageView civHeader = (ImageView) viewHolder.getView(R.id.civ_header);
        ImageLoaderManager.loadImage(item.headImgUrl, civHeader);
        // Line breaks are stripped so the name stays on one line.
        viewHolder.setText(R.id.tv_custom_name, item.realName.replace("\n", ""));
        //上次联系状态
        viewHolder.setText(R.id.tv_state, item.dealStatusStr);
        TextView tvState = (TextView) viewHolder.getView(R.id.tv_state);
        // ViewState picks the status colour from dealStatus; the text comes from dealStatusStr
        // above.
        ViewState.setCustomState(item.dealStatus, tvState, getContext());
        //验真状态
        TextView tvTruth = (TextView) viewHolder.getView(R.id.tv_truth);
        tvTruth.setText(item.isCheckTrue ? "验真" : "未验真");
        tvTruth.setBackgroundResource(item.isCheckTrue ? R.drawable.yjsales_state_truth : R.drawable.yjsales_state_truth_un);
        tvTruth.setTextColor(item.isCheckTrue ? getContext().getResources().getColor(R.color.message_point_color) : getContext().getResources().getColor(R.color.yjsales_color_bbbbbb));
        //分类
        viewHolder.setText(R.id.tv_category, item.archivesGroup);
        //智能分组
        viewHolder.setText(R.id.tv_grouping, item.archivesIntelligentClassification + "\t\t" + item.dealPrediction);
        //是否显示智能分组
        TextView tvGrouping = (TextView) viewHolder.getView(R.id.tv_grouping);
        // Shows or hides the grouping view according to the merchant's intelligenceFlag.
        IntelligentGroupingUtil.isShowGroup(tvGrouping, IConstant.Companion.getInstance().getMerchantBean().intelligenceFlag);
        //电话
        CopyPhoneText tvPhone = (CopyPhoneText) viewHolder.getView(R.id.tv_phone_num);
        tvPhone.setText(item.tel);
        // The call record variant shows dialing time and phone name, and its button opens the
        // consultant detail page. It skips the portrait, the enterprise WeChat icon, the call
        // button and the row click.
        if (type == 6) {
            viewHolder.setText(R.id.tvCreateTime, "接拨时间  " + item.dialingTime);
            viewHolder.setText(R.id.tvPhoneName, "话机名称  " + item.phoneName);
            viewHolder.getView(R.id.tv_button).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("customId", item.sellCustomArchivesId);
                // isNewCustomPortraint equal to 0 is passed as true; the same mapping is used for
                // the portrait icon and the other navigations.
                bundle.putBoolean("isNewCustomPortraint", item.isNewCustomPortraint == 0);
                FragmentUtil.startNewFragment(getContext(), GuestFileDetailFragment.class, bundle);
            });
        } else {
            //是否显示头像
            ImageView ivPortrait = (ImageView) viewHolder.getView(R.id.iv_portrait);
            // The portrait entry appears only for customers with an openId.
            if (RxDataTool.isNullString(item.openId)) {
                ivPortrait.setVisibility(View.GONE);
            } else {
                ivPortrait.setImageResource(item.isNewCustomPortraint == 0 ? R.mipmap.yjsales_portrait_ed : R.mipmap.yjsales_portrait_un);
                ivPortrait.setVisibility(View.VISIBLE);
                ivPortrait.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("openId", item.openId);
                    bundle.putBoolean("isNewCustomPortraint", item.isNewCustomPortraint == 0);
                    FragmentUtil.startNewFragment(getContext(), PortraitFragment.class, bundle);
                    // Only the icon changes. item.isNewCustomPortraint is not updated here, so a
                    // later bind picks the icon from the field again.
                    ivPortrait.setImageResource(R.mipmap.yjsales_portrait_un);
                });
            }
            //是否显示企业微信会话记录
            if (type == 0 || type == 3) {
                viewHolder.getView(R.id.rlayoutQW).setVisibility(View.VISIBLE);
                //企业微信是否开启
                if (IConstant.Companion.getInstance().getMerchantBean().workWechatFlag == 1) {
                    viewHolder.getView(R.id.ivQW).setBackgroundResource(R.mipmap.yjsales_wq_start);
                } else {
                    viewHolder.getView(R.id.ivQW).setBackgroundResource(R.mipmap.yjsales_wq_close);
                }
                viewHolder.getView(R.id.ivQW).setOnClickListener(v -> {
                    Map<String, Object> params = new HashMap<>();
                    params.put("sellCustomArchivesId", item.sellCustomArchivesId);
                    params.put("name", item.realName);
                    // The flag is sent as a string and roleType as "0" to the conversation record
                    // route.
                    params.put("isOpen", IConstant.Companion.getInstance().getMerchantBean().workWechatFlag + "");
                    params.put("roleType", "0");
                    PageRouter.INSTANCE.openPageByUrl(getContext(), "/conversationalRecordPage", params);
                });
            } else {
                viewHolder.getView(R.id.rlayoutQW).setVisibility(View.GONE);
            }

            ImageView ivCallPhone = (ImageView) viewHolder.getView(R.id.iv_call_phone);
            ivCallPhone.setOnClickListener(v -> {
                StatusBarHeightUtils.callPhone(getContext(), item.tel);
            });
            // Variant 1 shows the creation time and hides the call and portrait icons.
            if (type == 1) {
                viewHolder.setText(R.id.tv_descript, "建档时间  " + item.createTime);
                ivCallPhone.setVisibility(View.GONE);
                ivPortrait.setVisibility(View.GONE);
            } else if (type == 2) {
                viewHolder.setText(R.id.tv_descript, "最后跟进时间  " + item.overdueTime);
                ivPortrait.setVisibility(View.GONE);
                TextView tv = (TextView) viewHolder.getView(R.id.tv_button);
                tv.setText("立即跟进");
            } else if (type == 3) {

                // Variant 3 swaps the button for the detail panel showing days without update,
                // completeness and operator, and hides the phone copy action.
                viewHolder.getView(R.id.rela_custom).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tv_button).setVisibility(View.GONE);
                viewHolder.setText(R.id.tv_noUpdateDays, item.noUpdateDays);
                viewHolder.setText(R.id.tv_archivesIntegrity, "完善" + item.archivesIntegrity);
                tvPhone.isHideCopy(true);

                if (!RxDataTool.isNullString(item.archiveOperator)) {
                    viewHolder.setText(R.id.tv_archiveOperator, "跟进\t\t" + item.archiveOperator);
                } else {
                    // Cleared explicitly because recycled rows may still hold another customer's
                    // operator text.
                    viewHolder.setText(R.id.tv_archiveOperator, "");
                }

            } else if (type == 4) {
                viewHolder.getView(R.id.iv_portrait).setVisibility(View.GONE);
                viewHolder.setText(R.id.tv_descript, "流失时间  " + item.lostTime);
                TextView tv = (TextView) viewHolder.getView(R.id.tv_button);
                tv.setText("立即跟进");
            } else {
                // All other variants show the detail panel with lastTimeDescript and leave the
                // operator empty.
                viewHolder.getView(R.id.rela_custom).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tv_button).setVisibility(View.GONE);
                viewHolder.setText(R.id.tv_noUpdateDays, item.lastTimeDescript);
                viewHolder.setText(R.id.tv_archivesIntegrity, "完善" + item.archivesIntegrity);
                viewHolder.setText(R.id.tv_archiveOperator, "");
            }
            viewHolder.getConvertView().setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("customId", item.sellCustomArchivesId);
                bundle.putBoolean("isNewCustomPortraint", item.isNewCustomPortraint == 0);
                // roleType 5 opens the sell package's detail fragment; every other role opens the
                // consultant one.
                if (IConstant.Companion.getInstance().getMerchantBean().roleType == 5) {
                    FragmentUtil.startNewFragment(getContext(), com.dalreria.salesTools.app.old.ui.fragments.sell.GuestFileDetailFragment.class, bundle);
                } else {
                    FragmentUtil.startNewFragment(getContext(), GuestFileDetailFragment.class, bundle);
                }
            });
        }


    }

}
