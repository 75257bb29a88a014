/*
 * Shows a paged, selectable list of team customer archives and lets the user sort it, filter it,
 * and assign or invalidate the checked entries. initLoad sends the shared filter object general to
 * the view model, and dataObserver receives each page. When general.pageIndex is 1 that page
 * replaces the list; otherwise it is appended. Refresh, retry, event-bus refresh events, sort
 * choice and filter result all reset pageIndex to 1 before calling initLoad, while load-more
 * increments it. Row checkboxes and the select-all box both write isCheckedBox on items in datas,
 * and isAllChecked derives the selection count and counter text from those flags. EventBus
 * registration in initView is paired with unregistration in onDestroy.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dalreria.comm.library.flutter.PageRouter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SortrulesBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.RefreshCustomer
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TeamCustomBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.TeamCustomViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.CustomFilterFragment
import com.dalreria.salesTools.app.old.ui.fragments.PortraitFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.IntelligentGroupingUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.utils.ViewState
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.windows.ChangeOrderPop
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.yjsales_fragment_team_custom.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.RxDataTool

/**
 * des:团队公客
 */
class TeamCustomFragment : BaseFragment<TeamCustomViewModel>() {
    /**
     * Built in initView over the same datas instance, so the UI updates by mutating datas in place
     * and then notifying the adapter.
     */
    var adapter: CommonRecyclerAdapter<CustomListBean>? = null
    /**
     * Backing list shared with the adapter; dataObserver clears and appends to it rather than
     * reassigning it.
     */
    var datas = ArrayList<CustomListBean>()
    /**
     * Stays empty until getShotType delivers options; the sort menu fetches only while this is
     * empty and reuses the list afterwards.
     */
    var sortDatas = ArrayList<SortrulesBen>()
    /**
     * Recomputed only by isAllChecked; the distribution and set-invalid buttons refuse to act
     * while it is 0.
     */
    var checkedSizeNum = 0//当前已选择客档数量
    /**
     * Total count reported by the server, not datas.size, so the counter can read for example
     * 3/120 while only 20 rows are loaded.
     */
    var customInfoCount = 0//客档总数量

    /**
     * Position of the last chosen sort option, passed to ChangeOrderPop each time it opens; starts
     * at 0.
     */
    var indexPop = 0
    /**
     * Sent with every list request; its pageIndex decides whether a response replaces or extends
     * datas, and the filter screen's result replaces the whole object.
     */
    var general = GeneralParameters()//筛选参数实体

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_team_custom
    }

    override fun setTitle(): String {
        return "团队公客"
    }

    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorklistEven(even: RefreshCustomer) {
        empty_layout.showLoading()
        general.pageIndex = 1
        initLoad()
    }
    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorklistEven(even: CustomEven) {
        empty_layout.showLoading()
        general.pageIndex = 1
        initLoad()
    }
    override fun initView() {
        super.initView()
        // Must run before refresh events can be delivered; unregistered in onDestroy.
        EventBus.getDefault().register(this)
        // Retry from the error view restarts at page 1.
        empty_layout.setErrorClickListener {
            empty_layout.showLoading()
            general.pageIndex = 1
            initLoad()
        }

        empty_layout.showLoading()
        // The first load does not reset pageIndex; it uses whatever initial value general has.
        initLoad()

        // The first click requests sort options, and the getShotType observer then opens the
        // popup; later clicks open it directly.
        getHeaderLayout()?.menuOneView?.setOnClickListener {
            if (sortDatas.size == 0) {
                mViewModel.getShotType()
            } else {
                showPop()
            }
        }
        getHeaderLayout()?.menuTwoView?.setOnClickListener {
            val bundle = Bundle()
            // Hands the current filter to the filter screen, which returns the edited object under
            // the same key via onActivityResult.
            bundle.putSerializable("customFilter", general)
            bundle.putInt("requestType", 3)
            FragmentUtil.startNewFragmentForResult(
                getThisFragment() as Fragment,
                CustomFilterFragment::class.java,
                bundle,
                AttributeInterface.filterRequest
            )
        }
        tv_distribution.setOnClickListener {//分配

            if (0 == checkedSizeNum) {
                toast("请选择客档数据")
            } else {
                // Collects checked ids as a comma-separated string, then drops the trailing comma,
                // for example "a,b," becomes "a,b".
                val strBuilder = StringBuilder()
                for (bean in datas) {
                    if (bean.isCheckedBox) {
                        strBuilder.append(bean.sellCustomArchivesId + ",")
                    }
                }
                val bundle = Bundle()
                bundle.putString(
                    "sellCustomArchivesIds",
                    strBuilder.toString().substring(0, strBuilder.toString().length - 1)
                )
                bundle.putString("isPublicPool", "100")
                startActivityToFragment(DistriButionFragment::class.java, bundle)
            }

        }
        // Builds the same id list as distribution but opens the set-invalid screen, without the
        // public-pool argument.
        tv_setInvalid.setOnClickListener {//设为无效

            if (0 == checkedSizeNum) {
                toast("请选择客档数据")
            } else {
                val strBuilder = StringBuilder()
                for (bean in datas) {
                    if (bean.isCheckedBox) {
                        strBuilder.append(bean.sellCustomArchivesId + ",")
                    }
                }
                val bundle = Bundle()
                bundle.putString(
                    "sellCustomArchivesIds",
                    strBuilder.toString().substring(0, strBuilder.toString().length - 1)
                )
                startActivityToFragment(SetInvalidFragment::class.java, bundle)
            }

        }
        empty_layout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // Load-more requests the next page; the !! requires pageIndex to be non-null at
                // this point.
                general.pageIndex = general.pageIndex!! + 1
                initLoad()
            }

            // Pull-to-refresh goes back to page 1, so the observer replaces datas instead of
            // appending.
            override fun onRefresh() {
                //刷新
                general.pageIndex = 1
                initLoad()
            }
        })
        adapter = object : CommonRecyclerAdapter<CustomListBean>(
            getThisContext(),
            datas,
            R.layout.yjsales_item_team_custom
        ) {
            // Called per visible row; every listener is reattached here so it captures the bean
            // currently bound to a reused view.
            override fun convert(holder: ViewRecyclerHolder, item: CustomListBean) {
                ImageLoaderManager.loadImage(
                    item.headImgUrl,
                    holder.getView<ImageView>(R.id.civ_header)
                )
                holder.setText(
                    R.id.tv_custom_name,
                    item.realName.replace("\n", "")
                )
                holder.setText(R.id.tv_state, item.dealStatusStr)
                // The icon depends on a merchant-wide flag, so every row shows the same state; 1
                // selects the start icon.
                if (1 == IConstant.getInstance().merchantBean.workWechatFlag) {
                    holder.getView<TextView>(R.id.ivQW).setBackgroundResource(R.mipmap.yjsales_wq_start)
                } else {
                    holder.getView<TextView>(R.id.ivQW).setBackgroundResource(R.mipmap.yjsales_wq_close)
                }
                // Opens a Flutter page through PageRouter, passing the flag as a string rather
                // than an Int.
                holder.getView<TextView>(R.id.ivQW).setOnClickListener {
                    val pages: MutableMap<String, Any?> = HashMap()
                    pages["sellCustomArchivesId"] = item.sellCustomArchivesId
                    pages["name"] = item.realName
                    pages["isOpen"] = IConstant.getInstance().merchantBean.workWechatFlag.toString()
                    PageRouter.openPageByUrl(context, "/conversationalRecordPage", pages)
                }
                // A null or empty lastFollowName leaves only the label and tabs.
                holder.setText(
                    R.id.tv_lastFollowName,
                    "上次跟进人\t\t${if (RxDataTool.isNullString(item.lastFollowName)) "" else item.lastFollowName}"
                )

                val tvState = holder.getView<TextView>(R.id.tv_state)
                val checkBox = holder.getView<CheckBox>(R.id.check_item)
                // The listener is set before isChecked is assigned, so restoring state on a reused
                // view writes the item's own value back and recounts, rather than touching the
                // previous item.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    item.isCheckedBox = isChecked
                    isAllChecked()
                }
                checkBox.isChecked = item.isCheckedBox
                ViewState.setCustomState(
                    item.dealStatus,
                    tvState,
                    getThisContext()
                )

                val tvTruth = holder.getView<TextView>(R.id.tv_truth)
                // isCheckTrue picks both the style and the label of the verification tag.
                if (item.isCheckTrue) {
                    tvTruth.setBackgroundResource(R.drawable.yjsales_state_truth)
                    tvTruth.setTextColor(
                        ContextCompat.getColor(
                            getThisContext(),
                            R.color.message_point_color
                        )
                    )
                    tvTruth.text = "验真"
                } else {
                    tvTruth.setBackgroundResource(R.drawable.yjsales_state_truth_un)
                    tvTruth.setTextColor(
                        ContextCompat.getColor(
                            getThisContext(),
                            R.color.yjsales_color_bbbbbb
                        )
                    )
                    tvTruth.text = "未验真"
                }
                holder.setText(R.id.tv_category, item.archivesGroup)
                holder.setText(
                    R.id.tv_grouping,
                    item.archivesIntelligentClassification + "\t" + item.dealPrediction
                )
                // Visibility of the grouping text is decided by the merchant's intelligenceFlag,
                // not by the row's data.
                IntelligentGroupingUtil.isShowGroup(
                    holder.getView(R.id.tv_grouping),
                    IConstant.getInstance().merchantBean.intelligenceFlag
                )


                holder.setText(R.id.tv_phone_num, item.tel)
                // Without a lostTime, integrity goes into the days slot and the operator slot is
                // cleared; with one, lost time takes that slot and integrity shifts to the
                // operator slot.
                if (RxDataTool.isNullString(item.lostTime)) {
                    holder.setText(R.id.tv_noUpdateDays, "完善${item.archivesIntegrity}")
                    holder.setText(R.id.tv_archiveOperator, "")
                } else {
                    holder.setText(R.id.tv_noUpdateDays, "流失时间\t\t${item.lostTime}")
                    holder.setText(R.id.tv_archiveOperator, "完善${item.archivesIntegrity}")
                }

                // 客档画像
                val ivPortrait = holder.getView<ImageView>(R.id.iv_portrait)
                // 判断新老客档画像(0已处理过 非0未处理过)
                if (item.isNewCustomPortraint == 0) {
                    ivPortrait.setImageResource(R.mipmap.yjsales_portrait_ed)
                } else {
                    ivPortrait.setImageResource(R.mipmap.yjsales_portrait_un)
                }
                // 打电话
                val ivCallPhone = holder.getView<ImageView>(R.id.iv_call_phone)
                ivCallPhone.setOnClickListener {
                    StatusBarHeightUtils.callPhone(
                        getThisContext(),
                        item.tel
                    )
                }

                // 客档画像按钮是否显示
                if (RxDataTool.isNullString(item.openId)) {
                    // Hidden when openId is empty, because the portrait screen below is opened
                    // with openId.
                    ivPortrait.visibility = View.GONE
                } else {
                    ivPortrait.visibility = View.VISIBLE
                }

                // 点击画像
                ivPortrait.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("openId", item.openId)
                    // true only when isNewCustomPortraint is 0, matching the processed-portrait
                    // icon chosen above.
                    bundle.putBoolean("isNewCustomPortraint", item.isNewCustomPortraint == 0)
                    startActivityToFragment(PortraitFragment::class.java, bundle)
                }
                val convertView = holder.convertView
                // Tapping anywhere else on the row opens the archive detail by its id.
                convertView.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("customId", item.sellCustomArchivesId)
                    bundle.putBoolean("isNewCustomPortraint", item.isNewCustomPortraint == 0)
                    startActivityToFragment(GuestFileDetailFragment::class.java, bundle)
                }

            }
        }
        // The empty layout hosts the list, so its refresh, load-more, empty and error states all
        // wrap this adapter.
        empty_layout.setAdapter(adapter)

        // Copies the select-all state onto every loaded item, including rows not on screen, and
        // then redraws.
        check_all.setOnClickListener {

            for ( bean in datas) {
                bean.isCheckedBox = check_all.isChecked
            }
            adapter?.adaperNotifyDataSetChanged()
        }
    }

    /**
     * 网络数据加载
     */
    fun initLoad() {
        // Results arrive asynchronously in the getList observer; errors come back through
        // showError.
        mViewModel.getTeamCustomList(general)
    }

    /**
     * Counts checked items and clears isAll at the first unchecked one; for example, 3 checked out
     * of 10 loaded with a total of 120 gives "3/120" and an unchecked select-all box.
     */
    fun isAllChecked() {
        var num = 0
        var isAll = true
        for ( bean in datas) {
            if (bean.isCheckedBox) {
                num++
            } else {
                isAll = false
            }
        }
        checkedSizeNum = num
        tv_click_num.text = "$num/$customInfoCount"
        check_all.isChecked = isAll
    }

    override fun dataObserver() {

        // Handles every list response, whether from a first load, a refresh or load-more.
        mViewModel.getList.observe(this) {
            empty_layout.onRefreshComplete()
            empty_layout.showView()
            relative_bottom.visibility = View.VISIBLE
            // Page 1 replaces the list and later pages append; customInfoList must be non-null
            // because of the !!.
            if (general.pageIndex == 1) {
                datas.clear()
            }
            datas.addAll(it.customInfoList!!)
            tv_warning.text = it.msg

            // A flag of 1 shows the set-invalid button and hides view_show; any other value does
            // the reverse.
            if (it.invalidManagerFlag == 1) {
                tv_setInvalid.visibility = View.VISIBLE
                view_show.visibility = View.GONE
            } else {
                tv_setInvalid.visibility = View.GONE
                view_show.visibility = View.VISIBLE
            }
            customInfoCount = it.customInfoCount
            adapter?.adaperNotifyDataSetChanged()
            // An empty result shows the empty state and hides the bottom bar and warning;
            // otherwise newly appended unchecked rows make the count and select-all state stale,
            // so they are recomputed.
            if (datas.size == 0) {
                empty_layout.showEmpty()
                relative_bottom.visibility = View.GONE
                tv_warning.visibility = View.GONE
            } else {
                relative_bottom.visibility = View.VISIBLE
                tv_warning.visibility = View.VISIBLE
                isAllChecked()
            }
            // Runs last so that an empty msg hides the warning even after the branch above made it
            // visible.
            if (RxDataTool.isNullString(it.msg)) {
                tv_warning.visibility = View.GONE
            }

        }
        // Sort options are cached and the popup opens immediately, completing the first menu
        // click.
        mViewModel.getShotType.observe(this) {
            // The cast requires the delivered list to be an ArrayList.
            sortDatas = it as ArrayList<SortrulesBen>
            showPop()
        }

    }

    /**
     * 弹窗显示
     */
    fun showPop() {
        // A new popup is built on each call, marked with indexPop and anchored to the header.
        object : ChangeOrderPop(thisActivity, sortDatas,indexPop,false){
            /**
             * Choosing an option stores its position and sort value, then reloads from page 1 so
             * the order applies from the start.
             */
            override fun changeeOrder(position: Int, optionValue: String) {
                dismiss()
                indexPop = position
                general.sort = optionValue
                general.pageIndex = 1
                initLoad()
            }
        }.show(getHeaderLayout())

    }

    /**
     * onActivityResult()的回调中 重写接收数据
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        data
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the filter request with RESULT_OK is handled; any other result leaves general
        // unchanged.
        if (requestCode == AttributeInterface.filterRequest) {
            if (resultCode == Activity.RESULT_OK) {
                val bean = data?.getSerializableExtra("customFilter")
                // The returned object replaces general entirely, and the page is reset before
                // reloading.
                general = bean as GeneralParameters
                general.pageIndex = 1
                initLoad()
            }
        }
    }


    /**
     * State 1 replaces the list with the error view while keeping the bottom bar visible; state 2
     * only shows a toast and leaves the list as it was; any other state is ignored.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> {
                empty_layout.showError(msg)
                relative_bottom.visibility = View.VISIBLE
            }

            2 -> toast(msg)

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }
}
