/*
 * Lists one operator's overdue-to-sign clients for one of three time ranges and lets each row fold
 * out its overdue reasons. initView reads the operator and range from the arguments, checks the
 * matching radio button, builds the row adapter over listData and sends the first request. A radio
 * click changes timeType and requests again. Responses arrive through the observers in
 * dataObserver: the client list refills listData, and a reasons response refills listDatas, which
 * is the list of the row expanded most recently.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.OverdueSign
import com.renlalio.app.friendscloud.app.mvvm.eneitys.OverduetoSignedReasons
import com.renlalio.app.friendscloud.app.mvvm.model.OverdueSignClintModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.PreRadioButton

class OverdueSignClintFragment :BaseFragment<OverdueSignClintModel>(){
    private val listData = ArrayList<OverdueSign>()
    private var timeType: String = "1" //7天内 7至30天 30天以上
    private var operatorId: Int? = null
    private var curView: PreRadioButton? = null
    private var preView: PreRadioButton? = null
    private var operatorName: String? = null
    private var agentGroupId: Int? = null
    private var adapter: CommonRecyclerAdapter<OverdueSign>? = null
    /**
     * A fresh list is made on each expand, and the reasons observer fills whichever list this
     * field holds when the response arrives.
     */
    var listDatas=ArrayList<OverduetoSignedReasons>()
    var adapters: CommonRecyclerAdapter<OverduetoSignedReasons>? = null
    var LOAD_INIT = 0
        private set
    val LOAD_TIME = 1
    /**
     * searchType starts at LOAD_INIT and becomes LOAD_TIME on the first radio click; nothing here
     * sets it back, so every later list response goes through the toggle in loadReportData.
     */
    private var searchType = LOAD_INIT
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_unsignedsubscriptiondetail
    }

    override fun setTitle(): String? {
        // With type 1 the title is the name followed by the fixed text; any other type, including
        // a missing one read as 0, inserts the bracketed suffix between them.
        return "${arguments?.getString("operatorName")}${
        if (arguments?.getInt("type") == 1) "" else "(离职)"}逾期签约客户"
    }

    override fun initView() {
        operatorId = arguments?.getInt("operatorId")
        operatorName = arguments?.getString("operatorName")
        agentGroupId = arguments?.getInt("agentGroupId")
         // A missing timeType argument falls back to "1".
         timeType = if (arguments?.getString("timeType") == null) "1" else arguments?.getString("timeType")!!
        // A timeType other than 1, 2 or 3 leaves curView null and no button checked; a later radio
        // click still works because curView == v is then false.
        when(timeType){
            "1"->
              { curView = view?.findViewById(R.id.rb_seven_day)
                  view?.findViewById<PreRadioButton>(R.id.rb_seven_day)!!.isChecked = true
              }
            "2"->{
                curView = view?.findViewById(R.id.rb_seven_to_thirty)
                view?.findViewById<PreRadioButton>(R.id.rb_seven_to_thirty)!!.isChecked = true
            }
            "3"->{
               view?.findViewById<PreRadioButton>(R.id.rb_above_thity)!!.isChecked = true
                curView = view?.findViewById(R.id.rb_above_thity)
            }

        }

        // The error view's retry runs the same request with the current timeType.
        view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.setErrorClickListener(View.OnClickListener{  requestData()  })
         setOnClickListener(R.id.rb_above_thity,R.id.rb_seven_to_thirty,R.id.rb_seven_day)
        // The adapter keeps the listData instance itself, so the observer must refill that list
        // rather than replace it.
        adapter = object : CommonRecyclerAdapter<OverdueSign>(
            getThisContext(),
            listData,
            R.layout.friendscloud_item_overdusign
        ) {
            override fun convert(holder: ViewRecyclerHolder, item: OverdueSign?) {
                holder.setText(R.id.tv_customName, item?.customName)
                holder.setText(R.id.tv_customTel, item?.customTel)
                holder.setText(R.id.tv_overdueSituation, item?.overdueSituation)
                holder.setText(R.id.tv_appointContractDates, item?.appointContractDate)
                holder.setText(R.id.tv_houseNumbers, item?.houseNumber)
                (holder.getView(R.id.linear_show) as LinearLayout).visibility=View.GONE
                (holder.getView(R.id.linear_reason) as LinearLayout).visibility=View.GONE
                // Each bind first hides the toggle row, reason area, divider and inner list,
                // because recycled views keep the visibility set for an earlier item.
                holder.getView<View>(R.id.view_line).visibility=View.GONE
                (holder.getView(R.id.rec_sign) as RecyclerView).visibility=View.GONE
                // isExpand true means folded here: the row shows the prompt to view reasons. False
                // shows the reason area with the current shared adapters, plus the divider when
                // listDatas is non-empty.
                if (item?.isExpand!!){
                    (holder.getView(R.id.linear_reason) as LinearLayout).visibility=View.GONE
                    (holder.getView(R.id.tv_show) as TextView).setText("点击查看逾期原因")
                } else {
                    (holder.getView(R.id.linear_reason) as LinearLayout).visibility=View.VISIBLE
                    (holder.getView(R.id.tv_show) as TextView).setText("点击收起")
                    (holder.getView(R.id.rec_sign) as RecyclerView).adapter = adapters
                    (holder.getView(R.id.rec_sign) as RecyclerView).visibility=View.VISIBLE
                    if (listDatas.size!=0) holder.getView<View>(R.id.view_line).visibility=View.VISIBLE
                }
                // Only rows with isDrop 1 show the toggle row, so other rows cannot be expanded.
                if (item?.isDrop ==1){
                    (holder.getView(R.id.linear_show) as LinearLayout).visibility=View.VISIBLE
                }
                (holder.getView(R.id.linear_show) as LinearLayout).setOnClickListener {
                    // listDatas here still refers to the list of the previous expand, since it is
                    // replaced only further down.
                    if (listDatas.size==0){
                        holder.getView<View>(R.id.view_line).visibility=View.GONE
                        (holder.getView(R.id.rec_sign) as RecyclerView).visibility=View.GONE
                    }else{
                        holder.getView<View>(R.id.view_line).visibility=View.VISIBLE
                        (holder.getView(R.id.rec_sign) as RecyclerView).visibility=View.VISIBLE
                    }
                    // Folded to unfolded: flip isExpand to false, give the row a new list and
                    // adapter, attach them and request the reasons by orderId, which must be
                    // non-null.
                    if (item.isExpand) {
                        item.isExpand = false
                        (holder.getView(R.id.linear_reason) as LinearLayout).visibility = View.VISIBLE
                        (holder.getView(R.id.tv_show) as TextView).setText("点击收起")
                        (holder.getView(R.id.rec_sign) as RecyclerView).visibility = View.VISIBLE
                        // Each expand gives this row its own list; the reasons response fills
                        // the list of the row expanded last.
                        listDatas = ArrayList()
                        adapters = object : CommonRecyclerAdapter<OverduetoSignedReasons>(
                            getThisContext(),
                            listDatas,
                            R.layout.friendscloud_item_sign_clint
                        ) {
                            override fun convert(holders: ViewRecyclerHolder, items: OverduetoSignedReasons?) {
                                holders.setText(R.id.tv_name, items!!.operatorName)
                                holders.setText(R.id.tv_reasonContent, items.reasonContent)
                                val createTime = items.createTime
                                // createTime is split by spaces into date, time and a third part
                                val split = createTime.split(" ")
                                // For a createTime of "A B C", tv_year shows A, tv_time_data B and
                                // tv_time C; fewer than three space-separated parts throws.
                                holders.setText(R.id.tv_time_data, split[1])
                                holders.setText(R.id.tv_year, split[0])
                                holders.setText(R.id.tv_time, split[2])
                                holders.getView<View>(R.id.view_line).visibility = View.INVISIBLE
                                holders.getView<View>(R.id.view_lines).visibility = View.INVISIBLE
                                // Timeline connectors: with three reasons, position 0 hides its
                                // upper line and position 2 hides its lower line, since 3 - 2 ==
                                // 1; the middle item shows both.
                                if (holders.adapterPosition == 0) {
                                    holders.getView<View>(R.id.view_line).visibility = View.INVISIBLE
                                } else {
                                    holders.getView<View>(R.id.view_line).visibility = View.VISIBLE
                                }
                                if (data.size - holders.adapterPosition == 1) {
                                    holders.getView<View>(R.id.view_lines).visibility = View.INVISIBLE
                                } else {
                                    holders.getView<View>(R.id.view_lines).visibility = View.VISIBLE
                                }
                            }
                        }
                        (holder.getView(R.id.rec_sign) as RecyclerView).adapter = adapters
                        mViewModel.getoverduetosignedreasons(item.orderId!!)
                    } else {
                        // Unfolded to folded only hides the views; nothing is requested and the
                        // loaded list stays attached.
                        item.isExpand = true
                        (holder.getView(R.id.linear_reason) as LinearLayout).visibility = View.GONE
                        (holder.getView(R.id.rec_sign) as RecyclerView).visibility = View.GONE
                        (holder.getView(R.id.tv_show) as TextView).setText("点击查看逾期原因")
                    }

                }

            }
        }
        // The layout manager is set before the adapter so the inner list can lay out rows on the
        // first data.
        view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.listView.layoutManager = LinearLayoutManager(getThisContext())
        view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.setAdapter(adapter)
        requestData()
    }
    /**
     * The three radio buttons were registered through setOnClickListener in initView.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.rb_above_thity,R.id.rb_seven_to_thirty,R.id.rb_seven_day ->{
                // Clicking the already-selected range sends no request.
                if (curView == v) return
                searchType = LOAD_TIME
                curView = v as PreRadioButton
                // The button's tag must be a String, or the cast throws; that tag becomes the
                // timeType sent in the request.
                timeType=v.getTag() as String
                requestData()
            }

        }
    }

    fun loadReportData() {
        if (searchType == LOAD_TIME) {
            // Runs only after a radio click, so curView has been set by then.
            curView!!.myToggle()
            preView = curView
        }
    }
   private  fun requestData(){
       // The empty layout switches to its normal view before the request so that an earlier empty
       // or error state is cleared.
       view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.showView()
       // operatorId, operatorName and agentGroupId must be present, since each is forced non-null.
       mViewModel.getsubscriptionnotsigneddetail(timeType,operatorId!!,operatorName!!,agentGroupId!!)
   }

    override fun dataObserver() {
        registerObservers(OverdueSign::class.java)
            .observe(this, Observer { response ->
                listData.clear()
                // Clearing and refilling the shared list, then notifying, shows the new rows; an
                // empty response then switches to the empty state.
                listData.addAll(response.data)
                adapter?.adaperNotifyDataSetChanged()
                loadReportData()
                if (listData.size==0){
                    view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.showEmpty()
                }
            })
        registerObservers(OverduetoSignedReasons::class.java)
            .observe(this, Observer { response ->
                listDatas.clear()
                // Fills the list that listDatas names now, which is the list of the row expanded
                // last, and earlier rows keep their old contents.
                listDatas.addAll(response.data)
                adapters?.adaperNotifyDataSetChanged()

            })
    }

    override fun showError(state: Int, msg: String) {
        // State 1 replaces the list with the error view, whose retry calls requestData; any other
        // state only shows a toast and keeps the current rows.
        if (state == 1){
            view?.findViewById<EmptyLayout>(R.id.emptylayout)!!.showError(msg)
        } else {
            toast(msg)
        }
    }
}
