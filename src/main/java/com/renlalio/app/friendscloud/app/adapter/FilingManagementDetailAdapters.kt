/*
 * Binds each filing-detail entry into a row whose layout depends on a mode number set through
 * setType, and sends taps on the row's text links to other screens, to the view model or back to
 * the calling Activity. convert reads currentType and isTvList on every bind, so setType and
 * setTvList must be called before the rows are bound, or be followed by a rebind, to take effect.
 * Tapping tv_related stores that row's bean in currentBean, and toCreateFileFragment later reads
 * it to open the file-creation screen. In mode 4 the same tap returns the member's openId, avatar
 * url and phone to the caller and closes it.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.allen.library.SuperButton
import com.dalreria.comm.library.utils.TurnFragmentUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilingManagementDetailBean
import com.renlalio.app.friendscloud.app.mvvm.model.FilingManagementDetailViewModel
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CreateGuestFileFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CustomerNewFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.GuestFileNewFragment

import org.prinolor.android.utils.RxDataTool

/**
 * Takes the view model so that row taps in modes 0 and 1 can pass the row's ids to it instead of
 * navigating directly.
 */
class FilingManagementDetailAdapters(data: List<FilingManagementDetailBean.ListBean>, viewModel:FilingManagementDetailViewModel) :CommonRecyclerAdapter<FilingManagementDetailBean.ListBean>(R.layout.friendscloud_item_filingmanagementdetail_down, data) {

    /**
     * Holds the bean of the row whose tv_related was tapped last. It is null until the first tap,
     * and a later tap replaces it because the adapter keeps only one.
     */
    private var currentBean:FilingManagementDetailBean.ListBean?=null
    /**
     * Sets the display mode. Modes 0 and 1 show nickname rows with the filing message, mode 2
     * shows archived rows with the verification badge, and any other value falls to the bare
     * nickname layout. The default is 0.
     */
    private var currentType:Int=0
    private val mViewModel:FilingManagementDetailViewModel = viewModel

    /**
     * Both holder and item may be null, and nothing is bound unless both are present.
     */
    override fun convert(holder: ViewRecyclerHolder?, item: FilingManagementDetailBean.ListBean?) {
        if(holder!=null){
            val btnTruthState = holder.getView(R.id.btnTruthState) as SuperButton
            val tv_name = holder.getView(R.id.tv_name) as TextView
            val ll_wx = holder.getView(R.id.ll_wx) as LinearLayout
            val tv_wx = holder.getView(R.id.tv_wx) as TextView
            val tv_phone = holder.getView(R.id.tv_phone) as TextView
            val tv_visitcount = holder.getView(R.id.tv_visitcount) as TextView
            val ll_visitcount = holder.getView(R.id.ll_visitcount) as LinearLayout
            val tv_distribution = holder.getView(R.id.tv_distribution) as TextView
            val ll_distribution = holder.getView(R.id.ll_distribution) as LinearLayout
            val tv_own = holder.getView(R.id.tv_own) as TextView
            val ll_own = holder.getView(R.id.ll_own) as LinearLayout
            val tv_message = holder.getView(R.id.tv_message) as TextView
            val ll_message = holder.getView(R.id.ll_message) as LinearLayout
            val tv_time = holder.getView(R.id.tv_time) as TextView
            val tv_list = holder.getView(R.id.tv_list) as TextView
            val tv_related = holder.getView(R.id.tv_related) as TextView
            val iv_header = holder.getView(R.id.ivHeader) as ImageView
            val ll_secondTime: View = holder.getView(R.id.ll_secondTime)
            if(item!=null){
                // Only mode 0 turns on the second-time row. Other modes leave that row's
                // visibility untouched.
                if(currentType==0){
                    ll_secondTime.visibility = View.VISIBLE
                    holder.setText(R.id.tv_secondTime,item.secondTime)
                }
                // tv_list shows only when setTvList has left it enabled and archivesFlag is 2 or
                // 3. For example, flag 1 hides it even when it is enabled.
                if(isTvList){
                    when(item.archivesFlag){
                        2->{
                            tv_list.visibility = View.VISIBLE
                        }
                        3->{
                            tv_list.visibility = View.VISIBLE
                        }
                        else->{
                            tv_list.visibility = View.GONE
                        }
                    }
                }else{
                    tv_list.visibility = View.GONE
                }
                // Any flag other than 1 or 2, such as 3 or 0, gets the last message.
                when(item.archivesFlag){
                    1->{
                        tv_message.setText("无客档")
                    }
                    2->{
                        tv_message.setText("存在非保护客档")
                    }
                    else->{
                        tv_message.setText("存在保护客档")
                    }
                }

                when(currentType){
                    0,1->{
                        ll_wx.visibility = View.GONE
                        ll_distribution.visibility = View.GONE
                        ll_own.visibility = View.GONE
                        btnTruthState.visibility = View.GONE
                        tv_name.setText(item.nickName)
                        // An empty or null manage id means the row has no file yet. Then flag 3
                        // hides the link and any other flag offers to link a file. A row that
                        // already has a manage id always offers to continue editing.
                        if(RxDataTool.isNullString(item.sellCustomArchivesManageId)){//未建档
                            if(item.archivesFlag==3){
                                tv_related.visibility = View.GONE
                            }else{
                                tv_related.visibility = View.VISIBLE
                                tv_related.setText("关联建档")
                            }

                        }else{//已建档
                            tv_related.visibility = View.VISIBLE
                            tv_related.setText("继续编辑")
                        }
                    }
                    // Mode 2 always hides tv_list, which overrides the isTvList choice made above
                    // for these rows.
                    2->{
                        ll_message.visibility = View.GONE
                        btnTruthState.visibility = View.VISIBLE
                        tv_name.setText(item.name)
                        tv_list.visibility = View.GONE
                        tv_related.visibility = View.VISIBLE
                        tv_related.setText("查看客档")
                        // phoneCheck 0 gets the grey badge. Any other value counts as verified and
                        // gets the green one.
                        if(item.phoneCheck==0){//未验真
                            btnTruthState.setText("未验真")
                            btnTruthState.setTextColor(Color.parseColor("#999999"));
                            btnTruthState.setShapeStrokeColor(Color.parseColor("#aaaaaa")).setUseShape();
                        }else{//已验真
                            btnTruthState.setText("已验真")
                            btnTruthState.setTextColor(Color.parseColor("#56e176"));
                            btnTruthState.setShapeStrokeColor(Color.parseColor("#56e176")).setUseShape();
                        }
                        // The WeChat row shows only when the nickname is non-empty.
                        ll_wx.visibility = if(RxDataTool.isNullString(item.nickName)) View.GONE else View.VISIBLE
                    }
                    else ->{
                        ll_visitcount.visibility = View.GONE
                        ll_wx.visibility = View.GONE
                        ll_distribution.visibility = View.GONE
                        ll_own.visibility = View.GONE
                        btnTruthState.visibility = View.GONE
                        tv_name.setText(item.nickName)
                        tv_related.setText("立即关联")
                    }
                }
                ImageLoaderManager.loadImage(item.headimgurl, iv_header)
                // Each text falls back to an empty string, so a recycled row never keeps the
                // previous item's text.
                tv_phone.setText(item.memberTel?:"")
                tv_wx.setText(item.nickName?:"")
                tv_distribution.setText(item.firstInfo?:"")
                tv_own.setText(item.belongInfo?:"")
                // A null total shows as 0. For example, a total of "12" becomes "12次".
                tv_visitcount.setText((item.total?:"0")+"次")
                // Time and manager name are joined by two spaces, and a missing part becomes
                // empty.
                tv_time.setText((item.time?:"")+"  "+(item.manageName?:""))
                // The listeners are set again on every bind, so they capture the item bound now
                // rather than the one a recycled view held before.
                tv_list.setOnClickListener{
                    val bundle= Bundle()
                    bundle.putString("openId",item.openId)
                    bundle.putString("paramTel",item.paramTel)
                    TurnFragmentUtil.startFragment(context, CustomerNewFragment::class.java,bundle)
                }
                tv_related.setOnClickListener{
                    currentBean = item
                    // Result code -1 is the value of Activity.RESULT_OK.
                    if(currentType==4){
                        val intent = Intent()
                        intent.putExtra("openId",item.openId)
                        intent.putExtra("hederUrl",item.headimgurl)
                        intent.putExtra("tel",item.memberTel)
                        (context as Activity).setResult(-1, intent);
                        (context as Activity).finish()
                    }else if(currentType==2){
                        val bundle= Bundle()
                        bundle.putInt("sellCustomArchivesId",item.sellCustomArchivesId)
                        bundle.putBoolean("isShowBottom",false)
                        bundle.putString("nickName",item.nickName)
                        TurnFragmentUtil.startFragment(context, GuestFileNewFragment::class.java,bundle)
                    }else if(currentType==1||currentType==0){
                        mViewModel.checkProtectwx(item.openId,item.sellCustomArchivesManageId)
                    }
                }

            }
        }
    }
    /**
     * Does nothing until some row's tv_related has been tapped. After that it opens
     * CreateGuestFileFragment with the manage id, openId, avatar url and phone of the last tapped
     * row.
     */
    fun toCreateFileFragment(){
        if(currentBean!=null){
            val bundle= Bundle()
            bundle.putString("sellCustomArchivesManageId",currentBean!!.sellCustomArchivesManageId)
            bundle.putString("openId",currentBean!!.openId)
            bundle.putString("headimgurl",currentBean!!.headimgurl)
            bundle.putString("memberTel",currentBean!!.memberTel)
            TurnFragmentUtil.startFragment(context, CreateGuestFileFragment::class.java,bundle)
        }

    }
    /**
     * This does not refresh the list, so rows already on screen keep the old mode until they are
     * bound again.
     */
    fun setType(type: Int){
        currentType = type
    }

    /**
     * Defaults to true, so tv_list follows archivesFlag unless setTvList(false) is called.
     */
    private var isTvList = true

    fun setTvList(isShow: Boolean) {
        this.isTvList = isShow
    }
}
