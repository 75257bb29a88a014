/*
 * Lets the user pick operators for one trade id and returns them to the calling activity. initView
 * reads the trade id and previously chosen operators from the arguments, wires the list and
 * confirm button, then loads. The observer refills mDataList and drops anyone already chosen.
 * Ticks are kept in the adapter's checkBoxId by agentOperatorId. Confirm sends the ticked beans
 * back as "selectedData" with RESULT_OK and finishes.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.OperatorAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OperatorListBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.AddConsultantViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import java.io.Serializable

/**
 * 添加置业顾问
 */
class AddConsultantFragment : BaseFragment<AddConsultantViewModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_addconsultant
    }

    override fun initView() {

        myTradeId = getInt("myTradeId")
        // The "oldDataList" argument must hold a list of OperatorListBean; the cast fails
        // otherwise.
        oldDataList = getSerializable("oldDataList") as ArrayList<OperatorListBean>
        // mDataList is handed to the adapter and later cleared and refilled in place, never
        // replaced.
        mAdapter = OperatorAdapter(2,mDataList)
        requireView().findViewById<EmptyLayout>(R.id.empty_layout).setAdapter(mAdapter)
        // Confirm stays hidden until a load returns at least one operator.
        requireView().findViewById<TextView>(R.id.tv_sure).visibility = View.GONE
        setTvSureGray()
        mAdapter?.addChildClickViewIds(R.id.check_item)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val isChecked = (view as CheckBox).isChecked
            if (isChecked){
                // Selection is tracked by id, not position: ticking the operator with id 7 adds 7,
                // and unticking it removes 7.
                mAdapter?.checkBoxId!!.add(mDataList[position].agentOperatorId)
            }else{
                mAdapter?.checkBoxId!!.remove(mDataList[position].agentOperatorId)
            }
            setTvSureGray()
            mAdapter?.notifyDataSetChanged()
        }
        requireView().findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // With nothing ticked the tap does nothing.
            if (mAdapter?.checkBoxId?.size!! > 0){
                // Clearing first keeps repeated taps from adding the same operator twice.
                checkBoxList.clear()
                // The result follows list order, not the order in which boxes were ticked.
                mDataList.forEach {
                    if (mAdapter?.checkBoxId?.contains(it.agentOperatorId)!!){
                        checkBoxList.add(it)
                    }
                }

                val intent = Intent()
                intent.putExtra("selectedData",checkBoxList as Serializable)
                thisActivity.setResult(Activity.RESULT_OK,intent)
                finishActivity()
            }
        }
        requireView().findViewById<EmptyLayout>(R.id.empty_layout).setErrorClickListener { fetchData() }
        fetchData()
    }

    private fun setTvSureGray(){
        // Blue when one or more operators are ticked, gray when none are.
        requireView().findViewById<TextView>(R.id.tv_sure).setBackgroundColor(Color.parseColor(if (mAdapter?.checkBoxId?.size!! > 0) "#0F7CFF" else "#666666"))
    }

    private fun fetchData() {
        requireView().findViewById<EmptyLayout>(R.id.empty_layout).showLoading()
        mViewModel.fetchData(myTradeId)
    }

    override fun dataObserver() {
        registerObservers(OperatorListBean::class.java).observe(this) { vo ->
            mDataList.clear()
            mDataList.addAll(vo.data)

            // Drop operators that were already selected before
            if (oldDataList != null){
                // Removing through the iterator lets entries leave mDataList during the walk; e.g.
                // ids [1,2,3] with oldDataList [2] leave [1,3].
                var iterator = mDataList.iterator()
                while (iterator.hasNext()){
                    val  num =  iterator.next()
                    if (oldDataList!!.size > 0){
                        for (i in oldDataList!!.indices){
                            if (num.agentOperatorId == oldDataList!![i].agentOperatorId){
                                iterator.remove()
                            }
                        }
                    }

                }
            }

            mAdapter?.adaperNotifyDataSetChanged()
            // If every operator was already chosen, the list ends up empty and the empty state
            // shows with confirm hidden.
            if (mDataList.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.empty_layout).showEmpty()
                requireView().findViewById<TextView>(R.id.tv_sure).visibility = View.GONE
            } else {
                requireView().findViewById<EmptyLayout>(R.id.empty_layout).showView()
                requireView().findViewById<TextView>(R.id.tv_sure).visibility = View.VISIBLE
            }
        }
    }

    override fun setTitle(): String = "添加置业顾问"
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.empty_layout).showError(msg)
    }

    private var mAdapter: OperatorAdapter? = null
    private val mDataList = arrayListOf<OperatorListBean>()
    private val checkBoxList = arrayListOf<OperatorListBean>()
    /**
     * Stays 0 until initView reads the "myTradeId" argument.
     */
    private var myTradeId = 0
    private var oldDataList: ArrayList<OperatorListBean>? = null
}
