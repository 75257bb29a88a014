/*
 * Searches customers by keyword and lists the results. A search starts from the keyboard action or
 * from the tv_clear button. That button's label reads as cancel while the trimmed input is blank
 * and as search otherwise, and in the blank case it closes the screen. The submitted keyword is
 * kept in searchText, which requestData and the error retry both read. Each response replaces the
 * whole result list.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomItemAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.HomeSearchModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_search.*
import org.prinolor.android.utils.RxDataTool

class SearchFragment : BaseFragment<HomeSearchModel>() {


    var adapter: CustomItemAdapter? = null
    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_search
    override fun getTitleId(): Any = R.id.rlayout_header

    var datas = arrayListOf<CustomListBean>()
    override fun initView() {
        adapter = CustomItemAdapter(thisContext, datas)
        emptylayout_search.setAdapter(adapter)
        emptylayout_search.setErrorClickListener { requestData() }
        // Hides the keyboard first. A blank keyword clears searchText without sending a request,
        // and returning true consumes the editor action.
        et_search.setOnEditorActionListener { v, actionId, event ->
            val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0)
            var keyWord = et_search.text.toString().trim()
            if (RxDataTool.isNullString(keyWord)) {
                searchText = null
            } else {
                searchText = keyWord
                requestData()
            }
            true
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Keeps the button label in step with whether the trimmed input is blank, which
            // matches what the click handler below will do.
            override fun afterTextChanged(s: Editable?) {
                val keyWord = et_search.text.toString().trim()
                if (RxDataTool.isNullString(keyWord)) {
                    tv_clear.text = "取消"
                } else {
                    tv_clear.text = "搜索"
                }

            }
        })
        // A blank input closes the screen; any other input is stored and searched.
        tv_clear.setOnClickListener {
            val keyWord = et_search.text.toString().trim()
            if (RxDataTool.isNullString(keyWord)) {
                finishFramager()
            } else {
                searchText = keyWord
                requestData()
            }
        }
    }


    /**
     * Last submitted keyword; because the error retry calls requestData, a retry repeats this
     * search.
     */
    var searchText: String? = null
    private fun requestData() {
        // A blank searchText shows a toast instead of sending a request.
        if (RxDataTool.isNullString(searchText)) {
            toast("搜索不能为空")
        } else {
            emptylayout_search.showLoading()
            mViewModel.getnewcustomlistsearch(searchText)
        }
    }


    override fun dataObserver() {
        // Every response clears the old results first, so results never accumulate across
        // searches.
        registerObservers(CustomListBean::class.java).observe(this, Observer {
            datas.clear()
            tv_msg.visibility = View.GONE
            emptylayout_search.showView()
            // An empty result switches to the empty state right after showView.
            if (it?.data!!.size > 0) {
                datas.addAll(it?.data!!)
                adapter?.adaperNotifyDataSetChanged()
            } else {
                emptylayout_search.showEmpty()
            }

        })
    }

    override fun showError(state: Int, msg: String) {
        // Every error state is shown in the list area, where the retry listener runs requestData
        // again.
        emptylayout_search.showError(msg)
    }

}
