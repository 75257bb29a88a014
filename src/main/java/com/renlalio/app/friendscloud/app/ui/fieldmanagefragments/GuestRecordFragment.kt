/*
 * Shows one customer's follow-up record: profile fields from the archive info, plus a timeline of
 * distribution log entries. initView reads the archive id and nick name from the arguments, wires
 * the adapter to the shared datas list and calls fetchData. fetchData shows a loading state and
 * asks the view model for the record. The result reaches loadView through the observer set in
 * dataObserver, and failures reach showError. Two event-bus channels close the screen after a
 * redistribution or an invalidation, and clicks open the detail or redistribution screens or
 * toggle a popup.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GuestRecordBean
import com.renlalio.app.friendscloud.app.mvvm.model.GuestRecordViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_guestrecord.*

import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class GuestRecordFragment : BaseFragment<GuestRecordViewModel>(),View.OnClickListener {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_guestrecord
    }
    var adapter: CommonRecyclerAdapter<GuestRecordBean.DistributionListBean>?=null
    var sellCustomArchivesId:Int = 0
    /**
     * Handed to the adapter once; loadView refills this same instance so the adapter sees new rows
     * without being recreated.
     */
    var datas = ArrayList<GuestRecordBean.DistributionListBean>()
    /**
     * Popup text for the circulation-count row; empty until the first successful load.
     */
    private var msg:String = ""
    var nickName:String = ""
    override fun initView() {
        emptylayout.setErrorClickListener {
            fetchData()
        }
        // Both reads use !!, so the fragment must be started with arguments; a missing id key
        // gives 0 from getInt.
        sellCustomArchivesId = arguments?.getInt("sellCustomArchivesId")!!
        nickName = arguments!!.getString("nickName","")
        // Bound to this fragment's lifecycle; any posted string containing the keyword finishes
        // the screen, and null is ignored.
        LiveEventBus.get("distribution", String::class.java).observe(this, { result ->
            if (result!=null&&result.contains("分配")){
                finishFramager()
            }
        })
        LiveEventBus.get("invalid", String::class.java).observe(this, { result ->
            if (result!=null&&result.contains("置为无效")){
                finishFramager()
            }
        })

        llGuestdetail.setOnClickListener(this)
        adapter = object : CommonRecyclerAdapter<GuestRecordBean.DistributionListBean>(context, datas, R.layout.friendscloud_item_guesetrecord) {
            override fun convert(holder: ViewRecyclerHolder, item: GuestRecordBean.DistributionListBean) {
                // Only the entry at index 0 of datas gets the yellow dot; every other row is gray.
                holder.getView<View>(R.id.circle).background = if (datas.indexOf(item)==0) resources.getDrawable(R.drawable.friendscloud_circle_yello) else resources.getDrawable(R.drawable.friendscloud_circle_gray)
                val tvRemark = holder.getView<TextView>(R.id.tvRemark)
                holder.getView<TextView>(R.id.tvTime).text = item.createTime
                holder.getView<TextView>(R.id.tvContent).text = item.circulationLogContent
                // The remark row is hidden whenever RxDataTool.isNullString reports no remark.
                tvRemark.visibility = if (RxDataTool.isNullString(item.remark)) View.GONE else View.VISIBLE
                tvRemark.text = item.remark
            }
        }
        rvRecord.adapter = adapter
        rvRecord.isNestedScrollingEnabled = false
        fetchData()
    }

    private fun fetchData() {
        emptylayout.showLoading()
        mViewModel.fetchGuestRecordData(sellCustomArchivesId)
    }


    override fun dataObserver() {
        // The emitted record is asserted non-null, so a null emission throws.
        mViewModel.getGuestLLiveData()?.observe(this, androidx.lifecycle.Observer { t -> loadView(t!!) })
    }

    private fun loadView(it:GuestRecordBean){
        emptylayout.showView()
        // Only a value of 1 relabels the company field, and nothing here resets it on later loads.
        if (it.archivesInfo.isProjectPool == 1){
            tv_company.text = "原属公司"
        }
        // The distribution button and the circulation-count row get their click listeners only
        // here, after data has loaded.
        btnDistribution.visibility = View.VISIBLE
        btnDistribution.setOnClickListener(this)
        ll_CirculationTimes.setOnClickListener(this)
        tvCirculationTimes.text = it.distributionCount
        ImageLoaderManager.loadImage(it.archivesInfo.headImgUrl,ivHeader)
        tvName.text = it.archivesInfo.nickName
        tvRegistTime.text = it.archivesInfo.subscribeTime
        tvAgentName.text = it.archivesInfo.merchantName
        tvOperatorName.text = it.archivesInfo.agentOperatorName
        tvArchivesName.text = it.archivesInfo.archivesName
        tvArchivesTel.text = it.archivesInfo.archivesTel
        msg = it.msg
        datas.clear()
        datas.addAll(it.distributionList)
        adapter?.adaperNotifyDataSetChanged()
        // The list section is hidden when the record has no distribution entries.
        llRcyContent.visibility = if (datas.size>0) View.VISIBLE else View.GONE
    }

    override fun showError(state: Int, msg: String) {
        // After a failed load the button is hidden even if an earlier load showed it.
        btnDistribution.visibility = View.GONE
        emptylayout.showError(msg)
    }

    override fun setTitle(): String {
        return "跟客记录"
    }

    override fun onClick(v: View?) {
        if (v==llGuestdetail){
            val bundle = Bundle()
            bundle.putInt("sellCustomArchivesId",sellCustomArchivesId)
            bundle.putString("nickName",nickName)
            startActivityToFragment(GuestFileNewFragment::class.java,bundle)
        }else if (v==btnDistribution){
            val bundle = Bundle()
            // The id is sent as a string under a plural key, unlike the int sent to the detail
            // screen.
            bundle.putString("sellCustomArchivesIds",sellCustomArchivesId.toString())
            startActivityToFragment(RedistributionFragment::class.java,bundle)
        }else if (v == ll_CirculationTimes){
            if (!rl_el.isShow){
                // Opens the popup at image_answer with the stored msg, passing 170dp converted to
                // pixels for the device density.
                rl_el.show(image_answer,msg, ForPxTp.dip2px(context,170f))
            }else{
                rl_el.dismiss()
            }
        }
    }
}
