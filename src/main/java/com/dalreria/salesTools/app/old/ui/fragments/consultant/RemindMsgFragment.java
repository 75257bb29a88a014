/*
 * Reminder list page: it requests "adviser/notice/listnoticewarning" with no extra parameters, so
 * the base sends only pageIndex. Because initList is true, the result is read as a list and each
 * MsgRemindBean row shows an avatar, name, copyable phone, reminder content and time. Tapping a
 * row opens RemindDetailMsgFragment with the reminder's infoId and type 1. A "remind" event on
 * LiveEventBus reloads the list from page 1.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.event.EditEven;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MsgRemindBean;
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.RemindMsgModel;
import com.dalreria.salesTools.app.old.ui.base.BaseEmptyFragement;
import com.dalreria.salesTools.app.old.utils.FragmentUtil;
import com.dalreria.salesTools.app.old.widget.CopyPhoneText;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

/**
 * 自设提醒
 */
public class RemindMsgFragment extends BaseEmptyFragement<RemindMsgModel, MsgRemindBean> {

    @Override
    protected int getItemLayout() {
        return R.layout.yjsales_item_remind_msg;
    }

    @Override
    protected void setConvert(ViewRecyclerHolder holder, MsgRemindBean item) {
        ImageLoaderManager.loadCircleImage(item.headImgUrl, (ImageView) holder.getView(R.id.iv_header));
        // The phone view is a CopyPhoneText rather than a plain text view, and its size is set to
        // 15 on every bind.
        holder.setText(R.id.tv_name,item.customName);
        CopyPhoneText phone = (CopyPhoneText) holder.getView(R.id.tv_phone);
        phone.setText(item.customMobile);
        phone.setTextSize(15f);
        holder.setText(R.id.tv_classify,item.warnContent);
        holder.setText(R.id.tv_progress,item.time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed as a string via String.valueOf, so the detail page must read it
                // with getString.
                Bundle bundle = new Bundle();
                bundle.putString("infoId", String.valueOf(item.infoId));
                bundle.putInt("type", 1);
                FragmentUtil.startFragment(getActivity(),RemindDetailMsgFragment.class,bundle);
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        // Bound to this fragment's lifecycle and registered after super.initView, so the first
        // load has already started when events begin to arrive.
        LiveEventBus.get("remind", EditEven.class).observe(this, editEven -> {
            reset();
        });
    }

    @Override
    protected String getMethod() {
        return "adviser/notice/listnoticewarning";
    }

    @Override
    protected JSONObject getParams() {
        // Returning null is allowed because loading creates the params object when it adds
        // pageIndex.
        return null;
    }

    @Override
    protected boolean initList() {
        return true;
    }

    @Override
    public String setTitle() {
        return "自设提醒";
    }
}
