/*
 * Shows a paged list of orders loaded through AllOrderModel and filtered by a GeneralParameters
 * object. The filter starts with the ALLTIME date scope and is replaced by whatever
 * CustomFilterFragment returns. initView wires refresh and load-more, builds the row adapter and
 * makes the first request. Each AllOrderBean page then arrives in dataObserver, or a failure
 * arrives in showError, and both adjust the shared pageIndex. When roleType is 2, rows carry
 * checkboxes that track one chosen order in clickMyTradeId, which the distribution button in
 * onClick needs.
 */
package com.dalreria.salesTools.app.old.ui.fragments.common

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.emum.RoreType
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.AllOrderBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.OrderBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.mode.common.AllOrderModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.CustomFilterFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.OrderDistributionFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class AllOrderFragment : BaseFragment<AllOrderModel>() {
    override fun setCreatedLayoutViewId()= R.layout.yjsales_fragment_all_order

    /**
     * Backing list of the adapter: page 1 replaces its contents and later pages are appended.
     */
    private  val  datas = ArrayList<OrderBean>()
    private var adapter: CommonRecyclerAdapter<OrderBean>? = null
    /**
     * One-based page of the latest request; load-more raises it before requesting, and an empty or
     * failed later page lowers it again.
     */
    private var pageIndex = 1
    private var filterinfo = GeneralParameters()
    /**
     * The row checkbox clicked last, kept so that clicking another row can uncheck it.
     */
    var checkBox:CheckBox?=null
    /**
     * Zero means no order is selected; the distribution action refuses to start while it is zero.
     */
    var clickMyTradeId=0
    private var roleType=1
    override fun initView() {

        filterinfo?.timeType=9
        // dateScope[0] is used as the start time and dateScope[1] as the end time of the default
        // filter.
        val dateScope = DateUtil.getDateScope(DateTypeEmum.ALLTIME)
        filterinfo?.startTime=dateScope[0]
        filterinfo?.endTime =dateScope[1]
        // Consultants get roleType 1 and every other merchant role gets 2; the adapter and the
        // distribution button branch on this value.
        roleType = if(IConstant.getInstance().merchantBean.roleType ==RoreType.CONSULTANT.ecode) 1
        else 2
        // Sends the current filter to CustomFilterFragment; the edited copy comes back in
        // onActivityResult under AttributeInterface.filterRequest.
        headerLayout?.menuOneView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("customFilter", filterinfo)
            bundle.putInt("requestType", 7)
            FragmentUtil.startNewFragmentForResult(thisFragment, CustomFilterFragment::class.java,  bundle, AttributeInterface.filterRequest)

        }
        // Retrying after an error restarts from page 1 with the full loading view.
        view!!.findViewById<EmptyLayout>(R.id.empty_layout).setErrorClickListener{
            pageIndex=1
            requestData(true)
        }
        view!!.findViewById<EmptyLayout>(R.id.empty_layout).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                requestData(false)
            }

            override fun onRefreshLoadMore() {
                pageIndex++
                requestData(false)
            }
        })

        setOnClickListener(R.id.tv_Distribution)
        adapter = object : CommonRecyclerAdapter<OrderBean>(R.layout.yjsales_item_all_order, datas) {
            override fun convert(helper: ViewRecyclerHolder, item: OrderBean?) {
                // Consultants see no seller column and no selection checkbox, so the selection
                // block below runs only for roleType 2.
                if (roleType==1){
                    helper.getView<TextView>(R.id.tv_seller).visibility=View.GONE
                    helper.getView<TextView>(R.id.tv_sellers).visibility=View.GONE
                    helper.getView<CheckBox>(R.id.check_item).visibility=View.GONE
                }else{
                    helper.setText(R.id.tv_seller,item?.seller)
                    // A seller equal to this marker text is drawn in red and any other seller in
                    // grey.
                    if ("无归属" ==item?.seller){

                        helper.setTextColor(R.id.tv_seller,Color.parseColor("#ff5a49"))
                    }else{
                        helper.setTextColor(R.id.tv_seller,Color.parseColor("#999999"))
                    }
                    helper.getView<View>(R.id.line).visibility=View.GONE
                    helper.getView<TextView>(R.id.tv_remind).visibility=View.GONE
                    if (item?.isRemind==1){
                        helper.getView<View>(R.id.line).visibility=View.VISIBLE
                        helper.getView<TextView>(R.id.tv_remind).visibility=View.VISIBLE
                    }else{
                        helper.getView<View>(R.id.line).visibility=View.GONE
                        helper.getView<TextView>(R.id.tv_remind).visibility=View.GONE
                    }
                     val checkItem = helper.getView<CheckBox>(R.id.check_item)
                    // Holders are recycled, so the checked state is rebuilt from clickMyTradeId on
                    // every bind instead of being kept in the view.
                    if (item?.myTradeId==clickMyTradeId){
                        checkItem.isChecked = true
                    }else{
                        checkItem.isChecked = false
                    }
                     // Clicking the same checkbox as last time toggles the selection, and its id
                     // becomes 0 when unchecked. Clicking a different checkbox checks it, unchecks
                     // the previous one and takes its id. For example, if row A (id 5) is clicked
                     // and then row B (id 8), A is cleared and clickMyTradeId becomes 8.
                     checkItem.setOnClickListener {
                         if(null != checkBox&& checkBox==checkItem){
                             if(!checkItem.isChecked){
                                 checkItem.isChecked = false
                                 clickMyTradeId = 0
                             }else{
                                 checkItem.isChecked = true
                                 clickMyTradeId = item?.myTradeId!!
                             }
                         }else{
                             checkItem.isChecked = true
                             checkBox?.isChecked = false
                             clickMyTradeId = item?.myTradeId!!
                         }
                         checkBox = checkItem

                     }

                }

                // The bottom reminder area is hidden only when isRemind is exactly 0; a null value
                // falls into the else branch and shows it.
                val line = helper.getView<View>(R.id.line)
                val relativeBottom = helper.getView<RelativeLayout>(R.id.relative_bottom)
                val imageRedicon = helper.getView<ImageView>(R.id.image_redicon)

                line.visibility=View.GONE
                relativeBottom.visibility=View.GONE
                imageRedicon.visibility=View.GONE
                if (item?.isRemind==0){
                    line.visibility=View.GONE
                    relativeBottom.visibility=View.GONE
                    imageRedicon.visibility=View.GONE
                }else{
                    line.visibility=View.VISIBLE
                    relativeBottom.visibility=View.VISIBLE
                    // Within a visible reminder area, the red icon appears only when isRed is 1.
                    if (item?.isRed==1){
                        imageRedicon.visibility=View.VISIBLE
                    }else{
                        imageRedicon.visibility=View.GONE
                    }
                }
                helper.setText(R.id.tv_roomCode, item?.roomCode)
                helper.setText(R.id.tv_orderType, item?.orderTypeStr)
                helper.setText(R.id.tv_customerInfo, item?.customerInfo)
                helper.setText(R.id.tv_remind, item?.remind)
                // Hides the red icon on this view at once, then opens RemindFragment with the
                // order's type, id, status text and reminder text.
                relativeBottom.setOnClickListener {
                    imageRedicon.visibility=View.GONE
                    val bundle = Bundle()
                    bundle.putInt("orderType", item?.orderType!!)
                    bundle.putInt("myTradeId", item.myTradeId!!)
                    bundle.putString("infoStatus", item.orderTypeStr)
                    bundle.putString("title", item.remind)
                    startActivityToFragment(RemindFragment::class.java, bundle)
                }
                // Tapping anywhere on the row opens the order details for this order type and
                // trade id.
                helper.getConvertView().setOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt("orderType", item?.orderType!!)
                    bundle.putInt("myTradeId", item.myTradeId!!)
                    startActivityToFragment(OrderDetailsFragment::class.java, bundle)
                }
            }
        }
        // The EmptyLayout's inner list needs a layout manager before the adapter can lay out rows.
        view!!.findViewById<EmptyLayout>(R.id.empty_layout).listView.layoutManager = LinearLayoutManager(thisContext)
        view!!.findViewById<EmptyLayout>(R.id.empty_layout).setAdapter(adapter)

        requestData(true)

        // The "refreshorder" event reloads from the first page without the full loading view.
        LiveEventBus.get<String>("refreshorder").observe(this) {
            pageIndex = 1
            requestData(false)
        }

    }
    /**
     * The full loading view is shown only for the first load, an error retry and a filter change;
     * pull-to-refresh and load-more keep the list visible. Results come back through dataObserver
     * or showError.
     */
    private fun requestData(isShowLoading: Boolean) {
        if (isShowLoading){
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).showLoading()
        }

        mViewModel.getallorderdatalistc(pageIndex,
            filterinfo)
    }

    override fun dataObserver() {


        // Each page result ends the loading or refresh state before the list is updated.
        registerObserver(AllOrderBean::class.java).observe(this) { bean ->
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).showView()
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).onRefreshComplete()
            // A first page replaces the list and drops the selection, because the chosen order may
            // no longer be present.
            if (pageIndex == 1) {
                clickMyTradeId=0
                datas.clear()
            }
            datas.addAll(bean.dataList)
            // The empty view is shown only when page 1 returns no rows; an empty later page leaves
            // the existing rows on screen.
            if (pageIndex == 1 && datas.size == 0) {
                view!!.findViewById<EmptyLayout>(R.id.empty_layout).showEmpty()
            }else{
                adapter?.adaperNotifyDataSetChanged()
            }

            // An empty later page means nothing more to load, so the index steps back. For
            // example, if page 3 is empty, pageIndex returns to 2 and the next load-more asks for
            // page 3 again.
            if (bean.dataList != null && bean.dataList.size == 0 && pageIndex>=2) {
                pageIndex--
            }
            // The distribution button appears only for roleType 2 when at least one order is
            // listed.
            if(roleType ==2 &&!datas.isEmpty()){
                view!!.findViewById<TextView>(R.id.tv_Distribution).visibility =View.VISIBLE
            }else{
                view!!.findViewById<TextView>(R.id.tv_Distribution).visibility =View.GONE
            }

        }
    }

    @SingleClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_Distribution->{
                // Distribution needs a selected order; otherwise the user is asked to pick one.
                if (clickMyTradeId==0){
                    toast("请选择订单数据")
                }else{
                    val bundle = Bundle()
                    bundle.putInt("myTradeId", clickMyTradeId)
                    startActivityToFragment(OrderDistributionFragment::class.java, bundle)
                }
            }
        }

    }
    /**
     * The error view replaces the screen only when the first page failed and nothing is listed.
     * Otherwise the rows stay, the refresh spinner stops, and a failed load-more lowers pageIndex
     * so that the same page is requested again.
     */
    public override fun showError(state: Int, msg: String) {
        if (pageIndex ==1 && datas.size == 0) {
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).showError(msg)
        }else{
            if (pageIndex > 1) pageIndex--
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).onRefreshComplete()
        }
    }
    /**
     *
     * 筛选返回
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode== Activity.RESULT_OK && requestCode==AttributeInterface.filterRequest){
            // The returned filter replaces the current one, and loading restarts from page 1 at
            // the top of the list.
            filterinfo = data?.getSerializableExtra("customFilter") as GeneralParameters
            pageIndex = 1
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).listView.scrollToPosition(0)
            requestData(true)

        }

    }
    /**
     * Title text shown in the header for this screen.
     */
    public override fun setTitle(): String {
        return "全部订单"
    }
}
