/*
 * Shows a searchable, paged list of linked customers inside a parent
 * EnterpriseMicroAssociationFragment and lets the user unlink one. Search, clear, error retry,
 * pull-to-refresh and every onResume go through onRefresh, which resets page and list before
 * asking LinkedViewModel for page 1. Load-more increments page and appends rows instead. Results
 * come back through the LinkedAcceptBean observer, which appends rows, renders the total and picks
 * the empty or content state, while showError rolls page back when a later page fails. The page,
 * list and searchText fields tie these paths together, so each request uses the search term that
 * was last committed.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.LinkedAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.LinkedAcceptBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.LinkedBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.LinkedViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.windows.popup.UnlinkPopup
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.yjsales_fragment_linked.*

import org.prinolor.android.utils.ForPxTp

class LinkedFragment : BaseFragment<LinkedViewModel>(), UnlinkPopup.DialogUnlinkListener,
MaterialRefreshListener {
    /**
     * 渲染列表
     */
    lateinit var linkedAdapter: LinkedAdapter
    /**
     * Backing store shared with linkedAdapter; it is changed in place and the adapter notified, so
     * it must not be replaced by another list.
     */
    val list: MutableList<LinkedBean> = ArrayList()
    /**
     * 1-based page index sent with each request; reset to 1 on refresh, incremented before
     * load-more and decremented again if that load fails.
     */
    var page = 1
    /**
     * Last committed search term; only the search button and the clear icon change it, so typing
     * alone does not affect requests.
     */
    var searchText: String = ""
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_linked
    }

    override fun initView() {
        super.initView()
        linkedEl.showLoading()
        linkedAdapter = LinkedAdapter(list)
        linkedAdapter.setListener(this)
        linkedEl.setAdapter(linkedAdapter)
        linkedEl.setOnRefreshListener(this)
        // Retry from the error view shows the loading state, then reloads from page 1.
        linkedEl.setErrorClickListener {
            linkedEl.showLoading()
            onRefresh()
        }

        // Commits the typed text as the search term and reloads from page 1.
        linkedTvSearch.setOnClickListener {
            searchText = ""
            if (null != linkedET.text) {
                searchText = linkedET.text.toString();
            }
            onRefresh()
        }
        // Hides the icon, empties the field and drops the search term before reloading the
        // unfiltered list.
        linkedIvClear.setOnClickListener {
            linkedIvClear.visibility = View.GONE;
            linkedET.setText("");
            searchText = ""
            onRefresh()
        }
        linkedET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the clear icon only while the field holds non-empty text.
            override fun afterTextChanged(s: Editable?) {
                linkedIvClear.visibility =
                    if (null != linkedET.text && !TextUtils.isEmpty(linkedET.text.toString())) View.VISIBLE else View.GONE
            }

        })
        // Tapping the container hides the soft keyboard of whichever view currently has focus;
        // returning true consumes the touch.
        linkedCl.setOnTouchListener { v, event ->
            val inputManager =
                thisActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            if (thisActivity.getCurrentFocus() != null) {
                if (thisActivity.getCurrentFocus()!!.getWindowToken() != null) {
                    inputManager.hideSoftInputFromWindow(
                        thisActivity.getCurrentFocus()!!.getWindowToken(),
                        HIDE_NOT_ALWAYS
                    )
                }
            }
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 every time the fragment resumes.
        onRefresh()
    }

    override fun dataObserver() {
        super.dataObserver()
        // Each response appends its rows to list rather than replacing them; getData clears the
        // list beforehand on refresh, so a refresh yields a fresh list and load-more grows it.
        registerObserver(LinkedAcceptBean::class.java)
            .observe(this) {
                linkedEl.onRefreshComplete()
                if (it.relateCustomersList != null) {
                    list.addAll(it.relateCustomersList!!)
                    linkedAdapter.adaperNotifyDataSetChanged()
                }
                if (it.totalNum != null) {
                    val str: String? = it.totalNum
                    val ssb = SpannableStringBuilder("已关联：")
                        .append("$str")
                    // Spans cover only the tail holding the value: for totalNum "12", ssb is
                    // "已关联：12" of length 6, so each span runs from index 4 to 6.
                    ssb.setSpan(
                        ForegroundColorSpan(Color.parseColor("#2D2D38")),
                        ssb.length - "$str".length,
                        ssb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    ssb.setSpan(
                        StyleSpan(Typeface.BOLD),
                        ssb.length - "$str".length,
                        ssb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    ) //粗体
                    ssb.setSpan(
                        AbsoluteSizeSpan(ForPxTp.dip2px(thisContext, 17f)),
                        ssb.length - "$str".length,
                        ssb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    linkedTvLinked.setText(ssb)
                }
                (parentFragment as EnterpriseMicroAssociationFragment).setContent(it.msg)
                // Checked after appending, so a load-more that returns nothing still shows the
                // earlier rows.
                if (list.isEmpty()) {
                    linkedEl.showEmpty()
                } else {
                    linkedEl.showView()
                }
            }
    }

    override fun onRefresh() {
        getData(true)
    }

    /**
     * On refresh, resets page, empties list and blanks the total label before requesting;
     * otherwise requests the current page so its rows are appended.
     */
    fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
            list.clear()
            linkedTvLinked.text = ""
        }
        mViewModel.getrelatewechatcustomers(searchText, page)
    }

    /**
     * Advances page first so getData(false) fetches the next one; showError undoes the increment
     * if that request fails.
     */
    override fun onRefreshLoadMore() {
        page++
        getData(false)
    }

    override fun dismissAssociate(bean: LinkedBean) {
        // Only sends the cancel request; the list itself is not changed here and is reloaded only
        // by a later refresh, such as showSuccess with state 3.
        mViewModel.cancelrelate(bean.sellCustomArchivesId)
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // Only state 1 is handled: a failure on page 1 shows the error view, while on a later page
        // it rolls page back so the next load-more retries the same page.
        if (state == 1) {
            linkedEl.onRefreshComplete()
            if (page == 1) {
                linkedEl.showError("当前没有查询到关联信息喔～")
            } else {
                page--
                toast("加载失败")
            }
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        super.showSuccess(state, msg)
        // A success with state 3 triggers a full reload from page 1.
        if (state == 3) {
            onRefresh()
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
