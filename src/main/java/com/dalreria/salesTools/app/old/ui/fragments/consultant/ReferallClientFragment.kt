/*
 * Lists the referral clients of one group, chosen by the groupid argument, through
 * BaseEmptyFragement, which loads pages from getMethod with getParams. Tapping a row stores it in
 * the ReferralBuildingBean singleton. It then finishes the activity when isTurnNew is set, or else
 * opens ConfirmReferralFragment. It is built through newInstance and must sit inside
 * ReferralClientWrapFragment, whose search box supplies the search text.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.ISearch
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralBuildingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralClientBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseEmptyFragement
import com.dalreria.salesTools.app.old.utils.ClickUtil
import com.dalreria.salesTools.app.old.widget.ClearEditText
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class ReferallClientFragment :
    BaseEmptyFragement<BaseEmptyModel, ReferralClientBean>(),
    ISearch {
    private var key = ""
    override fun initView() {
        super.initView()
        // The wrapper fragment shows its own header and search box, so this child's header is
        // hidden.
        headerLayout?.visibility=View.GONE
    }

    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_group_member_item
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: ReferralClientBean) {
        helper.setText(R.id.tv_name, item.customName)
        helper.setText(R.id.tv_source, getString(R.string.yjsales_source)+item.source)
        var tvNum = helper.getView<CopyPhoneText>(R.id.tv_num)
        tvNum.text = item.customTel
        tvNum.setTextColor(R.color.assist_text_color)
        tvNum.setTextSize(15f)
        ImageLoaderManager.loadImage(item.img, helper.getView<ImageView>(R.id.iv_head))
        helper.getConvertView().setOnClickListener {
            // ClickUtil.isFastClick keeps a double tap from storing the client and opening the
            // next screen twice.
            if (!ClickUtil.isFastClick()) {
                ReferralBuildingBean.getInstance().referralClientBean = item
                if (arguments != null && arguments!!.getBoolean("isTurnNew", false)) {
                    ReferralBuildingBean.getInstance().referralClientBean = item
                    finishActivity()
                } else {
                    startActivityToFragment(ConfirmReferralFragment::class.java, null)
                }

            }
        }
    }

    override fun getMethod(): String {
        return "adviser/home/overcustom/getcustomgroupList"
    }

    override fun getParams(): JSONObject {
        val jo = JSONObject()
        val groupid = arguments!!.getString("groupid")
        // An empty groupid, as in the wrapper's first tab, sends no group key, so the request is
        // not limited to one group.
        if (groupid != "") {
            jo["group"] = groupid
        }
        // The cast throws ClassCastException if the parent is any other fragment, and view!!
        // throws if the parent's view is gone.
        val parentFragment = parentFragment as ReferralClientWrapFragment
        jo["searchText"] = parentFragment.view!!.findViewById<ClearEditText>(R.id.et_search).text.toString()
        return jo
    }

    companion object {
        fun newInstance(groupId: String, turnNew: Boolean): ReferallClientFragment {
            val args = Bundle()
            args.putString("groupid", groupId)
            args.putBoolean("isTurnNew", turnNew)
            val fragment = ReferallClientFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initList(): Boolean {
        return true;
    }


    override fun setTitle(): String? {
        return ""
    }

    override fun search(key: String) {
        // reset() reloads the list, and the new request reads its search text from the parent's
        // et_search.
        this.key = key
        reset()
    }

    override fun getStateEventKey(): String {
        // Each wrapper tab passes a different groupid ("", A, B, C or D), so every tab gets its
        // own state event key; a missing argument throws here.
        return arguments!!.getString("groupid")!!

    }
}
