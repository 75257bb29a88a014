/*
 * Binds customer records into list rows. Each row shows the avatar, the name with newlines
 * stripped, the deal status, a phone-check badge, labels that depend on type, a time line and the
 * source project. Row controls start a phone call, open "/conversationalRecordPage" through
 * PageRouter, or open PortraitFragment keyed by openId. Both type and checkList are read on every
 * bind and never change here. After setType or after editing checkList, callers must refresh the
 * list for rows to update.
 */
package com.dalreria.salesTools.app.old.adapter

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.comm.library.flutter.PageRouter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OtherCustomerBean
import com.dalreria.salesTools.app.old.ui.fragments.PortraitFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.IntelligentGroupingUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.utils.ViewState
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import org.prinolor.android.utils.RxDataTool

class OtherCustomerAdapter(data: MutableList<OtherCustomerBean.customInfoBean>,
                           ) : BaseQuickAdapter<OtherCustomerBean.customInfoBean, BaseViewHolder>(R.layout.yjsales_item_other_customer, data) {
    /**
     * A value of 0 hides the category and grouping views and uses the "分配时间" label. Any other
     * value shows both views and uses "流失时间".
     */
    private var type = 0
    /**
     * Item ids whose checkbox shows as checked. convert only reads this list, so callers add or
     * remove ids and then notify the adapter.
     */
    val checkList = ArrayList<String>()
    override fun convert(helper: BaseViewHolder, item: OtherCustomerBean.customInfoBean) {
        val icon = helper.getView<ImageView>(R.id.civ_header)
        ImageLoaderManager.loadImage(item.headImgUrl, icon)
        helper.setText(R.id.tv_custom_name, item.realName.replace("\n", ""))
        val mTvState = helper.getView<TextView>(R.id.tv_state)
        mTvState.setText(item.dealStatusStr)
        // dealStatusStr supplies the label text first, then dealStatus and the label go to
        // ViewState.setCustomState for styling.
        ViewState.setCustomState(item.dealStatus, mTvState, context)
        val checkTrue = helper.getView<TextView>(R.id.tv_truth)
        // A null isCheckTrue gets the same unchecked style as any value other than 1.
        if (item.isCheckTrue != null && item.isCheckTrue == 1) {
            checkTrue.setBackgroundResource(R.drawable.yjsales_state_truth)
            checkTrue.setTextColor(ContextCompat.getColor(context, R.color.message_point_color))
        } else {
            checkTrue.setBackgroundResource(R.drawable.yjsales_state_truth_un)
            checkTrue.setTextColor(ContextCompat.getColor(context, R.color.yjsales_color_bbbbbb))
        }
        checkTrue.text = item.phoneCheck
        if (type == 0) {
            helper.getView<View>(R.id.tv_category).visibility = View.GONE
            helper.getView<View>(R.id.tv_grouping).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.tv_grouping).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_category).visibility = View.VISIBLE
            // This runs after the VISIBLE step, so any visibility it sets on tv_grouping wins for
            // that row.
            IntelligentGroupingUtil.isShowGroup(helper.getView(R.id.tv_grouping), IConstant.getInstance().getMerchantBean().intelligenceFlag)
        }
        // Both texts are set whatever the type, so hidden views still hold current values.
        helper.setText(R.id.tv_category, item.archivesGroup)
        // A null classification with prediction "A" gives "——\tA". Both values missing gives
        // "——\t——".
        helper.setText(R.id.tv_grouping, (if (item.archivesIntelligentClassification == null) "——" else item.archivesIntelligentClassification) + "\t" + if (item.dealPrediction == null) "——" else item.dealPrediction)
        helper.setText(R.id.tv_phone_num, item.tel)
        if (type == 0) {
            helper.setText(R.id.tv_noUpdateDays, "分配时间：" + item.createTime)
        } else {
            helper.setText(R.id.tv_noUpdateDays, "流失时间：" + item.createTime)
        }
        helper.setText(R.id.tv_buildingname, "来源楼盘：" + item.projectName)
        val iv_portrait = helper.getView<ImageView>(R.id.iv_portrait)
        val callPhone = helper.getView<ImageView>(R.id.iv_call_phone)
        // Listeners are set again on each bind because holders are recycled and must capture the
        // current item.
        callPhone.setOnClickListener {
            StatusBarHeightUtils.callPhone(
                context,
                item.tel)
        }
        // A merchant workWechatFlag of exactly 1 selects the start icon; any other value selects
        // the close icon.
        if (IConstant.getInstance()
                .getMerchantBean().workWechatFlag == 1
        ) { // 是企业微信
            helper.getView<TextView>(R.id.ivQW).setBackgroundResource(R.mipmap.yjsales_wq_start)
        } else {
            helper.getView<TextView>(R.id.ivQW).setBackgroundResource(R.mipmap.yjsales_wq_close)
        }
        helper.getView<TextView>(R.id.ivQW).setOnClickListener(View.OnClickListener {
            val params = HashMap<String, Any?>()
            params["sellCustomArchivesId"] = item.id
            params["name"] = item.realName
            // The flag is sent as a string, for example "1".
            params["isOpen"] = IConstant.getInstance().getMerchantBean().workWechatFlag.toString() + ""
            PageRouter.openPageByUrl(context, "/conversationalRecordPage", params)
        })
        // The portrait button appears only when openId is not empty by RxDataTool.isNullString.
        if (RxDataTool.isNullString(item.openId)) {
            iv_portrait.visibility = View.GONE
        } else {
            iv_portrait.visibility = View.VISIBLE
        }
        // The listener is attached even while the button is hidden; it passes openId to the
        // fragment in a Bundle.
        iv_portrait.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("openId", item.openId)
            FragmentUtil.startNewFragment(
                context,
                PortraitFragment::class.java, bundle)
        }
        // This is set on every bind so a recycled checkbox does not keep the previous row's state.
        helper.getView<CheckBox>(R.id.check_item).isChecked = checkList.contains(item.id)
    }

    /**
     * This does not notify the adapter, so rows already on screen keep the old layout until
     * rebound.
     */
    fun setType(types: Int) {
        type = types
    }
}
