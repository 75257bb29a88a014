/*
 * Adapter that pairs BaseQuickAdapter with an EmptyLayout and tracks paging. A constructor passes
 * the caller's callbacks to initEmpty, which wraps them so pull-to-refresh resets pageIndex and
 * load-more advances it before the callback runs. The caller then reports the result through
 * setData or setError. setData replaces the list on page 1 and appends on later pages. An empty
 * result or an error moves pageIndex back one, so the next load-more asks for the same page again.
 * mInitial limits the full-screen loading state to the very first load.
 */
package com.dalreria.app.widget.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.prinolor.app.lib.network.exception.ApiException
import com.prinolor.app.lib.refreshlayout.EmptyLayout
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.view.toast.ToastUtils

abstract class CommonRecyclerAdapter<T>(layoutResId: Int) :
    BaseQuickAdapter<T, ViewRecyclerHolder>(layoutResId) {

    constructor(layoutResId: Int, list: Collection<T>) : this(layoutResId) {
        setList(list)
    }

    constructor(layoutResId: Int, emptyLayout: EmptyLayout?) : this(layoutResId) {
        mEmptyLayout = emptyLayout
    }

    /**
     * One lambda serves as refresh, load-more and error retry.
     */
    constructor(layoutResId: Int, emptyLayout: EmptyLayout, onload: (() -> Unit)? = null) : this(
        layoutResId
    ) {
        initEmpty(emptyLayout, onload, onload, onload)
    }

    constructor(layoutResId: Int, emptyLayout: EmptyLayout, onRefresh: (() -> Unit)? = null, onLoadMore: (() -> Unit)? = null) : this(
        layoutResId
    ) {
        initEmpty(emptyLayout, onRefresh, onLoadMore, onRefresh)
    }

    constructor(layoutResId: Int, emptyLayout: EmptyLayout, onRefresh: (() -> Unit)? = null, onLoadMore: (() -> Unit)? = null, onError: (() -> Unit)? = null) : this(
        layoutResId
    ) {
        initEmpty(emptyLayout, onRefresh, onLoadMore, onError)
    }


    var mEmptyLayout: EmptyLayout? = null


    /**
     * 初始化
     */
    private fun initEmpty(
        emptyLayout: EmptyLayout?, onRefresh: (() -> Unit)? = null, onLoadMore: (() -> Unit)? = null, onError: (() -> Unit)? = null
    ) {
        this.mEmptyLayout = emptyLayout
        if (onRefresh != null) {
            // The error click listener is only set when onRefresh is given; it runs onError if
            // present, otherwise onRefresh.
            mEmptyLayout?.setErrorClickListener {
                if (onError==null){
                    onRefresh()
                }else{
                    onError()
                }
            }
        }

        if (onRefresh != null || onLoadMore != null) {
            mEmptyLayout?.setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefresh() { //刷新
                    // The reset happens before the callback, so the fetch it starts sees page 1,
                    // and setData then replaces the list rather than appending.
                    resetPage()
                    onRefresh?.invoke()
                }

                override fun onRefreshLoadMore() {
                    addPage()
                    onLoadMore?.invoke()
                }
            })

            // With both callbacks given, no mode is set and the layout keeps its own mode.
            if (onRefresh == null && onLoadMore != null) { //只加载更多
                mEmptyLayout?.setMode(2)
            } else if (onRefresh != null && onLoadMore == null) { //只下拉刷新
                mEmptyLayout?.setMode(3)
            }
        }
        // Does nothing when no EmptyLayout was given.
        mEmptyLayout?.setAdapter(this)
    }

    var mInitial = true

    var pageIndex = 1


    /**
     * 滑动到底部 加载下一页时
     *
     */
    fun addPage() {
        mInitial = false
        pageIndex++
    }

    fun subPage() {
        // Never drops below 1, so rolling back from page 1 leaves it at 1.
        if (pageIndex > 1) {
            pageIndex--
        }
    }

    /**
     * 刷新时，重置页数
     */
    fun resetPage() {
        pageIndex = 1
    }

    /**
     * 初始化
     */
    fun initial() {
        resetPage()
        mInitial = true
    }

    /**
     * 显示加载提示
     */
    fun showLoading() {
        // setData and addPage clear mInitial, so later pull-refreshes skip this state until
        // initial() is called.
        if (pageIndex == 1 && mInitial) {
            mEmptyLayout?.showLoading()
        }
    }


    /**
     * 设置数据
     */
    fun setData(list: Collection<T>?) {
        setData(list, null, null)
    }

    @JvmOverloads
    fun setData(list: Collection<T>?, msg: String?, tretry: String? = null) {
        mInitial = false
        if (pageIndex == 1) {
            setList(list)
        } else if (list != null) {
            addData(list)
        }
        mEmptyLayout?.apply {
            onRefreshComplete()
            if (adapter != null) {
                // The choice between view and empty state uses itemCount after the update.
                if (this@CommonRecyclerAdapter.itemCount > 0) {
                    showView()
                } else {
                    showEmpty(msg)
                }
            }
        }
        // For example, if page 3 comes back empty, pageIndex returns to 2, and the next load-more
        // asks for page 3 again.
        if (list == null || list.isEmpty()) { //当获取的数据比较少时，极有可能没有下页数据，不用等到加载更多去取判断。
            subPage() //此时需恢复pageIndex数字
        }
    }


    fun clear() {
        setList(null)
    }

    fun setError(msg: String?) {
        mEmptyLayout?.onRefreshComplete()
        // A failed first page replaces the screen with the error state. A failed later page only
        // shows a toast and keeps the rows already loaded.
        if (pageIndex == 1) {
            mEmptyLayout?.showError(msg)
        } else {
            ToastUtils.show(context, msg, 0)
        }
        subPage()
    }

    fun setError(e: ApiException) {
        setError(e.displayMessage)
    }

    /**
     * 列表大小
     */
    fun dataSize(): Int {
        val data = data
        return data?.size ?: 0
    }

    override fun getItem(position: Int): T {
        return data.get(position)
    }


    override fun getItemOrNull(position: Int): T? {
        // Returns null for an out-of-range position, where getItem would throw.
        return data.getOrNull(position)
    }
}
