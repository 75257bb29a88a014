/*
 * Binds customer rows for an order detail and routes taps by customStatus and the merchantBean
 * roleType read from IConstant. convert sets the avatar, name and a status label, then installs a
 * click listener. For status 1 the listener opens a fragment through FragmentUtil with a Bundle;
 * for status 2 or 3 it shows a toast or a SureCancelDialog. roleType is read again both at bind
 * time and at tap time. Status values outside 1 to 3 set no label and make the tap do nothing.
 */
package com.dalreria.salesTools.app.old.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.CustomListBean
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CreateFileFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.CustomListFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.GuestFileDetailFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.RxDataTool

/**
 * @fileName：OrderDetailCustomAdapter
 */
class OrderDetailCustomAdapter(data: List<CustomListBean>?) :
    CommonRecyclerAdapter<CustomListBean>(R.layout.yjsales_item_orderdetail_custom, data) {
    override fun convert(holder: ViewRecyclerHolder, item: CustomListBean) {
        ImageLoaderManager.loadImage(
            item.headImgUrl,
            holder.getView<ImageView>(R.id.civ_header)
        )
        holder.setText(R.id.tv_customName, item.customName)
        //判断是否有客档
        when (item.customStatus) {
            1 -> {
                holder.setText(R.id.tv_btn, "客档")  //有客档
            }
            2 -> {
                holder.setText(R.id.tv_btn, "他人")  //归他人管理
            }
            3 -> {
                //未建档
                if (IConstant.getInstance().merchantBean.roleType == 5) {
                    holder.setText(R.id.tv_btn, "未建档")
                } else {
                    holder.setText(R.id.tv_btn, "请建档")
                }
             }
        }
        // The listener captures this row's item; setOnClickListener replaces the previous one, so
        // each rebind points taps at the new item.
        holder.getConvertView().setOnClickListener {
            when (item.customStatus) {
                1 -> {
                    val bundle = Bundle()
                    //判断是否是顾问 顾问则可以跳转至详情 销售跳转至客档
                    if (IConstant.getInstance().merchantBean.roleType == 5) {
                        // Within roleType 5, archivesListFlag picks the target: true opens
                        // CustomListFragment keyed by customTel, and false opens the sell
                        // GuestFileDetailFragment keyed by customId.
                        if (item.archivesListFlag) {
                            bundle.putString("customTel", item.customTel)
                            FragmentUtil.startFragment(context, CustomListFragment::class.java, bundle)
                        } else {
                            bundle.putString("customId", item.sellCustomArchivesId)
                            FragmentUtil.startFragment(context, GuestFileDetailFragment::class.java, bundle)
                        }
                    } else {
                        // Other roles open the consultant package's GuestFileDetailFragment. It
                        // shares its simple name with the imported sell one, which is why the full
                        // name is written here.
                        bundle.putString("customId", item.sellCustomArchivesId)
                        FragmentUtil.startFragment(context, com.dalreria.salesTools.app.old.ui.fragments.consultant.GuestFileDetailFragment::class.java, bundle)
                    }
                }
                2 -> {
                    //归他人
                    if (IConstant.getInstance().merchantBean.roleType == 5) {
                        Toast.makeText(context, "客户归属为其他团队，无法查看。", Toast.LENGTH_SHORT).show()
                    } else {
                        // The confirm listener does nothing, so this dialog only informs the user.
                        SureCancelDialog.get(context).setOnConfirmListener {
                            //有客档，则提醒归他人
                        }
                            .show("提示", "客户“${item.customName}”及其手机号已被他人建档，请联系销售经理协调。", "我知道了")
                    }
                }
                3 -> {
                    //弹框是否点击建档
                    if (IConstant.getInstance().merchantBean.roleType == 5) {
                        Toast.makeText(context, "客户未被建档，请提醒销售！", Toast.LENGTH_SHORT).show()
                    } else {
                        // Navigation to CreateFileFragment happens only after the user confirms,
                        // with tel and realName pre-filled from the row.
                        SureCancelDialog.get(context).setOnConfirmListener {
                            val bundle = Bundle()
                            // When RxDataTool.isNullString reports customTel as empty, tel is put
                            // as an empty string, so the key is always present.
                            bundle.putString("tel", if (RxDataTool.isNullString(item.customTel)) "" else item.customTel)
                            bundle.putString("realName", item.customName)
                            //新增
                            bundle.putInt("createType", 3)
                            FragmentUtil.startFragment(context, CreateFileFragment::class.java, bundle)
                        }.show("提示", "客户“${item.customName}”及其手机号还未被建档，为方便跟进，建议您立即建档。", "我再考虑下", "去建档")
                    }
                }
            }
        }

    }

}
