/*
 * Shows the "other messages" list fetched from allmsg/otherlist with no request parameters, with
 * BaseEmptyFragement driving the request and the list adapter. setConvert binds each
 * OtherMessageBean to a row. Tapping a row opens its detail screen and marks the row as read in
 * memory.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.OtherMessageBean
import com.renlalio.app.friendscloud.app.mvvm.model.BaseEmptyModel
import com.renlalio.app.friendscloud.app.ui.base.BaseEmptyFragement
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.Utils

class OtherMessageListFragment :
    BaseEmptyFragement<BaseEmptyModel, OtherMessageBean>() {
    override fun getMethod(): String {
        return "allmsg/otherlist";
    }
    override fun getParams(): JSONObject {

        // An empty JSON object, so the request carries no filters.
        return JSONObject();

    }

    override fun setConvert(helper: ViewRecyclerHolder?, bean: OtherMessageBean) {
        helper?.run {
            setText(R.id.tv_time, bean.time);
            setText(R.id.tv_content, bean.jpushMsgContent);
            // The row margin depends on the row's adapter position.
            Utils.setSpecalMargin(adapterPosition, getView(R.id.ll_item), getThisContext());
            // havaRedPoint "0" marks an unread message, whose type label is drawn with a red dot;
            // any other value shows the plain type text.
            if (bean.havaRedPoint == "0") {
                setText(
                    R.id.tv_name,
                    Utils.setRedCircle(bean.jpushType, getThisFragment())
                );
            } else {
                setText(R.id.tv_name, bean.jpushType);
            }
            // Opens MessageDetailFragment with the push id and type 2. It then sets the flag to
            // "1" and redraws only this row, so the next bind takes the plain-text branch without
            // reloading the list.
            itemView.setOnClickListener {
                val bundle = Bundle();
                bundle.putString("jpushid", bean.jpushId);
                bundle.putInt("type", 2)
                FragmentUtil.startNewFragment(
                    context,
                    MessageDetailFragment::class.java, bundle
                );
                bean.havaRedPoint = "1";
                adapter.notifyItemChanged(adapterPosition)
            }
        }
    }

    override fun initList(): Boolean {
        return true;
    }

    override fun getItemLayout(): Int {
        return R.layout.friendscloud_item_other_message;
    }

    /**
     * Does nothing with the result; rows are bound only through setConvert.
     */
    override fun processData(result: OtherMessageBean) {

    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_xianguan_message;
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true;
    }

    override fun setTitle(): String {
        return "其他消息"
    }
}
