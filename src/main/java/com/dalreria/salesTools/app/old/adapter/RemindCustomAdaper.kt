/*
 * Binds reminder customer rows and routes row taps by the customer's status code. Status 1 shows
 * the call button and opens the customer's file. Status 2 shows an information dialog, and status
 * 3 offers to create a file prefilled with the name and phone. Checkbox state is read from
 * checkList, while the checkbox click is registered as a child click for the adapter's listener to
 * handle.
 */
package com.dalreria.salesTools.app.old.adapter

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.view.View
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.RemindBean
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CreateFileFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.GuestFileDetailFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.RxDataTool

class RemindCustomAdaper(data: List<RemindBean.CustomList>?) : CommonRecyclerAdapter<RemindBean.CustomList>(R.layout.yjsales_item_reminder_customer, data) {

    /**
     * Holds the items whose follow checkbox shows as checked, matched with equals. Nothing in this
     * adapter adds or removes entries, so changes come from outside, followed by a refresh.
     */
    val checkList: ArrayList<RemindBean.CustomList> = ArrayList()

    init {
        addChildClickViewIds(R.id.chBox_follow)
    }

    override fun convert(helper:ViewRecyclerHolder, item:RemindBean.CustomList?) {
        ImageLoaderManager.loadImage(item?.headImgUrl, helper.getView<ImageView>(R.id.civ_header))
        helper.setText(R.id.tv_name, item?.customName)
        val state = item?.customStatus
        val imgCall = helper.getView<ImageView>(R.id.img_call)
        imgCall.visibility = View.GONE
        var strState = ""
        // Only 1 and 2 have their own labels; 3, null and any other value share the create-file
        // label. The call icon is hidden at the start of each bind so a recycled row does not keep
        // it.
        when (state) {
            1 -> {
                strState = "客档"
                imgCall.visibility = View.VISIBLE
            }
            2 -> strState = "他人"
            else -> strState = "请建档"
        }
        helper.setText(R.id.tv_custom_status, strState)
        // A missing phone hides the call icon, even for status 1.
        if (RxDataTool.isNullString(item?.customTel)) {
            imgCall.visibility = View.GONE
        }
        helper.getView<ImageView>(R.id.img_call).setOnClickListener { StatusBarHeightUtils.callPhone(context, item?.customTel) }
        helper.convertView.setOnClickListener(View.OnClickListener {
            // Tap handling covers only 1, 2 and 3. A null or other status shows the create-file
            // label, but a tap on it does nothing.
            when (state) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putString("customId", item?.sellCustomArchivesId)
                    FragmentUtil.startFragment(context, GuestFileDetailFragment::class.java, bundle)
                }
                3 -> SureCancelDialog.get(context)
                        .setOnConfirmListener {
                            val bundles = Bundle()
                            bundles.putString("tel", if (RxDataTool.isNullString(item?.customTel)) "" else item?.customTel)
                            bundles.putString("realName", item?.customName)
                            bundles.putInt("createType", 3)
                            FragmentUtil.startFragment(context, CreateFileFragment::class.java, bundles)
                        }
                        .show("提示", "客户“" + item?.customName + "”及其手机号还未被建档，为方便跟进，建议您立即建档。", "我再考虑下", "去建档")
                2 -> SureCancelDialog.get(context).setOnConfirmListener { }.show("提示", "客户“" + item?.customName + "”及其手机号已被他人建档，请联系销售经理协调。", "我知道了")
            }
        })

        val hirDvdLine = helper.getView<View>(R.id.line)
        hirDvdLine.visibility = View.GONE
        // The divider shows under every row except the last, judged against the current data size.
        if (data.size - 1 == helper.adapterPosition) {
            hirDvdLine.visibility = View.GONE
        } else {
            hirDvdLine.visibility = View.VISIBLE
        }

        val chBox = helper.getView<CheckBox>(R.id.chBox_follow)
        chBox.isChecked = checkList.contains(item)
    }
}
