/*
 * Loads one group's customer list page by page through the view model, using sort type, group and
 * page index, and writes each group's count into radio buttons on the parent fragment. onCreate
 * reads the arguments from newInstance before initView builds the adapter and sends the first
 * request. datas is shared with the adapter: results are appended to it, and each reload clears it
 * and resets pageIndex to 1 first. A CustomEven only sets isNewLoading, and the reload runs in the
 * next onResume. Failures reach showError, which ends the refresh and shows the error state.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.graphics.Color
import android.os.Bundle
import android.widget.RadioButton
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomItemAdapter
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.IntelligentgrouplistBen
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.IntelligentPredictionModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.UserManager
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntelligentPredictionFragment : BaseFragment<IntelligentPredictionModel>() {
    var adapter: CustomItemAdapter? = null
    private var type:Int? = null
    private var sortType =1
    private var group ="A"
    var datas = ArrayList<CustomListBean>()
    private var pageIndex = 1
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_intelligent_prediction
    }
    var isNewLoading = false//收到刷新事件后在onResume中重新加载数据
    companion object {
        fun newInstance(sortType: Int,type: Int,group: String): IntelligentPredictionFragment {
            val fragment = IntelligentPredictionFragment()
            val bundle = Bundle()
            bundle.putInt("sortType", sortType)
            bundle.putInt("type", type)
            bundle.putString("group", group)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns the group from the arguments, so fragments for different groups return different
     * keys.
     */
    override fun getStateEventKey(): String {
        return group
    }

    /**
     * The arguments are read before super.onCreate. Bundle.getInt returns 0 for a missing key, so
     * the !! here only throws when arguments itself is null or the group string is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        sortType = arguments?.getInt("sortType")!!
        type = arguments?.getInt("type")!!
        group= arguments?.getString("group")!!
        super.onCreate(savedInstanceState)
    }
    override fun onResume() {
        super.onResume()
        // The flag is cleared after the request is sent, so one event causes exactly one reload.
        if (isNewLoading){
            datas.clear()
            pageIndex = 1
            requestData()
            isNewLoading = false
        }
    }
    /**
     * Because the subscription is sticky, an event posted before initView registers is still
     * delivered. The handler runs on the main thread and only marks the flag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: CustomEven) {
        isNewLoading =true
    }
    override fun initView() {
        EventBus.getDefault().register(this)
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener{
            requestData()
        }
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                datas.clear()
                pageIndex = 1
                requestData()
            }
            // Loading more only moves to the next page. dataObserver appends the new rows after
            // the ones already in datas.
            override fun onRefreshLoadMore() {
                pageIndex++
                requestData()
            }
        })
        //判断角色权限
        if (UserManager.getInstance().merchantBean.roleType == 6) {
            adapter = CustomItemAdapter(thisContext,datas, type!!)
        }else{
            adapter = CustomItemAdapter(thisContext,datas, type!!,R.layout.yjsales_item_custom_intelligent)
        }
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setAdapter(adapter);
        requestData()
    }

    private fun requestData() {
        // The loading view is shown only for page 1, so loading more pages keeps the current list
        // visible.
        if (pageIndex == 1) {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        }
        mViewModel.getintelligentgrouplist(sortType, group, pageIndex);
    }

    override fun dataObserver() {
        // Runs for each IntelligentgrouplistBen result. It first ends any refresh and shows the
        // content view.
        registerObserver(IntelligentgrouplistBen::class.java).observe(this){
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).onRefreshComplete()
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).setBackgroundColor(Color.TRANSPARENT)
            //拿到父页面
            if (parentFragment == null) {
                throw NullPointerException("null cannot be cast to non-null type com.dalreria.salesTools.app.old.ui.fragments.consultant.IntelligentFragment")
            } else {
                parentFragment as IntelligentFragment
            }.apply {
                view!!.findViewById<RadioButton>(R.id.rbtn_a).text ="A类\n"+it?.ACount//A
                view!!.findViewById<RadioButton>(R.id.rbtn_b).text ="B类\n"+it?.BCount//B
                view!!.findViewById<RadioButton>(R.id.rbtn_c).text ="C类\n"+it?.CCount//C
                view!!.findViewById<RadioButton>(R.id.rbtn_d).text ="D类\n"+it?.DCount//D
                // The listener is replaced on every result, so a click shows the annotation from
                // the latest response.
                headerLayout?.menuOneView?.setOnClickListener{ _ ->
                    it!!.annotation?.let { content ->
                        var title = ""
                        var message = content
                        //"/n"前为标题，后为内容
                        if(content.contains("/n")){
                            val contents: List<String> = content.split("/n")
                            title = contents[0]
                            message = contents[1]
                        }
                        SureCancelDialog.get(this@IntelligentPredictionFragment.thisContext).show(title, message, "我知道了", 3)
                    }
                }
            }
            // An empty groupList leaves datas unchanged. If datas is still empty afterwards, the
            // empty state is shown.
            if (it!!.groupList.size>0){
                datas.addAll(it.groupList)
                adapter?.adaperNotifyDataSetChanged()
            }
            if(datas.size==0){
                view!!.findViewById<EmptyLayout>(R.id.emptylayout).showEmpty()
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).onRefreshComplete()
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
    }
    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }
}
