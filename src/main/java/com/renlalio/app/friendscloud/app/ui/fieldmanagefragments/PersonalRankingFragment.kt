/*
 * Shows a ranking table split into a header ViewPager of column titles and a body ViewPager of
 * PersonalRankingDetailFragment pages, linked so the two move as a pair. The "type" argument is
 * read in setTitle and decides in initView whether five or two pages are built, each page index
 * doubling as its key in mTitleMap. Team picks from OptionSelect and date-filter results both
 * update shared state and then call resetData, which flags already-loaded pages to reload. The
 * sales team list is fetched only on the first picker request and cached in mList afterwards.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.view.View

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.BaseLinkPageChangeListener
import com.renlalio.app.friendscloud.app.adapter.BodyTableAdapter
import com.renlalio.app.friendscloud.app.adapter.HeadAdapter
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBean
import com.renlalio.app.friendscloud.app.mvvm.model.SalesTeamViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.widget.OptionSelect

import kotlinx.android.synthetic.main.friendscloud_fragment_personalranking.*

import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class PersonalRankingFragment : BaseFragment<SalesTeamViewModel>() {
    private var teamSelectedName: String? = null
    private var optionSelectType: OptionSelect? = null
    private val mFragmentList: ArrayList<BaseFragment<*>> = arrayListOf<BaseFragment<*>>()
    private val mList: MutableList<SalesTeamBean> = mutableListOf()
    var mAdapter: HeadAdapter? = null

    /**
     * Each array here holds eight entries written as four title/second-line pairs; an empty second
     * entry leaves that column with a single line.
     */
    private val mTitleMap =
        HashMap<Int, Array<String>>()//标题对应表，默认两行,可以不设置或者只有一行来实现单行表头和多行表头
    private val titleList = arrayListOf<String>()
    /**
     * Only used as the body pager's first item before the posted jump to the "position" argument.
     */
    private var current = 0
    /**
     * Selected team id, parsed from the "teamSelectedId" argument (default "-1") and replaced by
     * the picker's key; a non-numeric string makes toInt throw.
     */
    var type = -1

    //type 0：团队排行 1：个人排行
    private var whichType: String = "0"
    override fun setTitle(): String {
        // whichType is assigned here, and initView branches on it, so initView relies on setTitle
        // having run first; a missing arguments bundle throws.
        whichType = arguments!!.getString("type", "0")
        return if ("0" == whichType) {
            titleName
        } else {
            "置业顾问排行"
        }
    }

    override fun setCreatedLayoutViewId(): Int =
        R.layout.friendscloud_fragment_personalranking

    override fun initView() {


        // Default filter is the 30-day window: index 0 of getDateScope is the start and index 1 is
        // the end.
        filtrateInfo.dateType = "DAY30"
        filtrateInfo.startTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[0]
        filtrateInfo.endTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[1]

        teamSelectedName = arguments!!.getString("teamSelectedName", "全部")
        type = arguments!!.getString("teamSelectedId", "-1").toInt()
        tvFilterGroup.text = teamSelectedName
        DateUtil.setTitleTime(filtrateInfo, tv_time)

        tvFilterGroup.visibility = View.VISIBLE
        // The filter screen answers through onActivityResult, which swaps filtrateInfo and reloads
        // pages.
        headerLayout?.menuOneView?.setOnClickListener {
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
        }

        // For type "0" there are five pages with titles 0..4; otherwise there are two pages with
        // titles 0..1. Each detail fragment's index must match its title key.
        if ("0" == whichType) {
//        数据组装
            mFragmentList.add(PersonalRankingDetailFragment.newInstance(0, whichType))
            mFragmentList.add(PersonalRankingDetailFragment.newInstance(1, whichType))
            mFragmentList.add(PersonalRankingDetailFragment.newInstance(2, whichType))
            mFragmentList.add(PersonalRankingDetailFragment.newInstance(3, whichType))
            mFragmentList.add(PersonalRankingDetailFragment.newInstance(4, whichType))
            mTitleMap.put(
                0, arrayOf(
                    "条形码\n扫码量",
                    "",
                    "拓客\n扫码量",
                    "",
                    "验真量",
                    "",
                    "建档量",
                    ""
                )
            )
            mTitleMap.put(
                1, arrayOf(
                    "认购量",
                    "套",
                    "认购",
                    "万元",
                    "签约量",
                    "套",
                    "签约",
                    "万元"
                )
            )
            mTitleMap.put(
                2, arrayOf(
                    "二次",
                    "跟进率",
                    "客档",
                    "完整度",
                    "销经",
                    "评分率",
                    "不",
                    "满意量"
                )
            )
            mTitleMap.put(
                3, arrayOf(
                    "微聊咨询",
                    "人数",
                    "微聊回复",
                    "人数",
                    "微聊咨询",
                    "条数",
                    "微聊回复",
                    "条数"
                )
            )
            // Only two columns are labelled on this page; the trailing empty strings keep the
            // array at eight entries like the others.
            mTitleMap.put(
                4, arrayOf(
                    "企微\n关联率",
                    "",
                    "企微关联\n客档数",
                    "", "", "", "", ""
                )
            )
        } else {
            mFragmentList.add(PersonalRankingDetailFragment.newInstance(0, whichType))
            mFragmentList.add(PersonalRankingDetailFragment.newInstance(1, whichType))
//        数据组装
            mTitleMap.put(
                0, arrayOf(
                    "分享次数",
                    "",
                    "分享浏览",
                    "次数",
                    "分享获客",
                    "人数",
                    "",
                    ""
                )
            )
            mTitleMap.put(
                1, arrayOf(
                    "获客应",
                    "建档人数",
                    "获客转",
                    "建档人数",
                    "获客待",
                    "建档人数",
                    "获客",
                    "建档率"
                )
            )
        }


        // The header page count comes from mFragmentList.size, so the list must be filled before
        // this line.
        mAdapter = HeadAdapter(context, mFragmentList.size, mTitleMap)
        headerVP.adapter = mAdapter
        headerVP.pageMargin = ForPxTp.dip2px(context, 4f)
        headerVP.offscreenPageLimit = 2

        bodyVP.adapter = BodyTableAdapter(childFragmentManager, mFragmentList)
        bodyVP.currentItem = current
        bodyVP.offscreenPageLimit = 2
        // Registered on both pagers with the arguments swapped, pairing header and body pages in
        // both directions.
        bodyVP.addOnPageChangeListener(BaseLinkPageChangeListener(bodyVP, headerVP))
        headerVP.addOnPageChangeListener(BaseLinkPageChangeListener(headerVP, bodyVP))
        if (tvFilterGroup != null) {//有团队选择时才去注册销售列表接口
            tvFilterGroup.setOnClickListener {
                showWindow()
            }

        }
        // Marked initialised before the deferred jump, so resetData treats this screen as loaded.
        isInit = true
        val position = getInt("position", 0)
        // Posted so the animated move to the requested page runs after the pager's current layout
        // pass.
        bodyVP.post(Runnable { bodyVP.setCurrentItem(position, true) })
    }

    override fun dataObserver() {
        // Fires after getSalesTeamList; the list is rebuilt from scratch and the picker opens with
        // isAll true. A null result is ignored.
        mViewModel!!.mutableLiveData.observe(this) {
            if (it != null) {
                mList.clear()
                it.forEach { bean ->
                    mList.add(SalesTeamBean(bean.agentGroupId, bean.agentGroupName))
                }
                TeamSelected(true)
            }
        }


    }

    /**
     * A new OptionSelect is built on each call. The picker opens on the current label, or on "全部"
     * when that label is blank.
     */
    private fun TeamSelected(isAll: Boolean) {
        optionSelectType = OptionSelect(thisActivity)
        optionSelectType!!.setSalesTeamSelects(mList, isAll)
        optionSelectType!!.setTeamSelectedListener { _, key, s ->
            if (tvFilterGroup != null) {//有团队选择时显示
                tvFilterGroup.text = s
            }
            // The key is parsed to Int, so a non-numeric key throws before resetData runs.
            type = key.toInt()
            resetData()

        }

        optionSelectType!!
            .show(if (RxDataTool.isNullString(tvFilterGroup.text.toString())) "全部" else tvFilterGroup.text.toString())
    }

    override fun showError(state: Int, msg: String) {
        when (state) {
            else -> {
                toastError(msg)
            }
        }
    }

    fun resetData() {
        // Only pages that have already initialised are flagged; the visible one is refreshed at
        // once by reassigning its visibility hint.
        mFragmentList.forEach {
            if (it.isInit) {
                it.shouldReset = true
                if (it.userVisibleHint) { //要刷新的是当前可见页，主动触发刷新
                    it.userVisibleHint = true
                }
            }

        }
    }

    fun showWindow() {
        // With a cached list the picker opens directly; otherwise the list is fetched and
        // dataObserver opens the picker once it arrives.
        if (mList.size > 0) {
            TeamSelected(false)
        } else {
            mViewModel!!.getSalesTeamList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the filter request is handled; a null intent here would throw on
        // data!!.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            resetData()
        }


    }
}
