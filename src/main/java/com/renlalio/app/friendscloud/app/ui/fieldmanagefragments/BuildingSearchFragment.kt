/*
 * Lets the user search building projects by name, keeping past search terms as a history list and
 * confirming one picked result. The history lives in historyStr, a string in which every entry
 * ends with a comma, persisted under "buildings" and rebuilt into rows by getHistoryData. History
 * rows and search results share one list, mDatas, and one adapter, and the isHistory flag decides
 * how each row is bound. loadData starts a search through the view model, whose results arrive in
 * dataObserver; clicking a result calls sureBuildingMessage, and its reply posts a
 * "buildingselected" event and closes the activity.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BuildingSelectedBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BuildingSelectedBeanHelper
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SureBuildingBean
import com.renlalio.app.friendscloud.app.mvvm.model.BuildingSelectedViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

import org.prinolor.android.utils.PreferenceUtils
import org.prinolor.android.utils.RxDataTool

/**
 *@描述 项目选择
 */
class BuildingSearchFragment : BaseFragment<BuildingSelectedViewModel>() {

    private var mAdapter: CommonRecyclerAdapter<BuildingSelectedBeanHelper>? = null
    /**
     * Backing list of the adapter, holding either history entries or search results, never both;
     * every path that fills it clears it first.
     */
    private val mDatas: MutableList<BuildingSelectedBeanHelper> = ArrayList()
    /**
     * Mode flag read when rows are bound: true after the field is emptied, false once loadData, a
     * result delivery or showError runs.
     */
    private var isHistory = true//历史搜索
    /**
     * Every entry ends with a comma, e.g. "B,A,"; getHistoryData strips the last character before
     * splitting, so entries must keep that form.
     */
    private var historyStr = ""//历史搜索

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_buildingsearch

    }

    override fun initView() {
        // The list sits inside a NestedScrollView, so the list's own nested scrolling is turned
        // off.
        requireView().findViewById<EmptyLayout>(R.id.emptyList).listView.isNestedScrollingEnabled = false
        historyStr = PreferenceUtils.getValue("buildings", "")
        getHistoryData()
        if (historyStr.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_msg).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_msg).visibility = View.GONE
        }

        // Retry for the inline error state shown by showError case 1, repeating the search with
        // the current field text.
        requireView().findViewById<EmptyLayout>(R.id.Historyemptylayout).setErrorClickListener {
            loadData(requireView().findViewById<EditText>(R.id.et_content).text.toString().trim(),false)
        }

        requireView().findViewById<EditText>(R.id.et_content).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // loadData runs before the history is updated, and because it sets isHistory to
                // false the new term only shows in the list after the field is cleared again.
                loadData(requireView().findViewById<EditText>(R.id.et_content).text.toString().trim(),false)
                requireView().findViewById<TextView>(R.id.tv_deletesearch).visibility = View.GONE
                if ("" != requireView().findViewById<EditText>(R.id.et_content).text.toString().trim()) {
                    // New terms are prepended with no duplicate check, so searching "A" on "B,"
                    // gives "A,B,", and repeating a term stores it twice.
                    historyStr = "${requireView().findViewById<EditText>(R.id.et_content).text.toString().trim()},$historyStr"
                }
                // Written even when the term was blank, in which case the stored value is
                // unchanged.
                PreferenceUtils.put("buildings", historyStr)
                true
            } else {
                false
            }
        }

        requireView().findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Emptying the field, by typing or through the clear button, is the only path back
                // to history mode: the list is rebuilt from historyStr and the adapter refreshed.
                if (s.isEmpty()) {
                    requireView().findViewById<EmptyLayout>(R.id.emptyList).showView()
                    requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE
                    requireView().findViewById<EmptyLayout>(R.id.Historyemptylayout).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_msg).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.image_delete).visibility = View.GONE
                    isHistory = true
                    getHistoryData()
                    mAdapter!!.adaperNotifyDataSetChanged()
                } else {
                    requireView().findViewById<ImageView>(R.id.image_delete).visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        requireView().findViewById<ImageView>(R.id.image_delete).setOnClickListener {
            requireView().findViewById<EditText>(R.id.et_content).setText("")
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finishFramager()
        }

        // One adapter serves both modes; convert reads isHistory at bind time, so the adapter must
        // be notified after every mode change for rows to rebind.
        mAdapter = object : CommonRecyclerAdapter<BuildingSelectedBeanHelper>(context, mDatas, R.layout.friendscloud_item_buildingselected) {
            override fun convert(helper: ViewRecyclerHolder, bean: BuildingSelectedBeanHelper) {
                val tv_delete = helper.getView(R.id.image_delete) as ImageView
                val tv_circle = helper.getView(R.id.image_circle) as ImageView
                val tv_selected = helper.getView(R.id.image_selected) as ImageView
                //当点击搜索时，历史记录隐藏
                if (isHistory) {
                    tv_delete.visibility = View.VISIBLE
                    tv_selected.visibility = View.GONE
                    tv_circle.visibility = View.GONE
                    // A history row acts as a shortcut: it fills the field with the term and
                    // searches it, which does not change the stored history.
                    helper.getConvertView()!!.setOnClickListener {
                        requireView().findViewById<EditText>(R.id.et_content).setText(bean.buildingProjectName)
                        loadData(bean.buildingProjectName,false)
                        requireView().findViewById<TextView>(R.id.tv_deletesearch).visibility = View.GONE
                    }

                    tv_delete.setOnClickListener {
                        // After a delete, the string is rebuilt from the remaining rows with
                        // trailing commas; removing "A" from rows A, B stores "B,".
                        mDatas.remove(mDatas[helper.adapterPosition])
                        this.adaperNotifyDataSetChanged()
                        historyStr = ""
                        for (name in mDatas) {
                            historyStr = historyStr + name.buildingProjectName + ","
                        }
                        PreferenceUtils.put("buildings", historyStr)
                        // When the last entry goes, both the clear-all button and tv_msg are
                        // hidden, as initView does for an empty history.
                        if (mDatas.size == 0) {
                            requireView().findViewById<TextView>(R.id.tv_deletesearch).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_msg).visibility = View.GONE
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_deletesearch).visibility = View.VISIBLE
                        }
                    }
                } else {
                    tv_delete.visibility = View.GONE
                    tv_selected.visibility = View.GONE
                    // tv_circle is shown only for results with msgNum above zero; history rows are
                    // built with msgNum 0.
                    if (bean.msgNum>0){
                        tv_circle.visibility = View.VISIBLE
                    }else{
                        tv_circle.visibility = View.GONE
                    }
                    helper.getConvertView()!!.setOnClickListener {
                        // Confirms the picked project by id with a second argument of 0; the reply
                        // is handled by the getSureBuildingBean observer in dataObserver.
                        mViewModel!!.sureBuildingMessage(bean.buildingProjectId.toLong(),0)
                    }
                }

                helper.setText(R.id.tv_name, bean.buildingProjectName)
            }
        }
        requireView().findViewById<EmptyLayout>(R.id.emptyList).setAdapter(mAdapter)
        if (mAdapter != null) {
            mAdapter!!.adaperNotifyDataSetChanged()
        }

        // Clear-all empties the rows, the in-memory string and the stored preference together, so
        // the next getHistoryData finds nothing.
        requireView().findViewById<TextView>(R.id.tv_deletesearch).setOnClickListener {
            mDatas.clear()
            PreferenceUtils.remove("buildings")
            historyStr = ""
            if (mAdapter != null) {
                mAdapter!!.adaperNotifyDataSetChanged()
            }
            requireView().findViewById<TextView>(R.id.tv_deletesearch).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_msg).visibility = View.GONE

        }

    }


    /*历史搜索*/
    private fun getHistoryData() {
        mDatas.clear()
        if (!RxDataTool.isNullString(historyStr)) {
            // Drops the trailing comma before splitting: "A,B," becomes "A,B" and then rows A and
            // B, in stored order, newest first.
            val sr = historyStr.substring(0, historyStr.length - 1)
            val strs: Array<String> = sr.split(",").toTypedArray()
            for (str in strs) {
                // History rows carry only the name; the id, count and image fields are filled with
                // zero or empty values.
                mDatas.add(BuildingSelectedBeanHelper(str,0,0,0,""))
            }
        }

        // The clear-all button shows only in history mode with at least one entry.
        if (isHistory) {
            if (mDatas.size == 0) {
                requireView().findViewById<TextView>(R.id.tv_deletesearch).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_deletesearch).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_deletesearch).visibility = View.GONE
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }


    override fun getTitleId(): Any? {
        return requireView().findViewById<View>(R.id.ll_title)
    }


    /**
     * Switches the screen into result mode with a loading state before asking the view model; all
     * shown callers pass false for isShowProgress.
     */
    private fun loadData(buildingName :String,isShowProgress :Boolean) {
        requireView().findViewById<TextView>(R.id.tv_msg).visibility = View.GONE
        isHistory = false
        requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
        requireView().findViewById<EmptyLayout>(R.id.Historyemptylayout).visibility = View.VISIBLE
        requireView().findViewById<EmptyLayout>(R.id.Historyemptylayout).showLoading()
        mViewModel!!.getBuildingMessage(buildingName,isShowProgress)
    }




    override fun dataObserver() {
        // Updates run only for a non-null list once the adapter exists; an empty list switches to
        // the empty state of Historyemptylayout instead of the list.
        mViewModel!!.getBuildingSelectedBean().observe(this) { data: List<BuildingSelectedBean>? ->
            if (data != null) {
                if (mAdapter != null) {
                    requireView().findViewById<EmptyLayout>(R.id.Historyemptylayout).showView()
                    requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE
                    requireView().findViewById<EmptyLayout>(R.id.Historyemptylayout).visibility = View.GONE
                    if (data.isEmpty()){
                        requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
                        requireView().findViewById<EmptyLayout>(R.id.Historyemptylayout).visibility = View.VISIBLE
                        requireView().findViewById<EmptyLayout>(R.id.Historyemptylayout).showEmpty()
                    }
                    isHistory = false
                    // Whatever was shown, history or earlier results, is replaced by the new
                    // results.
                    if (mDatas.size > 0) {
                        mDatas.clear()
                    }
                    for (bean in data) {

                        mDatas.add(BuildingSelectedBeanHelper(bean.buildingProjectName,bean.isChecked,bean.buildingProjectId,bean.msgNum,bean.buildingProjectImg))
                    }
                    mAdapter!!.adaperNotifyDataSetChanged()
                }
            }
        }


        mViewModel!!.getSureBuildingBean().observe(this) { it: SureBuildingBean ->
            LiveEventBus.get<String>("buildingselected").post("选择成功")
            finishActivity()
        }
    }


    override fun showError(state: Int, msg: String) {
        // Any error puts the screen in result mode; state 1 shows an inline error with the retry
        // set up in initView, state 2 only shows a toast, and other states change nothing else.
        isHistory = false
        when (state) {
            1 -> {
                requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
                requireView().findViewById<EmptyLayout>(R.id.Historyemptylayout).visibility = View.VISIBLE
                requireView().findViewById<EmptyLayout>(R.id.Historyemptylayout).showError(msg)
            }

            2 -> {
                toastError(msg)
            }
        }
    }


}
