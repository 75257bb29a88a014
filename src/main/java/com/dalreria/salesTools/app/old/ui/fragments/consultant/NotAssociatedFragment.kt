/*
 * Shows a paged, searchable list of customers with no association, fetched through the view model,
 * plus a header holding the total count. A refresh resets the page to 1, clears the list and the
 * header, and then requests data. A refresh comes from resume, search, clear, pull-down or error
 * retry. A load-more raises the page and requests without clearing. Each response reaches the
 * registered observer, which appends rows, rebuilds the count text, passes its message to the
 * parent fragment and switches the layout between the empty state and the content. The list, page
 * and searchText fields are shared by the listeners, getData and the observer.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.NotAssociatedAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NotAssociatedAcceptBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NotAssociatedBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.NotAssociatedViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.yjsales_fragment_linked.*

import org.prinolor.android.utils.ForPxTp

class NotAssociatedFragment : BaseFragment<NotAssociatedViewModel>(), MaterialRefreshListener {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_linked
    }

    override fun initView() {
        super.initView()
        // The adapter wraps this same list instance, so appending to list and notifying the
        // adapter updates the rows without passing a new list.
        notAssociatedAdapter = NotAssociatedAdapter(list)
        linkedEl.setAdapter(notAssociatedAdapter)
        linkedEl.setOnRefreshListener(this)
        linkedEl.showLoading()
        // Retry shows the loading state first, so the error view is replaced while the new
        // first-page request is pending.
        linkedEl.setErrorClickListener {
            linkedEl.showLoading()
            onRefresh()
        }

        linkedTvSearch.setOnClickListener {
            searchText = ""
            // searchText changes only here or on clear, so typing alone never changes what is
            // requested; a null field becomes an empty string.
            searchText = linkedET.text?.toString()?:""
            onRefresh()
        }

        linkedIvClear.setOnClickListener{
            linkedIvClear.visibility = View.GONE
            linkedET.setText("")
            searchText = ""
            onRefresh()
        }

        linkedET.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // The clear button shows only while the field holds at least one character.
                linkedIvClear.visibility = if (linkedET.text != null && !TextUtils.isEmpty(linkedET.text.toString())) View.VISIBLE else View.GONE
            }
        })

        // Touching the background hides the soft keyboard
        linkedCl.setOnTouchListener { v, event ->
            val inputMethodManager = thisActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            if (thisActivity.currentFocus != null) {
                if (thisActivity.currentFocus!!.windowToken != null) {
                    inputMethodManager.hideSoftInputFromWindow(thisActivity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
            // Returning true consumes the touch, so background touches go no further than hiding
            // the keyboard.
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1, which discards any pages loaded by scrolling.
        onRefresh()
    }

    val list = mutableListOf<NotAssociatedBean>()
    lateinit var notAssociatedAdapter:NotAssociatedAdapter
    var page = 1
    var searchText = ""
    fun getData(isRefresh:Boolean){
        if (isRefresh){
            page = 1
            list.clear()
            // The header is blanked, so a response without totalNum leaves no stale count.
            linkedTvLinked.text = ""
        }
        // The request sends the current searchText and page, and its result arrives later through
        // dataObserver rather than as a return value.
        mViewModel.getunrelate(searchText,page)
    }
    override fun onRefresh() {
        getData(true)
    }

    override fun onRefreshLoadMore() {
        // The page is raised before the request, and showError steps it back if that load fails.
        page++
        getData(false)
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(NotAssociatedAcceptBean::class.java).observe(this){
            // Ends the refresh or load-more indicator for every response, whether or not it
            // carries rows.
            linkedEl.onRefreshComplete()
            it.unrelateCustomersList?.let {
                list.addAll(it)
                notAssociatedAdapter.adaperNotifyDataSetChanged()
            }
            it.totalNum?.let {
                var spannableStringBuilder = SpannableStringBuilder(
                    "未关联："

                ).append(it)
                // The spans cover only the appended count: for a totalNum of "12", the range
                // length-2 to length selects just "12", so the colour, bold and size never touch
                // the prefix.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#2D2D38")),
                    spannableStringBuilder.length - it.length,
                    spannableStringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    spannableStringBuilder.length - it.length,
                    spannableStringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );
                // AbsoluteSizeSpan takes the value that ForPxTp.dip2px returns for 17f with this
                // context.
                spannableStringBuilder.setSpan(
                    AbsoluteSizeSpan(ForPxTp.dip2px(thisContext, 17f)),
                    spannableStringBuilder.length-it.length,
                    spannableStringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );
                linkedTvLinked.text = spannableStringBuilder

            }
            (parentFragment as EnterpriseMicroAssociationFragment).setContent(it.msg)
            // The empty state is decided on the whole accumulated list, so a later page with no
            // rows still shows the earlier content.
            if (list.isNullOrEmpty()){
                linkedEl.showEmpty()
            }else{
                linkedEl.showView()
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // Only state 1 is handled: a failed first page replaces the list with the error view,
        // while a failed later page toasts, steps the page number back and keeps the rows already shown.
        if (state == 1){
            linkedEl.onRefreshComplete()
            if (page == 1)
                linkedEl.showError("当前没有查询到关联信息喔～")
            else {
                page--
                toast("加载失败")
            }
        }
    }

    override fun isStatusBarDarkFont(): Boolean = false
}
