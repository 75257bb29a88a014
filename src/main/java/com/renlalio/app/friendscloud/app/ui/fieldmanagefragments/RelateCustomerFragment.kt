/*
 * Shows a list of customer archives linked to the archive id passed in the fragment arguments, and
 * lets the user retry, see the list or see an empty state through one EmptyLayout. initView builds
 * the adapter over listData, attaches it to the EmptyLayout, shows loading and asks the view model
 * for data. The data comes back in dataObserver, which refills the same listData in place and
 * refreshes the adapter. Load errors go to showError, and the retry click on the error view starts
 * the same fetch again.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.allen.library.SuperButton
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.RelateCustomerBean
import com.renlalio.app.friendscloud.app.mvvm.model.RelateCustomerModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.ReasonPopup
import com.renlalio.app.friendscloud.app.utils.Utils
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

import org.prinolor.android.utils.RxDataTool

class RelateCustomerFragment : BaseFragment<RelateCustomerModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_relate_customer
    }

    /**
     * 列表适配器
     */
    var adapter: CommonRecyclerAdapter<RelateCustomerBean.AssociateListBean>? = null
    /**
     * The adapter holds this same list instance, so the observer must clear and refill it rather
     * than assign a new list, or the adapter would keep showing old rows.
     */
    var listData: java.util.ArrayList<RelateCustomerBean.AssociateListBean> = java.util.ArrayList()
    /**
     * Indexed directly by archivesStatusVal, so that value must be 0 to 5 for the six entries
     * here.
     */
    var colorlist = arrayOf(
        R.color.friendscloud_houseinfo_color_0,
        R.color.friendscloud_houseinfo_color_1,
        R.color.friendscloud_houseinfo_color_2,
        R.color.friendscloud_houseinfo_color_3,
        R.color.friendscloud_houseinfo_color_4,
        R.color.friendscloud_houseinfo_color_5
    )

    override fun initView() {
        super.initView()
        // A missing arguments bundle or a missing key both give an empty id, which is still passed
        // to fetchData.
        val sellCustomArchivesId = if (arguments != null) {
            arguments!!.getString("sellCustomArchivesId") ?: ""
        } else {
            ""
        }
        //点击异常布局后重新请求
        view!!.findViewById<EmptyLayout>(R.id.emptyLayout).setErrorClickListener {
            // The retry uses the id captured above, so it repeats exactly the first request.
            view!!.findViewById<EmptyLayout>(R.id.emptyLayout).showLoading()
            mViewModel.fetchData(sellCustomArchivesId)
        }

        // The adapter holds no data of its own; each bind reads one element of listData.
        adapter = object : CommonRecyclerAdapter<RelateCustomerBean.AssociateListBean>(
            thisContext,
            listData,
            R.layout.friendscloud_item_relate_customer
        ) {
            override fun convert(holder: ViewRecyclerHolder, item: RelateCustomerBean.AssociateListBean) {
                // Every bind sets all four margins, so a recycled holder never keeps a stale
                // value: the first row gets a 12 top margin and every other row gets 0, with 8 on
                // the left and right.
                Utils.setMargins(thisContext, holder.getView(R.id.cardview), 8f,  if (holder.adapterPosition==0)  12f else 0f, 8f, 0f)
                ImageLoaderManager.loadImage(item.headImgUrl, holder.getView(R.id.ivHeader) as ImageView)

                holder.setText(R.id.tvCompany, "所属   " + item.merchantName)
                    .setText(R.id.tvName, item.archivesName)
                    .setText(R.id.tvTel, item.archivesTel)
                    .setText(R.id.tvOperatorName, item.agentOperatorName)
                    .setText(R.id.tvOperatorTime, item.createTime)
                    .setText(R.id.btnTruthState, item.phoneCheck)
                    .setText(R.id.btnOperatorState, item.archivesStatus)
                    .setText(R.id.tvMainSellRelation, item.mainSellRelation)

                //是否是主销
                (holder.getView(R.id.tvMainSellRelation) as TextView).visibility = View.GONE
                // The line above always hides the view first, so the label shows only when
                // isNullString reports a non-empty relation.
                if (RxDataTool.isNullString(item.mainSellRelation)) {
                    (holder.getView(R.id.tvMainSellRelation) as TextView).visibility = View.GONE
                } else {
                    (holder.getView(R.id.tvMainSellRelation) as TextView).visibility = View.VISIBLE
                }

                val btnTruthState = holder.getView(R.id.btnTruthState) as SuperButton
                // For example, phoneCheckVal 0 gives grey text and a translucent grey stroke,
                // while 1 or any other value gives green for both.
                btnTruthState.setTextColor(if (item!!.phoneCheckVal==0) Color.parseColor("#999999") else Color.parseColor("#57e177"))
                btnTruthState.setShapeStrokeColor(if (item!!.phoneCheckVal==0) Color.parseColor("#b3aaaaaa") else Color.parseColor("#57e177"))
                // Called after the stroke colour is set so the button's shape picks up the new
                // colour.
                btnTruthState.setUseShape()

                val btnOperatorState = holder.getView(R.id.btnOperatorState) as SuperButton
                // Set on every bind so a recycled holder always shows the button.
                btnOperatorState.visibility = View.VISIBLE
                // For example, archivesStatusVal 2 colours both the text and the stroke with
                // friendscloud_houseinfo_color_2.
                btnOperatorState.setTextColor(ContextCompat.getColor(thisContext!!, colorlist[item.archivesStatusVal]))
                btnOperatorState.setShapeStrokeColor(ContextCompat.getColor(thisContext!!, colorlist[item.archivesStatusVal]))
                btnOperatorState.setUseShape()

            }
        }
        // The adapter is attached before loading starts and before the fetch, so the result has an
        // adapter to refresh when it arrives.
        view!!.findViewById<EmptyLayout>(R.id.emptyLayout).setAdapter(adapter)
        view!!.findViewById<EmptyLayout>(R.id.emptyLayout).showLoading()
        mViewModel.fetchData(sellCustomArchivesId)

    }

    override fun dataObserver() {
        super.dataObserver()
        // Every delivery replaces the list completely, so a repeated fetch does not add duplicate
        // rows.
        registerObserver(RelateCustomerBean::class.java).observe(this) { data ->
            view!!.findViewById<EmptyLayout>(R.id.emptyLayout).showView()
            listData.clear()
            listData.addAll(data.associateList)
            adapter?.adaperNotifyDataSetChanged()

            // The listener is set again on each delivery so the popup shows the annotation from
            // the latest data.
            getHeaderLayout()?.menuOneView?.setOnClickListener {
                ReasonPopup.get(
                    thisContext,
                    "关联客档说明<br>" + data.annotation,
                    3
                ).setOnConfirmListener {}.showP()
            }

            // showView runs first, and the empty state then replaces it when no rows arrived.
            if (listData.size == 0) {
                view!!.findViewById<EmptyLayout>(R.id.emptyLayout).showEmpty()
            }
        }
    }

    /**
     * The state code is ignored, and every error shows the message on the EmptyLayout with its
     * retry click.
     */
    override fun showError(state: Int, msg: String) {
        view!!.findViewById<EmptyLayout>(R.id.emptyLayout).showError(msg)
    }

    override fun setTitle(): String {
        return "关联客档"
    }
}
