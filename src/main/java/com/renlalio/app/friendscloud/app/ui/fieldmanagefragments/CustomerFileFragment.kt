/*
 * Shows a paged, selectable list of customer archive records whose item layout, filter control and
 * bottom buttons change with the integer type given to newInstance. initView wires the header
 * menus, event-bus listeners and buttons, then setRecycleView builds the adapter and fetchData
 * asks the view model for page 1. dataObserver receives each page and passes it to loadData, which
 * fills listData and keeps checkeddata, the selected/total counter and the select-all box in step.
 * Filter state lives in filtrateInfo, paraBundle and groupIdAndOperatorId, and each filter change
 * goes through reset, which sets pageIndex back to 1 and reloads. getIds joins the selected
 * records into the id list sent to the audit, redistribution and reason screens.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.allen.library.SuperButton
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.flutter.PageRouter
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ArchivesListBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerFileViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FilterWindowUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.ReasonPopup
import com.renlalio.app.friendscloud.app.utils.Utils
import com.renlalio.app.friendscloud.app.widget.OptionSelect
import kotlinx.android.synthetic.main.friendscloud_fragment_customerfile.*
import org.prinolor.android.live.BaseListVo
import org.prinolor.android.utils.RxDataTool
import java.util.ArrayList
import java.util.HashMap

/**
 * Function: 客档列表
 */
class CustomerFileFragment : BaseFragment<CustomerFileViewModel>() {
    /**
     * Built once in setRecycleView over listData, so rows shown are exactly the rows loaded so
     * far.
     */
    var adapter: CommonRecyclerAdapter<ArchivesListBean.CustomArchivesListBean>? = null
    /**
     * Server-reported total, used as the denominator of the counter; it can be larger than
     * listData while further pages are unloaded.
     */
    var customArchivesCount = 0//客档总数
    /**
     * Group/operator filter sent with every fetch; null until the operator popup or team picker
     * sets it.
     */
    var groupIdAndOperatorId: DistributionoperatorBean? = null
    /**
     * Last confirmed operator choice, handed back to the popup so it reopens with that choice.
     */
    var lastBean: DistributionoperatorBean? = null
    /**
     * Rows from every loaded page; cleared when page 1 is requested or arrives.
     */
    var listData: ArrayList<ArchivesListBean.CustomArchivesListBean> = ArrayList()
    /**
     * Selected rows, holding the same objects as listData; membership is tested with contains, so
     * duplicates are never added.
     */
    var checkeddata: ArrayList<ArchivesListBean.CustomArchivesListBean> = ArrayList()
    /**
     * Screen mode; 4, 5, 6 and 7 get special handling below, and 1 or 2 use the operator popup for
     * filtering.
     */
    var type = 1
    /**
     * One-based page index; raised before a load-more request and lowered again when that page
     * comes back empty or fails.
     */
    var pageIndex = 1
    /**
     * Extra query parameters; also carries filtrateInfo and type to the filter screens, and is
     * replaced by the result extras on request 258.
     */
    var paraBundle: Bundle = Bundle() //筛选条件

    /**
     * Cached after the first fetch so later taps open the popup without a request.
     */
    var operatorList = arrayListOf<DistributionoperatorBean>()//运营人员列表
    var salesTeamList: ArrayList<SalesTeamBean> = ArrayList()

    /**
     * Indexed directly by archivesStatusVal, so that value must lie between 0 and 5.
     */
    var colorlist = arrayOf(R.color.friendscloud_houseinfo_color_0, R.color.friendscloud_houseinfo_color_1, R.color.friendscloud_houseinfo_color_2, R.color.friendscloud_houseinfo_color_3, R.color.friendscloud_houseinfo_color_4, R.color.friendscloud_houseinfo_color_5)

    companion object {
        // The type stored under "type" is read back in initView.
        fun newInstance(type: Int): CustomerFileFragment {
            val fragment = CustomerFileFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_customerfile
    }

    override fun setTitle(): String {
        // titleName must be set before the title is requested, as the !! throws on null.
        return titleName!!
    }

    override fun initView() {
        isInit = true
        // Falls back to 1 only when there are no arguments; a bundle lacking the key yields 0.
        type = arguments?.getInt("type") ?: 1
        emptylayout.setErrorClickListener { reset() }
        // Default range is the ALLTIME scope, whose two-element result gives the start and the
        // end.
        filtrateInfo.startTime = DateUtil.getDateScope(DateTypeEmum.getFormt("ALLTIME"))[0]
        filtrateInfo.endTime = DateUtil.getDateScope(DateTypeEmum.getFormt("ALLTIME"))[1]
        filtrateInfo.dateType = "ALLTIME"
        DateUtil.setTitleTime(filtrateInfo, tv_time as TextView)
        // Another screen posts a text message after assigning records; one containing the
        // assignment keyword reloads this list.
        LiveEventBus.get("distribution", String::class.java).observe(this, Observer { string: String? ->
            if (string != null) {
                if (string.contains("分配")) {
                    reset()
                }
            }

        })
        //确认无效成功
        LiveEventBus.get("invalid", String::class.java).observe(this, Observer { string: String? ->
            if (string != null) {
                if (string.contains("置为无效")) {
                    reset()
                }

            }
        })
        // Visible by default and hidden again for types 4 and 7.
        tvFilterGroup.visibility = View.VISIBLE
        when (type) {
            4 -> { //注册
                tvFilterGroup.visibility = View.GONE
                headerLayout?.getMenuTwoView()?.visibility = View.VISIBLE
                // Uses request code 258 like the filter screen, so its result passes through the
                // same onActivityResult branch.
                headerLayout?.getMenuTwoView()?.setOnClickListener { FragmentUtil.startNewFragmentForResult(getThisFragment() as Fragment, DistributionSettingFragment::class.java, paraBundle, 258) }
            }
            5 -> {//审核
                btnDismiss.visibility = View.VISIBLE
                btnDismiss.text = "驳回"
                btnCheckConfirm.text = "确认无效"
            }
            6 -> {//待分配
                btnCheckConfirm.text = "分配"
            }
            7 -> {//非我司
                tvFilterGroup.visibility = View.GONE
            }
        }
        headerLayout?.getMenuOneView()?.setOnClickListener {
            // Snapshots the current filter and type so the filter screen starts from them; type 7
            // opens a different filter screen.
            paraBundle.putSerializable("xgFilterKey", filtrateInfo)
            paraBundle.putInt("type", type)
            FragmentUtil.startNewFragmentForResult(getThisFragment() as Fragment, if (type == 7) FilterBooksFragment::class.java else FilterBookFragment::class.java, paraBundle, 258)
        }
        tvFilterGroup.setOnClickListener {
            // Types 1 and 2 filter by operator: the first tap fetches the list and dataObserver
            // opens the popup when it arrives; other types use sales teams, with isAll true only
            // right after fetching.
            if (type == 1 || type == 2) {
                if (operatorList.size > 0) {
                    setShowPop(operatorList)
                } else {
                    mViewModel.fetchOperatorData("2", true)
                }
            } else {
                if (salesTeamList.size > 0) {
                    teamSelected(false)
                } else {
                    mViewModel.getSalesTeamList(type)
                }
            }
        }
        btnCheckConfirm.setOnClickListener {
            if (checkeddata.size > 0) {

                // Type 5 submits the invalid-audit request directly; other types open
                // redistribution, with mode 2 for type 7 and 1 otherwise.
                if (type == 5) {
                    mViewModel.saveAuditInvalidApply(getIds())
                } else {
                    val bundle = Bundle()
                    bundle.putString("sellCustomArchivesIds", getIds())
                    bundle.putInt("type", if (type == 7) 2 else 1)
                    startActivityToFragment(RedistributionFragment::class.java, bundle)
                }
            } else {
                toast("请先选择客档！")
            }

        }
        btnDismiss.setOnClickListener {
            if (checkeddata.size > 0) {
                val bundle = Bundle()
                // reasonType is 3 for type 4 and 1 for every other type.
                bundle.putInt("reasonType", if (type == 4) 3 else 1)
                bundle.putString("sellCustomArchivesIds", getIds())
                startActivityToFragment(ReasonFragment::class.java, bundle)
            } else {
                toast("请先选择客档！")
            }
        }
        // The adapter must exist before the first fetch, since loadData notifies the list.
        setRecycleView()
        fetchData(true)
    }

    fun setRecycleView() {
        // Type 7 binds a different item layout.
        adapter = object : CommonRecyclerAdapter<ArchivesListBean.CustomArchivesListBean>(getThisContext(), listData, if (type == 7) R.layout.friendscloud_item_customerfile_other else R.layout.friendscloud_item_customerfile) {
            override fun convert(holder: ViewRecyclerHolder, item: ArchivesListBean.CustomArchivesListBean) {
                val ivEnterpriseMicroConversation = holder.getView<ImageView>(R.id.ivEnterpriseMicroConversation)
                // Icon state follows the user's work-chat enabled flag; a tap opens the
                // conversation page with this record's id and name.
                ivEnterpriseMicroConversation.isSelected = UserManager.getInstance().userInfo.workWechatIsEnable()
                ivEnterpriseMicroConversation.setOnClickListener {
                    val map: HashMap<String, String?> = java.util.HashMap()
                    map.put("sellCustomArchivesId", "${item.sellCustomArchivesId}")
                    map.put("name", item.archivesName)
                    map.put("roleType", "2")
                    map.put("isOpen", "${UserManager.getInstance().userInfo.workWechatFlag}")
                    PageRouter.openPageByUrl(context, "/conversationalRecordPage", map)
                }
                val cardView = holder.getView<View>(R.id.cardview)
                // Only the first row gets a 12 top margin, so the list starts below the header;
                // all rows get 8 at the sides.
                Utils.setMargins(getThisContext(), cardView, 8.toFloat(), if (holder.adapterPosition == 0) 12.toFloat() else 0.toFloat(), 8.toFloat(), 0.toFloat())
                val checkBox = holder.getView<CheckBox>(R.id.checkBox)
                // Views are recycled, so the check state is rebuilt from checkeddata on every
                // bind.
                checkBox.isChecked = checkeddata.contains(item)
                checkBox.setOnClickListener {
                    if (checkBox.isChecked) {
                        if (!checkeddata.contains(item)) {
                            checkeddata.add(item)
                        }
                    } else {
                        if (checkeddata.contains(item)) {
                            checkeddata.remove(item)
                        }
                    }
                    // Refreshes the counter and the select-all box after each toggle.
                    doCheckAndAllData()
                }
                ImageLoaderManager.loadImage(item.headImgUrl, holder.getView(R.id.ivHeader))
                // Type 4 rows and project-pool rows get a different owner label prefix than the
                // rest.
                holder.setText(R.id.tvCompany, if (type == 4 || item.isProjectPool == 1) {
                    "原属   " + item.merchantName
                } else {
                    "所属   " + item.merchantName
                }).setText(R.id.tvName, item.archivesName)
                        .setText(R.id.tvTel, item.archivesTel)
                        .setText(R.id.tvOperatorName, item.agentOperatorName).setText(R.id.tvOperatorTime, item.createTime)
                        .setText(R.id.btnTruthState, item.phoneCheck)
                        .setText(R.id.btnOperatorState, item.archivesStatus)
                        .setText(R.id.tvOverdueContent, item.overdueContent)
                val btnTruthState = holder.getView<SuperButton>(R.id.btnTruthState)
                // phoneCheckVal 0 draws grey text and stroke; any other value draws green.
                btnTruthState.setTextColor(if (item.phoneCheckVal == 0) Color.parseColor("#999999") else Color.parseColor("#57e177"))
                btnTruthState.setShapeStrokeColor(if (item.phoneCheckVal == 0) Color.parseColor("#b3aaaaaa") else Color.parseColor("#57e177")).setUseShape()
                val btnOperatorState = holder.getView<SuperButton>(R.id.btnOperatorState)
                // Type 2 skips status colouring and hides the status button with INVISIBLE, which
                // keeps its space in the row.
                if (type == 2) {//认筹列表

                } else {
                    btnOperatorState.setTextColor(getAColor(colorlist[item.archivesStatusVal]))
                    btnOperatorState.setShapeStrokeColor(getAColor(colorlist[item.archivesStatusVal])).setUseShape()
                }
                // Type 7 reuses the overdue line to show the project name; that line is shown only
                // for types 2 and 7.
                if (type == 7) {//非我司客档
                    holder.setText(R.id.tvOverdueContent, "楼盘   " + item.projectName)
                }
                (holder.getView<TextView>(R.id.tvOverdueContent)).visibility = if (type == 2 || type == 7) View.VISIBLE else View.GONE
                btnOperatorState.visibility = if (type == 2) View.INVISIBLE else View.VISIBLE
                holder.getView<View>(R.id.cardview).setOnClickListener {
                    // Type 7 cards do not open the record detail.
                    if (type != 7) {
                        val bundle = Bundle()
                        bundle.putInt("sellCustomArchivesId", item.sellCustomArchivesId)
                        bundle.putString("nickName", item.agentOperatorName)
                        startActivityToFragment(GuestRecordFragment::class.java, bundle)
                    }

                }
            }
        }
        emptylayout.setMode(3)
        emptylayout.setAdapter(adapter)
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            // Pull-to-refresh does nothing here; reloading happens through reset.
            override fun onRefresh() {
            }

            override fun onRefreshLoadMore() {
                // Page is raised first; loadData or showError lower it again if the page is empty
                // or fails.
                pageIndex++
                fetchData(false)
            }
        })

    }

    private fun fetchData(isShowLoading: Boolean) {
        // A loading fetch starts from scratch; a load-more fetch keeps the lists so the new page
        // is appended.
        if (isShowLoading) {
            bottomBarLayout.visibility = View.GONE
            emptylayout.showLoading()
            listData.clear()
            checkeddata.clear()
        }
        mViewModel.fetchCustomerFile(groupIdAndOperatorId, paraBundle, false, filtrateInfo, type, pageIndex)
    }

    override fun dataObserver() {
        // The select-all listener is set again on each response; it copies only loaded rows, so
        // with 20 of 53 loaded it shows 20/53.
        mViewModel.getCustomerLiveData()?.observe(this, Observer<ArchivesListBean> {
            customArchivesCount = it.customArchivesCount
            tvNumber.text = checkeddata.size.toString() + "/" + customArchivesCount
            checkAll.setOnClickListener {
                checkeddata.clear()
                if (checkAll.isChecked) {
                    checkeddata.addAll(listData)
                }
                tvNumber.text = checkeddata.size.toString() + "/" + customArchivesCount
                adapter?.adaperNotifyDataSetChanged()
            }
            loadData(it, it.customArchivesList)
        })
        // Replaces the cached operators and opens the popup at once, completing the first tap on
        // the filter.
        registerObservers(DistributionoperatorBean::class.java).observe(this, Observer<BaseListVo<DistributionoperatorBean>> {
            operatorList.clear()
            operatorList.addAll(it.data)
            setShowPop(operatorList)
        })
        // Each team entry becomes an id/name pair, and the picker opens with isAll true.
        registerObservers(SalesTeamBeanList::class.java).observe(this, Observer<BaseListVo<*>> {
            salesTeamList.clear()
            (it.data as List<SalesTeamBeanList>).forEach { data ->
                salesTeamList.add(SalesTeamBean(data.agentGroupId, data.agentGroupName))
            }
            teamSelected(true)
        })
    }

    private fun setShowPop(operatorList: ArrayList<DistributionoperatorBean>) {
        // Only a confirmed choice changes the filter and reloads; cancelling leaves it as it was.
        FilterWindowUtil.showDialog(activity as AppCompatActivity, tvFilterGroup, operatorList, lastBean) { bean, confirm ->
            if (confirm) {
                this.lastBean = bean
                this@CustomerFileFragment.groupIdAndOperatorId = bean
                setGroupText(tvFilterGroup, bean)
                reset()
            }
        }

    }

    /**
     * Shows "agent-operator" when an operator is chosen, otherwise only the agent name.
     */
    fun setGroupText(tv: TextView, lastBean: DistributionoperatorBean) {
        if (lastBean.selectInfo.operatorName != null) {
            tv.text = lastBean.agentName + "-" + lastBean.selectInfo.operatorName
        } else {
            tv.text = "${lastBean.agentName}"
        }
    }

    /**
     * Each pick builds a new filter bean holding only agentId; id -1 gets the name for "all".
     */
    private fun teamSelected(isAll: Boolean) {
        val select = OptionSelect(getThisActivity() as AppCompatActivity)
        select.setSalesTeamSelects(salesTeamList, isAll)
        select.setTeamSelectedListener { position, id, dictsName ->
            tvFilterGroup.text = dictsName
            groupIdAndOperatorId = DistributionoperatorBean()
            groupIdAndOperatorId!!.agentId = id.toInt()
            if (groupIdAndOperatorId!!.agentId == -1) {
                groupIdAndOperatorId!!.agentName = "全部"
            }
            reset()
        }
        // The picker preselects the current label, or the "all" label when the label is empty.
        select.show(if (RxDataTool.isNullString(tvFilterGroup.text.toString())) "全部" else tvFilterGroup.text.toString())
    }

    private fun loadData(it: ArchivesListBean, listdata: ArrayList<ArchivesListBean.CustomArchivesListBean>) {
        // Page 1 replaces the list; later pages append, so 20 rows on page 2 after 20 on page 1
        // give 40.
        if (pageIndex <= 1) {
            listData.clear()
            checkeddata.clear()
        }
        listData.addAll(listdata)
        // The bottom bar appears only when at least one row is loaded; otherwise the empty view is
        // shown.
        if (listData.size > 0) {
            setBottomLayout(it)
            if (pageIndex <= 1)
                emptylayout.listView.scrollToPosition(0)
            emptylayout.notifyDataSetChanged()
        } else {
            bottomBarLayout.visibility = View.GONE
            emptylayout.showEmpty()
        }
        doCheckAndAllData()
        // An empty page rolls pageIndex back, so after page 3 returns nothing the next load-more
        // asks for page 3 again.
        if (listdata.size <= 0) {
            pageIndex--
        }

    }

    /**
     * 注册状态且invalidMerchantFlag为1时才显示驳回按钮
     */
    private fun setBottomLayout(it: ArchivesListBean) {
        bottomBarLayout.visibility = View.VISIBLE
        when (type) {
            4 -> {
                btnDismiss.visibility = if (it.invalidMerchantFlag == 1) View.VISIBLE else View.GONE

            }
            5 -> {
                // Type 5 always shows the dismiss button.
                btnDismiss.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called after each load and each toggle to keep the counter and the select-all box
     * consistent.
     */
    fun doCheckAndAllData() {
        tvNumber.text = checkeddata.size.toString() + "/" + customArchivesCount
        // Select-all is ticked exactly when the selected count equals the loaded count; with both
        // at 0 it becomes ticked.
        if (checkeddata.size != listData.size) {
            if (checkAll.isChecked) {
                checkAll.isChecked = false
            }
        } else {
            if (!checkAll.isChecked) {
                checkAll.isChecked = true
            }
        }
    }

    override fun reset() {
        super.reset()
        // Page goes back to 1 before fetching, so loadData replaces the list rather than
        // appending.
        pageIndex = 1
        fetchData(true)
    }

    override fun showSuccess(state: Int, msg: String) {
        when (state) {
            // State 4 shows the result message; confirming posts the invalid event that initView
            // turns into a reload.
            4 -> {
                ReasonPopup.get(getThisContext(), msg).setOnConfirmListener {
                    LiveEventBus.get<String>("invalid").post("置为无效成功")
                }.showP()
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        when (state) {
            // States 2, 3, 4 and 6 only show a toast; state 5 reloads once its message is
            // confirmed.
            2, 3, 4 -> toastError(msg)
            5 -> {
                ReasonPopup.get(getThisContext(), msg).setOnConfirmListener {
                    reset()
                }.showP()
            }
            6 -> {
                toastError(msg)
            }
            else -> {
                // Other states count as list-load failures: on page 1 the error view replaces the
                // list, while on later pages the page is rolled back so load-more can retry.
                if (pageIndex == 1) {
                    emptylayout.showError(msg)
                    bottomBarLayout.visibility = View.GONE
                } else {
                    pageIndex--
                    emptylayout.onRefreshComplete()
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for code 258 applies; the filter info and the whole extras bundle
        // replace the current ones before the reload.
        if (requestCode == 258 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("xgFilterKey") as FilterInfo
            if (data != null) {
                paraBundle = data.extras!!
            }
            DateUtil.setTitleTime(filtrateInfo, tv_time as TextView)
            reset()
        }
    }

    fun getIds(): String {
        // Ids are joined by commas with none trailing: ids 11 and 12 give "11,12", and no
        // selection gives an empty string.
        val sb = StringBuilder()
        if (checkeddata.size > 0) {
            var i = 0
            while (i < checkeddata.size) {
                sb.append(if (i == checkeddata.size - 1) {
                    checkeddata[i].sellCustomArchivesId.toString()
                } else {
                    checkeddata[i].sellCustomArchivesId.toString() + ","
                })
                i++
            }
        }
        return sb.toString()
    }

    override fun finishFramager() {
        // In type 5 the host activity gets the loaded row count as dataSize before the screen
        // closes.
        if (type == 5) {
            val intent = Intent()
            intent.putExtra("dataSize", listData.size)
            activity!!.setResult(Activity.RESULT_OK, intent)
        }
        super.finishFramager()
    }

}
