/*
 * Binds customer pool rows in a RecyclerView, choosing per row which action buttons and status
 * colour to show from the row's archivesFlag and the merchant roleType, which is read from
 * IConstant on every bind. Plain fields go straight into text views. The detail buttons put IDs
 * into a Bundle and pass it to FragmentUtil.startNewFragment with a fragment class. Creating a
 * file and ticking the checkbox are handed to the two abstract methods, so a subclass decides what
 * those actions do and must keep the selection state in sync.
 */
package com.dalreria.salesTools.app.old.adapter

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CustomerPoolBean
import com.dalreria.salesTools.app.old.ui.fragments.call.CallCustomDetailFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.GuestFileDetailFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

abstract class CustomerPoolAdapter(datas: MutableList<CustomerPoolBean.CstomerPoolListBean>) :
    CommonRecyclerAdapter<CustomerPoolBean.CstomerPoolListBean>(
        datas,
        R.layout.yjsales_item_customer_pool
    ) {

    override fun convert(helper: ViewRecyclerHolder, item: CustomerPoolBean.CstomerPoolListBean) {
        val tvCreateFile = helper.getView<TextView>(R.id.tvCreateFile)
        val tvGuestDetail = helper.getView<TextView>(R.id.tvGuestDetail)
        var textStatus = helper.getView<TextView>(R.id.tvStatus)
        // The red status colour is set first on every bind, so a recycled row that was green for
        // archivesFlag 3 goes back to red for any other flag.
        textStatus.setTextColor(context.resources.getColor(R.color.yjsales_color_ff5959, null))
        // Flag 1 can offer file creation, and flag 3 can offer the guest detail view with a green
        // status. Any other flag hides both buttons. Role type 5 hides the offered button in both
        // cases.
        when (item.archivesFlag) {
            1 -> {
                if (IConstant.instance.merchantBean.roleType == 5) {
                    tvCreateFile.visibility = View.GONE
                } else {
                    tvCreateFile.visibility = View.VISIBLE
                }
                tvGuestDetail.visibility = View.GONE
            }
            3 -> {
                tvCreateFile.visibility = View.GONE
                if (IConstant.instance.merchantBean.roleType == 5) {
                    tvGuestDetail.visibility = View.GONE
                } else {
                    tvGuestDetail.visibility = View.VISIBLE
                }
                textStatus.setTextColor(
                    context.resources.getColor(
                        R.color.yjsales_color_3aca7c,
                        null
                    )
                )
            }
            else -> {
                tvCreateFile.visibility = View.GONE
                tvGuestDetail.visibility = View.GONE
            }
        }
        helper.setText(R.id.tvStatus, item.archivesStatus)
        helper.setText(R.id.tvName, item.customerName)
        helper.setText(R.id.tvCustomSex, item.customerGender)
        helper.setText(R.id.tvCustomGroup, item.customerIntention)
        helper.setText(R.id.tvTel, item.customerTel)
        helper.setText(R.id.tvLastCallTime, item.dialingTime)
        helper.setText(R.id.tvOperatorName, item.operatorName)
        // Shows inbound and outbound counts side by side; for example, inCall 3 and outCall 5 give
        // "3 | 5".
        helper.setText(R.id.tvCallTimes, "${item.inCall} | ${item.outCall}")
        helper.setText(R.id.tvVelongTo, item.belongInfo)
        var ckItem = helper.getView<CheckBox>(R.id.ckItem)

        // The checkbox exists only for role type 5. Its state comes from item.isChecked, which
        // convert never writes, so checkBoxClick has to update it.
        if (IConstant.instance.merchantBean.roleType == 5) {
            ckItem.visibility = View.VISIBLE
            ckItem.isChecked = item.isChecked
            ckItem.setOnClickListener {
                checkBoxClick(item)
            }
        } else {
            ckItem.visibility = View.GONE
        }

        tvCreateFile.setOnClickListener {
            getCreateCustomId(item.phoneCustomerId.toString())
        }
        tvGuestDetail.setOnClickListener {
            var bundle = Bundle()
            bundle.putString("customId", item.sellCustomArchivesId.toString())
            // Both possible target fragments get sellCustomArchivesId under the key customId; only
            // the fragment class depends on role type 5.
            if (IConstant.instance.merchantBean.roleType == 5) {
                FragmentUtil.startNewFragment(context, GuestFileDetailFragment::class.java, bundle)
            } else {
                FragmentUtil.startNewFragment(
                    context,
                    com.dalreria.salesTools.app.old.ui.fragments.consultant.GuestFileDetailFragment::class.java,
                    bundle
                )
            }
        }
        helper.getView<TextView>(R.id.tvCustomDetail).setOnClickListener {
            var bundle = Bundle()
            bundle.putString("phoneCustomInfoId", item.phoneCustomerId.toString())
            FragmentUtil.startNewFragment(context, CallCustomDetailFragment::class.java, bundle)
        }
    }

    /**
     * Receives phoneCustomerId as a string when the create-file button is tapped.
     */
    abstract fun getCreateCustomId(phoneCustomerId: String)
    abstract fun checkBoxClick(item: CustomerPoolBean.CstomerPoolListBean)

}
