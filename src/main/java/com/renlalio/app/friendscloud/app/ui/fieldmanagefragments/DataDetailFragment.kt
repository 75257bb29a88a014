/*
 * Shows a chart and a sortable four-column list for one building project, filtered by an agent
 * group and by filtrateInfo. initView reads the project id, wires the controls and calls
 * fetchDataLine. When the chart data arrives, its observer requests the list with the current
 * agentGroupId, sort and order. The list observer then fills the adapter and redraws the four sort
 * icons. Tapping a column header refetches only the list. Picking a group or returning from the
 * filter screen reloads the chart, and the list follows from it.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import com.renlalio.app.friendscloud.app.listerers.OptionListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.DataDetailAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DataDetailLineBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DataDetailListBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList
import com.renlalio.app.friendscloud.app.mvvm.model.DataDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.OptionSelect
import kotlinx.android.synthetic.main.friendscloud_fragment_datadetail.*
import org.prinolor.android.utils.RxDataTool

class DataDetailFragment : BaseFragment<DataDetailViewModel>() {

    /**
     * Stays -1 until a group is picked in the selector, and is sent as-is to both fetches and to
     * the detail screen.
     */
    private var agentGroupId:Int = -1//渠道分组

    /**
     * Its value minus one is the index into mCbList of the header whose icon shows the current
     * order.
     */
    private var sort = 1//排序字段 1-4

    private var order = "DESC"//排序方式 asc desc

    /**
     * Must come from the "buildingProjectId" argument, because initView ends with fetchDataLine,
     * which reads it.
     */
    private lateinit var buildingProjectId: String

    private lateinit var mAdapter: DataDetailAdapter

    private lateinit var optionSelectType: OptionSelect

    /**
     * An empty list means the groups are not loaded yet, so teamSelectedWindow fetches them
     * instead of opening the selector.
     */
    private val mList=  ArrayList<SalesTeamBean>()

    /**
     * The adapter holds this same list, so the observer clears and refills it in place rather than
     * replacing it.
     */
    private val mDataList=  ArrayList<DataDetailListBean.PageListBean>()

    private val mCbList: MutableList<ImageView> = ArrayList()

    var buildingProjectName:String=""

    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_datadetail

    override fun setTitle(): String {
       // Also stores the name, because the detail screen receives it in its bundle.
       buildingProjectName= arguments?.getString("buildingProjectName","")?:""
        return buildingProjectName
    }

    override fun initView() {

        arguments?.let {
            it.getString("buildingProjectId")?.let { id -> buildingProjectId = id }
        }

        DateUtil.setTitleTime( filtrateInfo,this.tv_time)

        tvFilterGroup.visibility=View.VISIBLE

        tv_houses.setText("系统数据")

        recyclerview.isNestedScrollingEnabled=false
        mAdapter= DataDetailAdapter(mDataList)
        recyclerview.layoutManager=LinearLayoutManager(thisContext)
        recyclerview.adapter=mAdapter

        tvFilterGroup.setOnClickListener {
            teamSelectedWindow()
        }

        rl_one.setOnClickListener {
           fetchNewDataList(1)
        }
        rl_two.setOnClickListener {
            fetchNewDataList(2)
        }
        rl_three.setOnClickListener {
            fetchNewDataList(3)
        }
        rl_four.setOnClickListener {
            fetchNewDataList(4)
        }

        // The add order must match rl_one to rl_four, because the list observer picks the icon at
        // index sort-1.
        mCbList.add(cb_one)
        mCbList.add(cb_two)
        mCbList.add(cb_three)
        mCbList.add(cb_four)

        tv_checkdetail.setOnClickListener {

            val bundle=Bundle()
            bundle.putInt("agentGroupId",agentGroupId)
            bundle.putString("agentGroupName",tvFilterGroup.text.toString())
            bundle.putString("buildingProjectId",buildingProjectId)
            bundle.putString("buildingProjectName",buildingProjectName)
            // The detail screen gets the current group, project and filter, so it opens with the
            // same selection.
            bundle.putSerializable("xgFilterKey",filtrateInfo)
            startActivityToFragment(CheckDataDetailFragment::class.java,bundle)
        }

        headerLayout?.getMenuOneView()?.setOnClickListener {
            FragmentUtil.startForResultFilter(thisFragment as Fragment, filtrateInfo )
        }

        imagefullscreen.setOnClickListener {
            suitLinesView.toHoriFragment()
        }

        // Retrying reloads the chart, and the list reload then follows from the chart observer.
        emptyLayout.setErrorClickListener(View.OnClickListener { fetchDataLine() })

        fetchDataLine()
    }

    private fun fetchDataLine(){
        emptyLayout.showLoading()
        // The chart request always passes 1 in that position, whatever the list sort is.
        mViewModel.fetchDataLine(buildingProjectId,agentGroupId,1,filtrateInfo)
    }

    /**
     * 请求最新列表
     */
    private fun fetchNewDataList(sortType:Int){

        // A new column starts at DESC, and the same column flips the order. With sort=2 DESC,
        // tapping rl_two gives ASC, while tapping rl_three gives sort=3 DESC.
        if(sort!=sortType){
            sort=sortType
            order="DESC"
        }else{
            order= if("DESC"==order) "ASC" else "DESC"
        }

        mViewModel.fetchDataList(buildingProjectId,agentGroupId,sort,order,true,filtrateInfo)

    }

    override fun dataObserver() {

        registerObserver(DataDetailLineBean::class.java).observe(this, Observer {

            // The chart result triggers the list fetch, so every chart reload also refreshes the
            // list with the current sort and order.
            mViewModel.fetchDataList(buildingProjectId,agentGroupId,sort,order,false,filtrateInfo)

            suitLinesView.setBtnWidth(95).setChartListModel(it.ddModel).build()
        })

        registerObserver(DataDetailListBean::class.java).observe(this, Observer {
            emptyLayout.showView()
            mDataList.clear()
            mDataList.addAll(it.pageList)
            mAdapter.adaperNotifyDataSetChanged()

            // With sort=3 and ASC, index 2 gets the left-switch icon and indexes 0, 1 and 3 get
            // the none icon.
            if(mCbList.size>0){
                for (i in 0..(mCbList.size -1))
                    if(sort-1==i){
                        if("DESC"==order){
                            mCbList.get(i).setImageResource(R.mipmap.friendscloud_ic_right_switch)
                        }else{
                            mCbList.get(i).setImageResource(R.mipmap.friendscloud_ic_left_switch)
                        }

                    }else{
                        mCbList.get(i).setImageResource(R.mipmap.friendscloud_ic_none_filter)
                    }
            }
        })

        //渠道分组
        registerObservers(SalesTeamBeanList::class.java).observe(this, Observer {
            // Rebuilt from each response, then the selector opens at once with isAll true. Later
            // taps reuse the list through teamSelected(false).
            mList.clear()

            for (item in it.data){
                mList.add(SalesTeamBean(item.agentGroupId,item.agentGroupName))
            }

            teamSelected(true)

        })


    }

    private fun teamSelected(isAll:Boolean?){
        // A new selector is built on every call, and the !! on isAll throws if null is passed.
        optionSelectType= OptionSelect(thisActivity as AppCompatActivity)
        optionSelectType.setSalesTeamSelects(mList,isAll!!)
        optionSelectType.setTeamSelectedListener(OptionListener { level, id, value ->

            if (tvFilterGroup != null) {
                tvFilterGroup.setText(value)
            }
            // The selected id is parsed to an Int, and fetchDataLine then reloads the chart for
            // that group.
            agentGroupId=id.toInt()

            fetchDataLine()

        })
        // Preselects the current group label, or "全部" when the label is blank.
        optionSelectType.show(if(RxDataTool.isNullString(tvFilterGroup.text.toString())) "全部" else tvFilterGroup.text.toString())
    }

    override fun showError(state: Int, msg: String) {
        // State 1 replaces the page with the error view, and any other state only shows a toast.
        if(state==1){
            emptyLayout.showError(msg)
        }else{
            toast(msg)
        }
    }

    private fun teamSelectedWindow(){
        // On the first tap the groups are fetched, and the SalesTeamBeanList observer opens the
        // selector once they arrive.
        if(mList.size>0){
            teamSelected(false)
        }else{
            mViewModel.fetchSalesTeamList(buildingProjectId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for FilterTimeFragment.FilterRequest is handled, and data!! expects
        // the result intent to carry "xgFilterKey".
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) { // 筛选条件
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime( filtrateInfo,this.tv_time)
            fetchDataLine()
        }
    }


}
