/*
 * Shows the follow-up history for one customer, whose id comes from the "customId" fragment
 * argument, as a vertical timeline list. initView starts the request and builds an adapter over
 * the shared datas list. dataObserver later refills that same list in place, updates the count
 * header and the explanation icon, and switches the empty layout between content and empty states.
 * The adapter binds each row, resetting its decorations on every bind so recycled rows do not keep
 * the first or last row's look.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.FollowCustomBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.RecordFollowCustomViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.ExplainWindow
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.yjsales_fragment_record_followcustom.*
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class RecordFollowCustomFragment : BaseFragment<RecordFollowCustomViewModel>() {

    /**
     * The adapter is built over this same list instance, so the observer must clear and refill it
     * in place rather than replace it.
     */
    var datas: ArrayList<FollowCustomBean.circulationListBean> = ArrayList()
    var adapter: CommonRecyclerAdapter<FollowCustomBean.circulationListBean>? = null
    /**
     * Holds the latest explanation text; the header icon reads it only when tapped, so it always
     * shows the most recent response.
     */
    var msgs = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_record_followcustom
    }

    override fun setTitle(): String {
        return "跟客记录"
    }

    override fun initView() {
        super.initView()
        emptylayout_list.setErrorClickListener {
            emptylayout_list.showLoading()
            mViewModel.getList(arguments?.getString("customId")!!)
        }
        // A missing "customId" argument throws here because of the non-null assertion. Results
        // arrive asynchronously through dataObserver.
        mViewModel.getList(arguments?.getString("customId")!!)
        emptylayout_list.showLoading()
        adapter = object : CommonRecyclerAdapter<FollowCustomBean.circulationListBean>(
            getThisContext(),
            datas,
            R.layout.yjsales_item_follow_custom
        ) {
            override fun convert(helper: ViewRecyclerHolder, item: FollowCustomBean.circulationListBean) {
                helper.setText(R.id.tv_msg, item.content)
                helper.setText(R.id.tv_date, item.dateTime)
                val tvRemark = helper.getView<TextView>(R.id.tv_remark)
                if (!RxDataTool.isNullString(item.remark)) {
                    tvRemark.text = "原因：${item.remark}"
                    tvRemark.visibility = View.VISIBLE
                } else {
                    tvRemark.visibility = View.GONE
                }
                val topLine = helper.getView<View>(R.id.view_dotted_line_top)
                // The dotted-line background is kept in a tag keyed by the view id before row 0
                // can null it. Example: a holder binds row 0 and loses its background, then is
                // recycled for row 3; the background is now null, so the tag is not overwritten
                // and the saved drawable is restored on the next line.
                if (topLine.background != null) topLine.setTag(R.id.view_dotted_line_top, topLine.background)
                topLine.background = topLine.getTag(R.id.view_dotted_line_top) as? Drawable
                helper.getView<View>(R.id.view_dotted_line).visibility = View.VISIBLE
                // Margins and line visibility are reset on every bind because recycled holders
                // keep whatever row 0 or the last row set.
                setMargins(
                    getContext()!!,
                    helper.getView<View>(R.id.ll_item), 0f, 0f, 0f, 0f
                )
                // The first row gets a 20dp top margin and no upper line, and the last row hides
                // its lower line. With a single item, position 0 is also the last position, but
                // only the first branch runs, so its lower line stays visible.
                if (helper.layoutPosition == 0) {
                    helper.getView<View>(R.id.view_dotted_line_top).background = null
                    setMargins(
                        getContext()!!,
                        helper.getView<View>(R.id.ll_item), 0f, 20f, 0f, 0f
                    )
                } else if (helper.layoutPosition == datas.size - 1) {
                    helper.getView<View>(R.id.view_dotted_line).visibility = View.GONE
                    setMargins(
                        getContext()!!,
                        helper.getView<View>(R.id.ll_item), 0f, 0f, 0f, 0f
                    )
                }
            }
        }
        emptylayout_list.setAdapter(adapter)
    }

    override fun dataObserver() {
        registerObserver(FollowCustomBean::class.java).observe(this, Observer {
            tv_sum.text = "客档流转：${it?.circulationCount}次"
            // The non-null assertions here and on circulationList throw if the response omits
            // either field.
            msgs = it.msg!!
            datas.clear()
            datas.addAll(it.circulationList!!)
            adapter?.adaperNotifyDataSetChanged()
            // The click handler is registered again on each emission and shows the text stored in
            // msgs.
            headerlayout.setmMenuOneIcon(R.mipmap.yjsales_warning_black) {
                ExplainWindow.show(getContext(), "跟客记录说明", msgs)
            }
            if (datas.size > 0) {
                emptylayout_list.showView()
                tv_sum.visibility = View.VISIBLE
            } else {
                emptylayout_list.showEmpty()
                tv_sum.visibility = View.GONE
            }
        })
    }

    /**
     * Hides the count so it is not shown above an error state that has no list.
     */
    override fun showError(state: Int, msg: String) {
        tv_sum.visibility = View.GONE
        emptylayout_list.showError(msg)
    }

    /**
     * Converts the dp values with dip2px. It does nothing when the view's layout params carry no
     * margins.
     */
    private fun setMargins(context: Context, v: View, l: Float, t: Float, r: Float, b: Float) {

        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(
                ForPxTp.dip2px(context, l),
                ForPxTp.dip2px(context, t), ForPxTp.dip2px(context, r),
                ForPxTp.dip2px(context, b)
            )
            v.requestLayout()
        }
    }
}
