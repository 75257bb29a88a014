/*
 * Loads a customer's purchase-state records and shows them as an expandable node list ending in a
 * footer. initLoad takes the archive id from the parent GuestFileNewFragment and asks the view
 * model for the states. The observer in dataObserver passes the list to setData. setData builds
 * one main node per record, with a header from the first detail entry and children from the rest,
 * then hands the nodes to the adapter attached to emptyLayout.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import androidx.lifecycle.Observer
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.BuyHouseInfoAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BuyHouseBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseInfoMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseInfoSubItem
import com.renlalio.app.friendscloud.app.mvvm.model.GuestFileNewViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_follow_state_sale.*

class HouseInfoFragment : BaseFragment<GuestFileNewViewModel>(){

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_follow_state_sale
    }
    companion object{
        fun newInstance(): HouseInfoFragment {
            return HouseInfoFragment()
        }
    }
    var adapter: BuyHouseInfoAdapter? = null

    // Set true on every delivered result, including an empty one.
    var isLad = false
    var datas = mutableListOf<BaseNode>()

    override fun initView() {
        emptyLayout.setErrorClickListener {
            initLoad()
        }
        adapter = BuyHouseInfoAdapter()
        emptyLayout.setAdapter(adapter)
        initLoad()
    }

    /**
     * 网络初始化加载
     */
    private fun initLoad() {
        emptyLayout.showLoading()
        // The nullable cast still throws ClassCastException if the parent is another fragment
        // type; a missing parent reaches the explicit NullPointerException below.
        val guestFileNewFragment = parentFragment as GuestFileNewFragment?

        if (guestFileNewFragment==null){
            throw NullPointerException("null cannot be cast to non-null type com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.GuestFileNewFragment")
        }
        mViewModel.getBuyHouseState(guestFileNewFragment.sellCustomArchivesId)
    }


    override fun dataObserver() {
        mViewModel.buyHouseState.observe(this, Observer {
            setData(it!!)
        })
    }

    /**
     * 加载网络返回数据
     */
    private fun setData(listBeans: List<BuyHouseBean>) {
        isLad = true
        datas.clear()
        // An empty result shows the empty state and returns without adding a footer or calling
        // setNewData.
        if (listBeans.size == 0) {
            emptyLayout.showEmpty()
            return
        }
        for (i in listBeans.indices) {
            val mainItem = HouseInfoMainItem(mutableListOf<BaseNode?>())
            mainItem.codeType = listBeans[i].infoLabelStatusStr
            mainItem.code = listBeans[i].infoLabelStatus.toString()
            // Example: three detail entries give a main node filled from entry 0 and two child
            // nodes from entries 1 and 2, with entry 2 flagged as last; one entry gives no
            // children; a null or empty list leaves the header fields unset.
            if (listBeans[i].detailList != null && listBeans[i].detailList.size > 0) {
                for (j in listBeans[i].detailList.indices) {
                    val item = listBeans[i].detailList[j]
                    if (j == 0) {
                        //头部
                        mainItem.childCode = item.code
                        mainItem.childCodeType = item.codeType
                        mainItem.childCodeValue = item.codeValue
                        mainItem.number = listBeans[i].detailList[0].number
                        mainItem.time = listBeans[i].detailList[0].time
                    } else {
                        //子部
                        val subItem = HouseInfoSubItem(item.time, item.number, item.code, item.codeType, item.codeValue)
                        //判断 是不是尾部
                        if (j == listBeans[i].detailList.size - 1) {
                            subItem.isLastPosition = true
                        }
                        mainItem.childNode?.add(subItem)
                    }
                }
            }
            datas.add(mainItem)
        }
        // Exactly one footer follows all groups, and only when at least one record exists.
        datas.add(FooterNode())
        adapter?.setNewData(datas)
        emptyLayout.notifyDataSetChanged()
    }

    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }
}
