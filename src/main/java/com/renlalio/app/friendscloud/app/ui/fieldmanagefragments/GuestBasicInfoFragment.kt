/*
 * Shows the basic information of a guest archive inside a GuestFileNewFragment parent, and fills
 * both the parent's header views and this fragment's own layout. initLoad asks the view model for
 * the record, using the parent's sellCustomArchivesId, and puts the parent's empty layout into its
 * loading state. The loadBasicInfo observer then passes each result to setData, which switches
 * that layout to its content view and writes every field. setData also replaces listImgs and
 * rebuilds the image grid adapter, whose cells open a full-screen viewer over all image addresses.
 * The parent must be attached and be a GuestFileNewFragment before any of this runs.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.dalreria.comm.library.entitys.UserManager
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.MyGridCommonAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BasicInfoBean
import com.renlalio.app.friendscloud.app.mvvm.model.GuestFileNewViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.CallPhoneTextView
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.NoScrollGridView
import java.io.File
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.view.HeaderLayout

/**
 * 新版客档详情 基础信息
 */
class GuestBasicInfoFragment : BaseFragment<GuestFileNewViewModel>() {

    /**
     * Stays null until the first setData call builds it in setImageList, and every later result
     * replaces it with a new adapter.
     */
    var gridAdapter: MyGridCommonAdapter<BasicInfoBean.ImgListBean>? = null
    /**
     * Replaced as a whole by each result's imgList; the cell click handlers read it when clicked,
     * so the viewer always uses the newest list.
     */
    var listImgs: List<BasicInfoBean.ImgListBean> = ArrayList()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_guest_basic_info_sale
    }

    override fun initView() {
        initLoad()
    }

    /**
     * Uses the fragment as lifecycle owner, so results are delivered only while it is started, and
     * each new value repaints the whole section.
     */
    override fun dataObserver() {
        mViewModel!!.loadBasicInfo.observe(this) { basicInfoBean: BasicInfoBean? ->
            setData(
                basicInfoBean!!
            )
        }
    }

    /**
     * Ignores state and msg and only redraws the image grid from its current list.
     */
    override fun showSuccess(state: Int, msg: String) {
        gridAdapter!!.notifyDataSetChanged()
    }

    /**
     * Runs from initView and again on each error retry; setOnClickListener replaces the earlier
     * listeners, so repeat calls do not stack handlers.
     */
    fun initLoad() {
        // Kotlin assert is checked only when JVM assertions are enabled; otherwise a missing
        // parent first fails at the !! below, and a parent of another type fails at the cast.
        assert(parentFragment != null)
        val parentFragment = parentFragment as GuestFileNewFragment?
        mViewModel!!.getBasicInfo(parentFragment!!.sellCustomArchivesId)
        //错误重新加载监听
        parentFragment.requireView().findViewById<EmptyLayout>(R.id.guestFileEmptyLayout).setErrorClickListener {
            // Retrying repeats the whole sequence: a new request, then the loading state.
            initLoad()
        }
        //title返回事件
        parentFragment.requireView().findViewById<HeaderLayout>(R.id.headerlayout0).navigationView.setOnClickListener { v: View? ->
            parentFragment.finishFramager()
        }
        // The request is only started above; the layout stays in loading until setData calls
        // showView, or until the retry path is used.
        parentFragment.requireView().findViewById<EmptyLayout>(R.id.guestFileEmptyLayout).showLoading()
    }

    /**
     * Views looked up through parentFragment belong to the parent's header, while those looked up
     * through requireView() belong to this fragment's own layout.
     */
    private fun setData(infoBean: BasicInfoBean) {
        assert(parentFragment != null)
        val baseInfoBean = infoBean.baseInfo
        val parentFragment = parentFragment as GuestFileNewFragment?
        parentFragment!!.requireView().findViewById<LinearLayout>(R.id.llEmptyContent).visibility = View.GONE
        // The distribution controls are toggled only when the parent shows its bottom bar;
        // invalidMerchantFlag 1 hides the button and shows the invalid notice, and any other value
        // does the reverse.
        if (parentFragment.isShowBottom) {
            parentFragment.requireView().findViewById<Button>(R.id.btnDistribution).visibility = if (baseInfoBean.invalidMerchantFlag == 1) View.GONE else View.VISIBLE
            parentFragment.requireView().findViewById<LinearLayout>(R.id.ll_invalid_distribution).visibility = if (baseInfoBean.invalidMerchantFlag == 1) View.VISIBLE else View.GONE
        }
        parentFragment.requireView().findViewById<EmptyLayout>(R.id.guestFileEmptyLayout).showView()
        // Stored on the parent so its other code can use the customer's openId.
        parentFragment.openId = infoBean.baseInfo.openId
        //客户头像
        ImageLoaderManager.loadCircleImage(baseInfoBean.headImgUrl, parentFragment.requireView().findViewById(R.id.ivHeader))
        parentFragment.requireView().findViewById<TextView>(R.id.tvName).text = baseInfoBean.archivesName
        parentFragment.requireView().findViewById<CallPhoneTextView>(R.id.tvPhone).setText(baseInfoBean.archivesTel)
        parentFragment.requireView().findViewById<TextView>(R.id.tvState).text = baseInfoBean.archivesStatus
        // The portrait label appears only when RxDataTool.isNullString reports openId as not
        // empty.
        parentFragment.requireView().findViewById<TextView>(R.id.tvPortrait).visibility = if (RxDataTool.isNullString(baseInfoBean.openId)) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_fllow_name).text = baseInfoBean.nowAgentOperatorName
        requireView().findViewById<TextView>(R.id.tv_create_time).text = baseInfoBean.createTime
        requireView().findViewById<TextView>(R.id.tv_create_type).text = baseInfoBean.callVisitStatus
        requireView().findViewById<TextView>(R.id.tv_guest_integrity).text = baseInfoBean.archivesIntegrity
        requireView().findViewById<TextView>(R.id.tv_sales_score).text = baseInfoBean.customInfoScore
        requireView().findViewById<TextView>(R.id.tv_custom_score).text = baseInfoBean.appScore
        requireView().findViewById<TextView>(R.id.tv_near_fllow).text = baseInfoBean.followTimeLast
        // Only the value 1 counts as verified; 0 and every other value show "否".
        requireView().findViewById<TextView>(R.id.tv_verify_truth).text = if (baseInfoBean.isCheckTrue == 1) "是" else "否"

        //是否关联客档
        if (baseInfoBean.mainSellType == 1) {
            //已关联
            requireView().findViewById<TextView>(R.id.tv_is_relate).text = "已关联"
            // The intrinsic-bounds variant takes resource ids and sizes the arrow itself; the
            // emphasis color marks the text as tappable.
            requireView().findViewById<TextView>(R.id.tv_is_relate).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_arrow_yellow_right, 0)
            requireView().findViewById<TextView>(R.id.tv_is_relate).setTextColor(ContextCompat.getColor(getThisContext(), R.color.emphasize_color))
        } else {
            requireView().findViewById<TextView>(R.id.tv_is_relate).text = "未关联"
            // Clears any arrow left from an earlier result that was linked.
            requireView().findViewById<TextView>(R.id.tv_is_relate).setCompoundDrawables(null, null, null, null)
        }

        // The work WeChat row depends on the logged-in user's settings, not on this archive; the
        // archive only decides which label the row shows.
        if (UserManager.getInstance().userInfo.workWechatIsEnable()) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_wechat).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_wechat).text = if (baseInfoBean.isBindWorkWechat == 1) "已关联" else "未关联"
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_wechat).visibility = View.GONE
        }
        //关联按钮
        requireView().findViewById<TextView>(R.id.tv_is_relate).setOnClickListener {
            // The captured baseInfoBean is checked at click time, so the tap follows the result
            // that last set this listener.
            if (baseInfoBean.mainSellType == 1) {
                val bundle = Bundle()
                // RelateCustomerFragment receives the parent's archive id under the key
                // "sellCustomArchivesId".
                bundle.putString("sellCustomArchivesId", parentFragment.sellCustomArchivesId)
                startActivityToFragment(RelateCustomerFragment::class.java, bundle)
            } else {
                toast("当前客档不存在关联客档")
            }
        }
        //是否同步
        if (baseInfoBean.isMysucces == 1) {
            requireView().findViewById<TextView>(R.id.tv_is_synchro).text = "是"
            requireView().findViewById<TextView>(R.id.tv_is_synchro).setCompoundDrawables(null, null, null, null)
        } else {
            requireView().findViewById<TextView>(R.id.tv_is_synchro).text = "否"
            requireView().findViewById<TextView>(R.id.tv_is_synchro).setTextColor(ContextCompat.getColor(getThisContext(), R.color.emphasize_color))
            requireView().findViewById<TextView>(R.id.tv_is_synchro).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_arrow_yellow_right, 0)
            //同步失败时跳转反馈页
            requireView().findViewById<TextView>(R.id.tv_is_synchro).setOnClickListener {
                val bundle = Bundle()
                // The server's sync error message is passed on under "feedbackmsg" so the feedback
                // page can show it.
                bundle.putString("feedbackmsg", baseInfoBean.myServiceErrorMsg)
                startActivityToFragment(FeedbackFragment::class.java, bundle)
            }
        }

        //线索来源
        requireView().findViewById<TextView>(R.id.tv_custom_findsrc).text = baseInfoBean.customSrc
        //客档来访次数
        requireView().findViewById<TextView>(R.id.tv_visit_num).text = baseInfoBean.accessCountLate
        //客档来访时间
        requireView().findViewById<TextView>(R.id.tv_visit_time).text = baseInfoBean.accessTimeAll
        //最近来访时间
        requireView().findViewById<TextView>(R.id.tv_visit_near).text = baseInfoBean.accessTimeLast
        // The list must be assigned before setImageList, because the new adapter is built on
        // listImgs.
        listImgs = infoBean.imgList
        //设置图片列表
        setImageList()
        // An empty image list shows the "no picture" label instead of an empty grid.
        if (listImgs.size == 0) {
            requireView().findViewById<TextView>(R.id.tv_no_pic).visibility = View.VISIBLE
        }
    }

    /**
     * 设置图片列表
     */
    private fun setImageList() {
        // Builds an anonymous adapter over listImgs, using the friendscloud_item_image cell
        // layout.
        gridAdapter = object : MyGridCommonAdapter<BasicInfoBean.ImgListBean>(getThisContext(), listImgs, R.layout.friendscloud_item_image) {
            override fun convert(holder: ViewHolder, obj: BasicInfoBean.ImgListBean?) {
                // A null item shows the photo icon; otherwise archivesDescript is loaded as the
                // image address, with the default icon as both placeholder and error image.
                if (obj == null) {
                    ImageLoaderManager.loadImage(R.mipmap.friendscloud_photo_icon, holder.getView(R.id.iv_pic))
                } else {
                    ImageLoaderManager.loadImage(obj.archivesDescript, R.mipmap.friendscloud_default_icon, R.mipmap.friendscloud_default_icon, holder.getView(R.id.iv_pic))
                }
                // Each tap collects every archivesDescript in listImgs, in list order, so the
                // viewer can swipe through all images starting at this cell's position.
                holder.getConvertView().setOnClickListener { v: View? ->
                    val list: MutableList<Any?> = mutableListOf()
                    for (filesBean: BasicInfoBean.ImgListBean in listImgs) {
                        list.add(filesBean.archivesDescript)
                    }
                    XPopup.Builder(mContext)
                        .asImageViewer(holder.getView(R.id.iv_pic),position,list,{
                                // On each page change the viewer keeps the tapped cell's image
                                // view as its source view.
                                popupView,position1 ->
                            popupView.updateSrcView(holder.getView(R.id.iv_pic))
                        },object : XPopupImageLoader{
                            // Receives the addresses collected above and loads them with the same
                            // default icon as the grid cells.
                            override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
                                ImageLoaderManager.loadImage(uri,R.mipmap.friendscloud_default_icon,R.mipmap.friendscloud_default_icon,
                                    imageView)

                            }

                            // No local file is ever supplied, and the save button is turned off
                            // for this viewer.
                            override fun getImageFile(context: Context, uri: Any): File? {
                                return null
                            }

                        }).isShowSaveButton(false)
                        .show()

                }
            }
        }
        // Attaching the new adapter replaces whatever grid content an earlier result left behind.
        requireView().findViewById<NoScrollGridView>(R.id.my_gridview).adapter = gridAdapter
    }

    companion object {
        /**
         * Takes no arguments; the archive id is read from the parent fragment instead.
         */
        fun newInstance(): GuestBasicInfoFragment {
            return GuestBasicInfoFragment()
        }
    }
}
