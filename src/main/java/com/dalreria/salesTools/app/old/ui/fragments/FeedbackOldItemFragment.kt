/*
 * Shows one paged list of earlier feedback entries, filtered by the type string passed to
 * newInstance. onCreate reads the type, and initView requests page 1 from the view model and wires
 * up the adapter, retry, refresh and load-more. Each of these changes pageIndex before it calls
 * getList. dataObserver receives each page and either replaces the list or appends to it.
 * showError undoes a failed page step so the same page is asked for again next time.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.FeedbackOldBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.dalreria.salesTools.app.old.mvvm.mode.FeedbackOldViewModel
import kotlinx.android.synthetic.main.yjsales_fragment_feedback_old_item.*

class FeedbackOldItemFragment : BaseFragment<FeedbackOldViewModel>() {
    // A value of 1 means the next result replaces the list, and any higher value means it is
    // appended.
    var pageIndex = 1
    var adapter: CommonRecyclerAdapter<FeedbackOldBean>? = null
    // The adapter is built on this same list, so changing it and then notifying the adapter
    // updates the rows.
    var datas = arrayListOf<FeedbackOldBean>()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_feedback_old_item
    }

    var type = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // If arguments is absent, the nullable toString yields the text "null" and not an empty
        // type.
        type = arguments?.getString("type").toString()
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Retrying reuses the current pageIndex, so it reloads the same page that failed.
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            mViewModel.getList(pageIndex, type)
        }
        emptylayout.showLoading()
        mViewModel.getList(pageIndex, type)
        adapter = object :
            CommonRecyclerAdapter<FeedbackOldBean>(R.layout.yjsales_item_feedback_old, datas) {
            override fun convert(viewHeloper: ViewRecyclerHolder?, item: FeedbackOldBean?) {
                viewHeloper!!.setText(R.id.tv_title, item!!.seekContent)
                viewHeloper.setText(R.id.tv_time, item.createTime)
                viewHeloper.setText(R.id.tv_sale, "楼盘：${item.buildingProjectName}")
                if (item.seekAnswer == 0) {
                    viewHeloper.getView<TextView>(R.id.tv_new_back).visibility = View.VISIBLE
                } else {
                    viewHeloper.getView<TextView>(R.id.tv_new_back).visibility = View.GONE
                }
                // Clicking opens the detail screen with memberSeekId as a string. It also marks
                // the item as answered in datas, so the marker stays hidden when the row is bound
                // again, until a refresh reloads the data.
                viewHeloper.itemView.setOnClickListener {
                    var bundle = Bundle()
                    bundle.putString("memberSeekId", "${item.memberSeekId}")
                    startActivityToFragment(FeedbackDetailFragment::class.java,bundle)
                    if (item.seekAnswer == 0) {
                        viewHeloper.getView<TextView>(R.id.tv_new_back).visibility = View.GONE
                        item.seekAnswer = 1
                    }
                }
            }
        }
        emptylayout.setAdapter(adapter);
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // The page number is raised before the request; showError lowers it again if that
                // load fails.
                pageIndex++
                mViewModel.getList(pageIndex, type)
            }

            override fun onRefresh() {
                pageIndex = 1
                mViewModel.getList(pageIndex, type)
            }

        });
    }

    // Sibling pages are created with different types, so each one returns a different key.
    override fun getStateEventKey(): String? {
        return type
    }

    override fun dataObserver() {
        registerObservers(FeedbackOldBean::class.java).observe(this, Observer {
            emptylayout.onRefreshComplete()
            if (pageIndex == 1) {
                datas.clear()
            }
            // For example, if 10 rows are already shown and page 2 brings 10 more, datas holds 20.
            // A null data field throws here.
            datas.addAll(it?.data!!)
            adapter?.adaperNotifyDataSetChanged()
            // The empty view appears only when the whole list is empty, so an empty later page
            // keeps the existing rows.
            if (datas.size == 0) {
                emptylayout.showEmpty()
            } else {
                emptylayout.showView()
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.onRefreshComplete()
        // State 1 puts the error into the list area and leaves pageIndex unchanged. Any other
        // state steps back one page, so a failed load of page 3 returns pageIndex to 2, and the
        // next load-more asks for page 3 again.
        if (state == 1) {
            emptylayout.showError(msg)
        } else {
            if (pageIndex > 1) {
                pageIndex--
            }
            super.showError(state, msg)
        }
    }

    companion object {
        fun newInstance(type: String) = FeedbackOldItemFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
            }
        }
    }

}
