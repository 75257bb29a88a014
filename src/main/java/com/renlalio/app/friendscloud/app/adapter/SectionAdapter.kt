/*
 * Sectioned customer list on BaseSectionQuickAdapter. Header items show a string title. Normal
 * items bind a CustomerNewBean.manageListBean with avatar, contact, operator, company and two
 * status buttons. Button colors come from phoneCheckVal and archivesStatusVal. The conversation
 * icon is enabled from the current user's work-wechat setting, and a tap opens
 * "/conversationalRecordPage" through PageRouter with the customer id, name, a fixed role type and
 * the user's flag.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.flutter.PageRouter
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerNewBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SectionBean
import java.util.ArrayList
import java.util.HashMap

class SectionAdapter(
    layoutResId: Int,
    sectionHeadResId: Int,
    data: ArrayList<SectionBean>
) : BaseSectionQuickAdapter<SectionBean, BaseViewHolder>(sectionHeadResId, layoutResId, data) {
    /**
     * archivesStatusVal indexes this array directly. Only 0 to 5 are valid; any other value throws
     * ArrayIndexOutOfBoundsException during binding.
     */
    var colorlist:Array<Int> = arrayOf(
        R.color.friendscloud_houseinfo_color_0,R.color.friendscloud_houseinfo_color_1,R.color.friendscloud_houseinfo_color_2,
        R.color.friendscloud_houseinfo_color_3,
        R.color.friendscloud_houseinfo_color_4,
        R.color.friendscloud_houseinfo_color_5)


    /**
     * Registers layoutResId as the normal item layout. The constructor passes the header layout
     * first and the item layout second to the base class.
     */
    init {
        setNormalLayout(layoutResId)
    }

    override fun convertHeader(helper: BaseViewHolder, item: SectionBean) {
        // A header whose object is not a String gets no text set, so it keeps whatever the reused
        // view held.
        if (item.`object` is String){
            helper.setText(R.id.header, item.`object` as String)
        }
    }

    override fun convert(holder: BaseViewHolder, section: SectionBean) {
        var ivEnterpriseMicroConversation: ImageView = holder.getView(R.id.ivEnterpriseMicroConversation)
        // A disabled view does not deliver clicks, so the listener set below only runs when the
        // user's work-wechat setting is enabled.
        ivEnterpriseMicroConversation.isEnabled= UserManager.getInstance().userInfo.workWechatIsEnable()
        // The checkbox is hidden on every item in this list.
        holder.setGone(R.id.checkBox, true)
        // Non-header sections must carry a manageListBean; any other object makes this cast throw.
        var item = section.`object` as  CustomerNewBean.manageListBean


        ivEnterpriseMicroConversation.setOnClickListener(View.OnClickListener { 
            // All values are passed as strings: the id and the flag through toString, plus a fixed
            // role type of "2".
            var params: MutableMap<String,Any?> = HashMap()
            params["sellCustomArchivesId"]=item.sellCustomArchivesId.toString()
            params["name"]=item.archivesName
            params["roleType"]="2"
            params["isOpen"]=UserManager.getInstance().userInfo.workWechatFlag.toString()
            PageRouter.openPageByUrl(context,"/conversationalRecordPage",params)
        })
        ImageLoaderManager.loadImage(item.headImgUrl, holder.getView(R.id.ivHeader))
        holder.setText(R.id.tvName, item.customName)
                .setText(R.id.tvTel,item.archivesTel)
                .setText(R.id.tvOperatorName,item.agentOperatorName)
                .setText(R.id.tvOperatorTime,item.createTime)
                .setText(R.id.btnTruthState,item.phoneCheck)
                .setText(R.id.btnOperatorState,item.archivesStatus)
                .setText(R.id.tvCompany,"${"所属"+"   "+item.merchantName}")

        var btnTruthState = holder.getView(R.id.btnTruthState) as SuperButton
        // A phoneCheckVal of 0 gives grey text with a translucent grey stroke. Any other value
        // turns both text and stroke green.
        btnTruthState.setTextColor(
            if (item.phoneCheckVal == 0) Color.parseColor("#999999") else Color.parseColor(
                "#57e177"
            )
        )
        btnTruthState.setShapeStrokeColor(
            if (item.phoneCheckVal == 0) Color.parseColor(
                "#b3aaaaaa"
            ) else Color.parseColor("#57e177")
        ).setUseShape()



        var btnOperatorState = holder.getView(R.id.btnOperatorState) as SuperButton
        // Text and stroke use the same palette entry. For example, an archivesStatusVal of 2
        // colors both with friendscloud_houseinfo_color_2.
        btnOperatorState.setTextColor(context.resources.getColor(colorlist[item.archivesStatusVal]))
        btnOperatorState.setShapeStrokeColor(context.resources.getColor(colorlist[item.archivesStatusVal])).setUseShape()
    }
}
