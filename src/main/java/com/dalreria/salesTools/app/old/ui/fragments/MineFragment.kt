/*
 * Shows the signed-in merchant's profile header and a menu whose layout is picked by the
 * "mineType" argument: 0 gives titled sections, each holding a four-column grid, and any other
 * value gives a flat list. initView fills the header from the shared IConstant merchant bean,
 * builds the matching adapter and asks the view model for menu data. The dataObserver observers
 * refill menuList or menuConsultantList in place. Taps go through setClick, which shows a tip,
 * requests a path, opens a web page or launches a fragment. tradeCheck is shared state: getImageId
 * or the MinePathBean observer sets it, and the "ryShare" handler uses it as a URL template.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.dalreria.app.lib.wxshare.ShareBean
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.MinePathBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MenuBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MenuConsultantNewBean
import com.dalreria.salesTools.app.old.mvvm.mode.MineModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.call.CallManageFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.BuildingDynamicFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.GroupMsgFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.InformationFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.OnlineTransactionsFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.RemindFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.WalletFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.DistributionHistoryFragment
import com.dalreria.salesTools.app.old.utils.PictuseSelectorUtil
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import com.luck.picture.lib.config.PictureConfig
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad

import java.net.URLEncoder

import kotlinx.android.synthetic.main.yjsales_fragment_mine.*

import org.prinolor.android.utils.RxDataTool

class MineFragment: BaseFragment<MineModel>() {
    companion object{
        /**
         * The type is stored under "mineType", and initView reads it back with a default of 0, so
         * a fragment built without this method gets the sectioned consultant layout.
         */
        fun newInstance(type: Int): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            bundle.putInt("mineType", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in initView and shown when a picked image arrives. showSuccess, or showError with
     * state 1, hides it again; until initView runs it is null, hence the ?. calls.
     */
    internal var pdg: ProgressDialogView? = null

    var menuAdapter: CommonRecyclerAdapter<MenuBean>? = null
    var menuConsultantAdapter: CommonRecyclerAdapter<MenuConsultantNewBean>? = null
    var mineType = 0;

    /**
     * Both lists are passed by reference to their adapters, so the observers clear and refill them
     * in place instead of building new adapters.
     */
    var menuList = arrayListOf<MenuBean>()
    var menuConsultantList = arrayListOf<MenuConsultantNewBean>()

    /**
     * Holds a template containing the text "filed1". While it is empty, a shared URL is sent
     * unchanged.
     */
    var tradeCheck = ""//赋值地址

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_mine
    }

    override fun onStart() {
        super.onStart()
        val mMerchantBean = IConstant.getInstance().merchantBean
        // onResume runs after onStart, so the name left on screen is the one chosen there.
        tvName.text = mMerchantBean.ShowNmae()
    }

    override fun onResume() {
        super.onResume()
        val mMerchantBean = IConstant.getInstance().merchantBean
        // The merchant bean is read again on every resume, so a name changed while another screen
        // was in front shows on return.
        tvName.text = if(mMerchantBean.operatorNikeNameFlag) mMerchantBean.nikeName else mMerchantBean.operatorName
    }

    override fun initView() {
        // Any value other than 0 selects getMenu and the flat list in the branches below.
        mineType = getInt("mineType", 0)
        val mMerchantBean = IConstant.getInstance().merchantBean

        tvBuilding.text = mMerchantBean.buildingProjectName

        val headUrl = mMerchantBean.headUrl
        ImageLoaderManager.loadImage(headUrl, ivHeadImg)

        tvName.text = if(mMerchantBean.operatorNikeNameFlag) mMerchantBean.nikeName else mMerchantBean.operatorName
        //修改昵称
        tvName.setOnClickListener { startActivityToFragment(NicknameFragment::class.java, null) }

        tvPhone.text = mMerchantBean.operatorTel

        // Retrying from the error view repeats the full fetch, with the loading state shown.
        emptylayout_list.setErrorClickListener(View.OnClickListener {
            fetchMineData(true)
        })
        // Loading is requested before the adapter is attached; the observers notify both the
        // adapter and the empty layout whenever data arrives.
        fetchMineData(true)
        if(mineType == 0){
            menuConsultantAdapter = object : CommonRecyclerAdapter<MenuConsultantNewBean>(activity, menuConsultantList, R.layout.yjsales_item_mine_meun_consultant){
                override fun convert(holder: ViewRecyclerHolder, item: MenuConsultantNewBean) {
                    holder.setText(R.id.tv_menuName, item.title)
                    val mRecyclerView = holder.getView(R.id.itemRcy) as RecyclerView
                    // Each bind of a section builds a new four-column layout manager and a new
                    // inner adapter over that section's dataList.
                    mRecyclerView.layoutManager = GridLayoutManager(this@MineFragment.getThisContext(), 4)
                    val adapter = object : CommonRecyclerAdapter<MenuBean>(this@MineFragment.getActivity(), item.dataList, R.layout.yjsales_item_mine_meun_consultant_sub){
                        override fun convert(holder: ViewRecyclerHolder, item: MenuBean) {
                            //名称超过4个字时换行显示
                            if(item.menuName.length>4){
                                // Names longer than four characters are split after the fourth,
                                // e.g. "abcdef" becomes "abcd\nef"; names of four characters or
                                // fewer are shown as they are.
                                holder.setText(R.id.tvName, item.menuName.substring(0, 4)+"\n"+item.menuName.substring(4, item.menuName.length))
                            }else{
                                holder.setText(R.id.tvName, item.menuName)
                            }
                            (holder.getView(R.id.ivIcon) as ImageView).setImageResource(this@MineFragment.getImageId(item))
                            // Grid cells and flat rows both route taps to setClick, so every
                            // enabled or disabled check lives in one place.
                            holder.getConvertView().setOnClickListener {
                                this@MineFragment.setClick(item)
                            }
                        }
                    }
                    mRecyclerView.adapter = adapter
                    adapter.adaperNotifyDataSetChanged()
                }
            }
            emptylayout_list.setAdapter(menuConsultantAdapter)
        }else{
            menuAdapter = object: CommonRecyclerAdapter<MenuBean>(activity, menuList, R.layout.yjsales_item_mine_meun){
                override fun convert(helper: ViewRecyclerHolder, item: MenuBean) {
                    helper.setText(R.id.tv_menuName, item.menuName)
                    (helper.getView(R.id.tv_menuName) as TextView).setCompoundDrawablesWithIntrinsicBounds(this@MineFragment.getImageId(item), 0, R.mipmap.yjsales_icon_go, 0)
                    // Both branches set visibility because rows are recycled; a reused row that
                    // had isShow 0 would otherwise stay GONE.
                    if(item.isShow == 0){
                        (helper.getView(R.id.tv_menuName) as TextView).visibility = View.GONE
                        helper.getConvertView().visibility = View.GONE
                    }else{
                        (helper.getView(R.id.tv_menuName) as TextView).visibility = View.VISIBLE
                        helper.getConvertView().visibility = View.VISIBLE
                    }
                    helper.getConvertView().setOnClickListener {
                        this@MineFragment.setClick(item)
                    }
                }
            }
            emptylayout_list.setAdapter(menuAdapter)
        }

        pdg = ProgressDialogView(thisContext)
        pdg?.setCanselable(true)
        pdg?.setMsg("正在上传头像......")
        // Registers both views with the base class so their taps arrive in onClick below.
        setOnClickListener(R.id.ivSetting, R.id.ivHeadImg)
    }

    fun fetchMineData(isEmptyShowLoading: Boolean){
        // Passing false refetches without replacing the current content with the loading view;
        // every call shown here passes true.
        if(isEmptyShowLoading) emptylayout_list.showLoading()

        if(mineType == 0){
            mViewModel.getminemenunew()
        }else{
            mViewModel.getMenu()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for PictureConfig.CHOOSE_REQUEST is handled; other codes and
        // cancelled picks are ignored.
        if(Activity.RESULT_OK == resultCode){
            when(requestCode){
                PictureConfig.CHOOSE_REQUEST -> {
                    pdg?.show()
                    val list = PictureSelector.obtainMultipleResult(data)
                    // Only the first selected picture is used.
                    val path = list[0].uploadPath()
                    // The outcome comes back through showSuccess or showError, which close the
                    // dialog shown above.
                    mViewModel.save(path)
                }
            }
        }
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.ivSetting -> {
                ARouter.getInstance().build("/comm/setting_activity").navigation()
            }
            R.id.ivHeadImg -> {
                PictuseSelectorUtil.showSingle(getThisFragment())
            }
        }
    }

    override fun dataObserver() {
        //收到分享地址后分享到微信
        LiveEventBus.get("ryShare", String::class.java).observe(this@MineFragment, Observer {
            it?.let {
                var shareUrl = it
                if(!RxDataTool.isNullString(tradeCheck)) {
                    // The shared URL is URL-encoded and put in place of "filed1". For example, the
                    // template "a?u=filed1" with "b c" gives "a?u=b+c", because URLEncoder turns a
                    // space into "+".
                    shareUrl = tradeCheck.replace("filed1", URLEncoder.encode(it, "UTF-8"))
                }
                val mShareBean = ShareBean()
                // The thumbnail is decoded from resources again for each share event.
                mShareBean.thumbData = BitmapFactory.decodeResource(resources, R.mipmap.share_100)
                mShareBean.description = "点我进入【云置业在线交易】，迅速完成房产交易~"
                mShareBean.shareTitle = "云置业，为您提供便捷安全的房产交易服务！"
                WxShareManager.getInstance().ShareWeb(shareUrl, mShareBean)
            }
        })

        registerObserver(MinePathBean::class.java).observe(this@MineFragment, Observer {
            it?.let {
                // extendField is stored before the page loads, so a share triggered from that page
                // uses this template.
                tradeCheck = it.extendField
                WebViewLoad.load(it.menuBusinessPath)
            }
        })

        registerObservers(MenuBean::class.java).observe(this@MineFragment, Observer {
            // showView leaves the loading or error state before the list is refilled.
            emptylayout_list.showView()
            menuList.clear()
            menuList.addAll(it.data)
            menuAdapter?.notifyDataSetChanged()
            emptylayout_list.notifyDataSetChanged()
        })

        registerObservers(MenuConsultantNewBean::class.java).observe(this@MineFragment, Observer {
            emptylayout_list.showView()
            menuConsultantList.clear()
            menuConsultantList.addAll(it.data)
            menuConsultantAdapter?.notifyDataSetChanged()
            emptylayout_list.notifyDataSetChanged()
        })
    }

    /**
     * Keys not listed here get the placeholder icon. A "tradeCheck" item also sets tradeCheck as a
     * side effect, so the template is updated whenever such an item is bound.
     */
    fun getImageId(item: MenuBean): Int{
        var imageId = R.mipmap.yjsales_perchbig_ico
        when(item.menuKey){
            "infoManagement" -> imageId = R.mipmap.yjsales_mine_infomanage
            "distributionHis" -> imageId = R.mipmap.yjsales_distributionhistory
            "intelligentCustomerService" -> imageId = R.mipmap.yjsales_mine_custom_service
            "mineWallet" -> imageId = R.mipmap.yjsales_wallet_icon
            "onlineOpenBuild" -> imageId = R.mipmap.yjsales_opening
            "channelAbout" -> imageId = R.mipmap.yjsales_channel
            "userGuide" -> imageId = R.mipmap.yjsales_mine_userguide
            "onlineTrade" -> imageId = R.mipmap.yjsales_deal_img
            "ownSetRemind" -> imageId = R.mipmap.yjsales_warn
            "polyData" -> imageId = R.mipmap.yjsales_baogu_pic
            "buildDynamic" -> imageId = R.mipmap.yjsales_building_dynamic
            "mineAchievement" -> imageId = R.mipmap.yjsales_achieve_ic
            "phoneCallManage" -> imageId = R.mipmap.yjsales_call_manage
            "groupSendSms" -> imageId = R.mipmap.yjsales_sms_manager
            "tradeCheck" -> {
                imageId = R.mipmap.yjsales_examine_img
                // Runs during binding, so the value comes from the most recently bound
                // "tradeCheck" item.
                tradeCheck = item.extendField
            }
            "tradeOrder" -> imageId = R.mipmap.yjsales_order_img
        }
        return imageId
    }

    /**
     * Checks run in this order: an item with isOpen 0 only shows its tipMsg; then the two trade
     * keys; then webFlag 1 opens menuBusinessPath; then the key decides. Keys without a branch
     * below, such as "userGuide" or "polyData", do nothing unless webFlag is 1.
     */
    fun setClick(item: MenuBean){
        if(item.isOpen == 0){//未开通
            toast(item.tipMsg)
        }else{//已开通
            // These keys are checked before webFlag, so they always ask the view model for a path,
            // and the MinePathBean observer then loads the page.
            if(item.menuKey == "tradeCheck" || item.menuKey == "tradeOrder"){
                mViewModel.getMenuPath(item.menuKey)
                return
            }

            if(item.webFlag == 1){
                WebViewLoad.load(item.menuBusinessPath)
                return
            }

            when(item.menuKey){
                "infoManagement" -> startActivityToFragment(InformationFragment::class.java, null)//基本信息

                "distributionHis" -> startActivityToFragment(DistributionHistoryFragment::class.java, null)//分销历史明细

                "mineWallet" -> startActivityToFragment(WalletFragment::class.java, null)//我的钱包

                "channelAbout" -> startActivityToFragment(GroupMsgFragment::class.java, null)//渠道消息

                "onlineTrade" -> startActivityToFragment(OnlineTransactionsFragment::class.java, null)//在线交易

                "ownSetRemind" -> startActivityToFragment(RemindFragment::class.java, null)//自设贴士

                "buildDynamic" -> startActivityToFragment(BuildingDynamicFragment::class.java, null)//楼盘动态

                "mineAchievement" -> {//我的业绩
                    // The same achievements fragment is opened with type "consultant" in its
                    // arguments.
                    val bundle = Bundle()
                    bundle.putString("type", "consultant")
                    startActivityToFragment(MyAchievementsFragment::class.java, bundle)
                }

                "phoneCallManage" -> startActivityToFragment(CallManageFragment::class.java, null)//电话管理

                "groupSendSms" -> startActivityToFragment(GroupMsgFragment::class.java, null)//渠道通知短信
            }
        }
    }

    /**
     * The state is not checked: the dialog is hidden, the message shown and the head image
     * reloaded from the merchant bean's current headUrl.
     */
    override fun showSuccess(state: Int, msg: String) {
        //修改头像成功
        pdg?.hide()
        toast(msg)
        //加载图像
        val mMerchantBean = IConstant.getInstance().merchantBean
        val headUrl = mMerchantBean.headUrl
        ImageLoaderManager.loadImage(headUrl, ivHeadImg)
    }

    override fun showError(state: Int, msg: String) {
        // State 1 hides the upload dialog and falls back to the base handling. State 2 shows the
        // message in the list's error view, whose listener retries the fetch. Other states are
        // ignored.
        if(state == 1){
            pdg?.hide()
            super.showError(state, msg)
        }else if(state == 2){
            emptylayout_list.showError(msg)
        }
    }

    override fun getTitleId(): Any {
        // topLayout is handed to the base class as the title view.
        return topLayout
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The immersion bar is applied again each time the fragment becomes visible after being
        // hidden.
        if (!hidden) {
            initImmersionBar()
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        // Returning false asks for light status bar text over topLayout.
        return false
    }
}
