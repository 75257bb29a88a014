/*
 * Lets the user pick or type a company name for a commercial project and returns it to the caller.
 * The full list comes from the "commercialCompanyList" argument and is kept in
 * commercialCompanyList, while datas holds the filtered rows that the adapter is built on. Typing
 * in etSearch refilters datas by substring, and tapping a row checks its radio button and writes
 * its name into etSearch. The confirm button returns the current text as the "companyName" extra
 * with RESULT_OK and closes the fragment.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CompanyRemarksAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelGuestFileBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_company_remarks.*

class CompanyRemarksFragment : BaseFragment<BaseViewModel<*>>() {
    var mAdapter: CompanyRemarksAdapter? = null
    var datas = arrayListOf<ChannelGuestFileBean.CommercialCompanyListBean>()
    var commercialCompanyList = arrayListOf<ChannelGuestFileBean.CommercialCompanyListBean>()
    var checkRadioBtn: RadioButton? = null
    // A row tap sets this just before it writes into etSearch, so the text change that follows
    // does not refilter or clear the tapped row's selection; getSearchData resets it after
    // skipping once.
    var isClickChange = false
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_company_remarks
    }

    override fun setTitle(): String {
        return "商办项目备注公司"
    }

    override fun initView() {
        super.initView()

        arguments?.getParcelableArrayList<ChannelGuestFileBean.CommercialCompanyListBean>("commercialCompanyList").let {
            it?.let {
                commercialCompanyList.addAll(it)
            }
        }
        datas.clear()
        datas.addAll(commercialCompanyList)
        mAdapter = CompanyRemarksAdapter(datas)
        mAdapter?.setOnItemClickListener { _, view, position ->
            isClickChange = true
            // Only one radio button stays checked: the one tapped last is unchecked before the new
            // one is checked.
            if (checkRadioBtn != null) {
                checkRadioBtn?.isChecked = false
            }
            val button = view.findViewById<RadioButton>(R.id.rbtn_content)
            checkRadioBtn = button
            button.isChecked = true
            //赋值
            etSearch.setText(datas[position].commercialCompanyName)
        }
        recyclerView.layoutManager = LinearLayoutManager(thisContext)
        recyclerView.adapter = mAdapter
        mAdapter?.adaperNotifyDataSetChanged()

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                getSearchData(etSearch.text.toString())
            }

        })
        // 确定
        (tv_comment as TextView).setOnClickListener {
            val intent = Intent()
            intent.putExtra("companyName", etSearch.text.toString())
            thisActivity.setResult(Activity.RESULT_OK, intent)
            finishFramager()
        }
    }

    fun getSearchData(searchStr: String) {
        if (isClickChange) {
            isClickChange = false
            return
        }
        // Typing unchecks the last tapped button, because the refiltered rows may no longer show
        // it.
        if (checkRadioBtn != null && checkRadioBtn != null) {
            checkRadioBtn?.isChecked = false


        }
        //清空列表，然后重新加载
        datas.clear()
        // A case-sensitive substring match. An empty string matches every company, so clearing the
        // box restores the full list; for example, with A1, A2 and B1, typing A leaves A1 and A2.
        commercialCompanyList.forEach {
            if (it.commercialCompanyName.contains(searchStr)) {
                datas.add(it)
            }
        }
        mAdapter?.adaperNotifyDataSetChanged()
    }
}
