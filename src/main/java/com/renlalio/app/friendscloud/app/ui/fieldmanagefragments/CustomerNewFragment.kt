/*
 * Shows a sectioned list of customer archives for the openId taken from the fragment arguments.
 * initView builds a SectionAdapter over mData and starts the first load through the view model.
 * The result comes back as a CustomerNewBean through registerObserver. The observer then rebuilds
 * mData in place: a header entry, then one entry per item for each non-empty list, with the manage
 * list placed before the sell list. Tapping a manage-list item opens GuestFileNewFragment, and
 * tapping the error view retries the load with the loading state shown.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import androidx.lifecycle.Observer
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.SectionAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerNewBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SectionBean
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerNewViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_customer_new.*

class CustomerNewFragment : BaseFragment<CustomerNewViewModel>() {
    var adapter: SectionAdapter? = null
    var openId = ""
    // The adapter holds this same list, so it is cleared and refilled in place and never
    // reassigned; replacing it would leave the adapter showing the old list.
    var mData=java.util.ArrayList<SectionBean>()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_customer_new
    }

    override fun initView() {
        super.initView()
        // Missing arguments or a missing key both yield an empty openId, which fetchData then
        // sends as it is.
        openId = arguments?.getString("openId", "") ?: ""
        emptylayout.setErrorClickListener {
            fetchData(true)
        }
        emptylayout.setMode(0)
        adapter = SectionAdapter(R.layout.friendscloud_item_customerfile_manager, R.layout.friendscloud_item_header,mData)
        emptylayout.setAdapter(adapter!!)
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (mData[position].getObject() is CustomerNewBean.manageListBean) {
                var bundle = Bundle()
                bundle.putInt("sellCustomArchivesId", (mData[position].getObject() as CustomerNewBean.manageListBean).sellCustomArchivesId)
                bundle.putString("nickName", (mData[position].getObject() as CustomerNewBean.manageListBean).archivesName)
                bundle.putBoolean("isShowBottom", false)
                startActivityToFragment(GuestFileNewFragment::class.java, bundle)
            }
        }
        fetchData(true)
    }

    fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading) emptylayout.showLoading()
        // Nothing is returned here; the response arrives later in the CustomerNewBean observer,
        // and failures arrive in showError.
        mViewModel.getArchiveslist(openId, getAString("paramTel"))
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(CustomerNewBean::class.java).observe(this,
                Observer {
                    emptylayout.showView()
                    // Clearing first keeps a repeated response from stacking rows; for example, 2
                    // manage items and 3 sell items give 7 rows: header, 2 items, header, 3 items.
                    mData.clear()

                    if (it.manageList.size>0){
                        mData.add(SectionBean(true,"友商端创建"))
                        it.manageList.forEach {
                            mData.add(SectionBean(false,it))
                        }
                    }
                    if (it.sellList.size>0){
                        mData.add(SectionBean(true,"销售端创建"))
                        it.sellList.forEach {
                            mData!!.add(SectionBean(false,it))
                        }
                    }
                    adapter?.notifyDataSetChanged()


                    // The empty view replaces the content only when both lists were empty, because
                    // showView already ran above.
                    if (mData.isEmpty()){
                        emptylayout.showEmpty()
                    }
                }
        )
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    override fun setTitle(): String {
        return "客档列表"
    }
}
