/*
 * Shows a picker of channels grouped by type, with one titled grid of checkboxes per group, and
 * records each ticked channel in a CreateFileChecks object. onCreate reads that object from the
 * arguments before initView builds the list, so channels selected earlier appear checked. Data
 * requested from FindSrcViewModel arrives through dataObserver and is appended to datas, which the
 * adapter reads. The confirm button returns the object to the hosting activity as its result, or
 * just closes the fragment when nothing is selected.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.MyGridCommonAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CreateFileChecks
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FindSrcBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.FindSrcViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.NoScrollGridView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.yjsales_fragment_filter_findsrc.*

class FilterFindSrcFragment : BaseFragment<FindSrcViewModel>() {

    var adapter: CommonRecyclerAdapter<FindSrcBean>? = null
    var datas: ArrayList<FindSrcBean>? = ArrayList()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_filter_findsrc
    }

    var check: CreateFileChecks = CreateFileChecks()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold a CreateFileChecks under "model", otherwise the non-null
        // assertion or the cast throws; it replaces the default instance so earlier selections
        // survive.
        check = arguments!!.getSerializable("model") as CreateFileChecks
    }

    override fun initView() {
        super.initView()
        // Tapping retry only requests the list again; the reply still comes back through
        // dataObserver.
        emptylayout_list.setErrorClickListener { mViewModel.getList() }
        emptylayout_list.showLoading()
        mViewModel.getList()

        // The adapter holds the same datas list that dataObserver later fills in place, so that
        // list reference must not be replaced.
        initAdapter()
        btn_determine.setOnClickListener {
            // With no ids selected the fragment closes without setting any activity result.
            if (check.ids.size == 0) {
                finishFramager()
            } else {
                val intent = Intent().apply {
                    putExtra("model", check)
                }
                // The result carries the same check object whose ids and names the checkbox
                // listeners edited.
                thisActivity.setResult(Activity.RESULT_OK, intent)
                finishActivity()
            }
        }
    }


    private fun initAdapter() {
        // Each outer row is one FindSrcBean group: its type becomes the header and its dataList
        // fills an inner grid of checkboxes.
        adapter = object : CommonRecyclerAdapter<FindSrcBean>(thisContext, datas, R.layout.yjsales_item_create_filter) {
            override fun convert(holder: ViewRecyclerHolder, item: FindSrcBean?) {
                holder.setText(R.id.tv_title, item!!.type)
                var gridView = holder.getView(R.id.gird_view) as NoScrollGridView
                gridView.adapter = object : MyGridCommonAdapter<FindSrcBean.ListBean>(thisContext, item.dataList, R.layout.yjsales_item_filter_item) {
                    override fun convert(viewHelper: ViewHolder?, itemBean: FindSrcBean.ListBean) {
                        viewHelper!!.setText(R.id.ck_item, itemBean.channelName);
                        // Pre-check channels that are already selected
                        for (s in check.ids) {
                            if (itemBean.channelId == s) {
                                (viewHelper.getView(R.id.ck_item) as CheckBox).isChecked = true
                            }
                        }
                        (viewHelper.getView(R.id.ck_item) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
                            if (isChecked) {
                                // ids and names are edited together for the same item, so each
                                // index in ids lines up with the same index in names, provided
                                // both removals find their element.
                                check.ids.add(itemBean.channelId)
                                check.names.add(itemBean.channelName)
                            } else {
                                check.ids.remove(itemBean.channelId)
                                check.names.remove(itemBean.channelName)
                            }
                        }
                    }

                }
            }

        }

        emptylayout_list.setAdapter(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
    }


    override fun dataObserver() {
        registerObservers(FindSrcBean::class.java).observe(this, {
            // Each emission is appended to the existing list, and a null data field makes the
            // assertion throw.
            datas?.addAll(it?.data!!)
            // An empty reply shows the empty state, and the confirm button is made visible only on
            // the non-empty path.
            if (datas?.size == 0) {
                emptylayout_list.showEmpty()
            } else {

                emptylayout_list.showView()
                // This refreshes the adapter passed to emptylayout_list so that the rows bind the
                // newly appended groups.
                emptylayout_list.notifyDataSetChanged()
                btn_determine.visibility = View.VISIBLE
            }

        })
    }


    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }


    override fun setTitle(): String {
        return "获知渠道"
    }
}
