/*
 * Adapter base that ties a BaseQuickAdapter list to an EmptyLayout, which shows loading, empty,
 * error or content views. The constructors pass callbacks to initEmpty, which makes
 * pull-to-refresh reset the page and load-more advance it before calling back. pageIndex and
 * mInitial are the shared paging state: page 1 replaces the list, later pages append, and an empty
 * or failed page steps pageIndex back.
 */
package com.dalreria.comm.library.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prinolor.app.lib.network.exception.ApiException
import com.prinolor.app.lib.refreshlayout.EmptyLayout
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.view.toast.ToastUtils

/**
 * @ClassName:      CommonRecyclerAdapter
 *
 * @Description:     简化加载，包括刷新状态 加载状态
 */
abstract class CommonRecyclerAdapter<T>(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, ViewRecyclerHolder>(layoutResId) {
    /**
     * True until setData or addPage runs; only then does showLoading show the full loading view.
     */
    var mInitial = true
    /**
     * Page being requested, starting at 1; subPage never takes it below 1.
     */
    var pageIndex = 1
    var mEmptyLayout: EmptyLayout? = null
    constructor(@LayoutRes layoutResId: Int, list: Collection<T>) : this(
        layoutResId
    ) {
        setList(list)
    }

    /**
     * 初始化  空布局
     * @param layoutResId Int
     * @param emptyLayout EmptyLayout?
     */
    constructor(@LayoutRes layoutResId: Int, emptyLayout: EmptyLayout?) : this(layoutResId) {
        this.mEmptyLayout = emptyLayout
    }

    /**
     * 下拉刷新和上拉加载
     * @param layoutResId Int
     * @param emptyLayout EmptyLayout
     * @param onload Function0<Unit>?
     */
    constructor(@LayoutRes layoutResId: Int, emptyLayout: EmptyLayout, onload: (() -> Unit)? = null) : this(layoutResId) {
        // One callback serves refresh, load-more and error retry; the caller tells them apart by
        // pageIndex.
        initEmpty(emptyLayout, onload, onload, onload)
    }

    /**
     * 下拉刷新和上拉加载
     * @param layoutResId Int
     * @param emptyLayout EmptyLayout
     * @param onRefresh Function0<Unit>?
     * @param onLoadMore Function0<Unit>?
     */
    constructor(@LayoutRes layoutResId: Int, emptyLayout: EmptyLayout, onRefresh: (() -> Unit)? = null, onLoadMore: (() -> Unit)? = null) : this(layoutResId) {
        initEmpty(emptyLayout, onRefresh, onLoadMore, onRefresh)
    }

    /**
     * 下拉刷新和上拉加载
     * @param layoutResId Int
     * @param emptyLayout EmptyLayout
     * @param onRefresh Function0<Unit>?
     * @param onLoadMore Function0<Unit>?
     * @param onError Function0<Unit>?
     */
    constructor(@LayoutRes layoutResId: Int, emptyLayout: EmptyLayout, onRefresh: (() -> Unit)? = null, onLoadMore: (() -> Unit)? = null,onError: (() -> Unit)? = null) : this(layoutResId) {
        initEmpty(emptyLayout, onRefresh, onLoadMore,onError)
    }

    private fun initEmpty(
        emptyLayout: EmptyLayout?,
        onRefresh: (() -> Unit)? = null,
        onLoadMore: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ){
        this.mEmptyLayout = emptyLayout
        if (onRefresh != null) {
            mEmptyLayout?.setErrorClickListener {
                // Error click runs onError if given, else onRefresh; without onRefresh no error
                // click listener is set, even when onError exists.
                if (onError == null) onRefresh.invoke() else onError.invoke()
            }
        }

        if (onRefresh != null || onLoadMore != null) {
            mEmptyLayout?.setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefresh() {
                    // Page is reset first so the callback sees pageIndex 1.
                    resetPage()
                    onRefresh?.invoke()
                }
                override fun onRefreshLoadMore() {
                    addPage()
                    onLoadMore?.invoke()
                }
            })

            // Mode 2 is set when only load-more is given, mode 3 when only refresh is; with both,
            // the mode is left untouched.
            if (onRefresh == null && onLoadMore != null) {
                mEmptyLayout?.setMode(2)
            }else if (onRefresh != null && onLoadMore == null) {
                mEmptyLayout?.setMode(3)
            }
        }

        // Registering the adapter here is what lets setData switch between content and empty
        // views.
        mEmptyLayout?.adapter = this
    }

    fun addPage() {
        mInitial = false
        pageIndex++
    }

    fun subPage() {
        if (pageIndex > 1) {
            pageIndex--
        }
    }

    fun resetPage() {
        pageIndex = 1
    }

    fun initial() {
        resetPage()
        mInitial = true
    }

    fun showLoading() {
        if (pageIndex == 1 && mInitial) {
            mEmptyLayout?.showLoading()
        }
    }

    /**
     * 刷新完成
     * @param list Collection<T>?
     * @param msg String?
     */
    fun setData(list: Collection<T>?, msg: String?) {
        setData(list, msg, null)
    }

    fun setData(list: Collection<T>?, msg: String?, tretry: String?) {
        mInitial = false
        // Example: after two load-mores pageIndex is 3, so items are appended; a null list appends
        // nothing.
        if (pageIndex == 1) {
            setList(list)
        } else {
            list?.let {
                addData(it)
            }
        }
        mEmptyLayout?.onRefreshComplete()
        if (mEmptyLayout?.adapter != null) {
            if (itemCount > 0) {
                mEmptyLayout?.showView()
            } else {
                mEmptyLayout?.showEmpty(msg)
            }
        }

        // Empty page: pageIndex drops back, e.g. 3 to 2, so the next load-more asks for page 3
        // again.
        if (list == null || list.isEmpty()) {
            subPage()
        }
    }

    fun setData(list: Collection<T>?) {
        setData(list, null, null)
    }

    fun clear(){
        setList(null)
    }

    /**
     * 处理异常
     * @param msg String?
     */
    fun setError(msg: String?) {
        mEmptyLayout?.onRefreshComplete()
        // First-page failure replaces the screen with the error view; later pages keep their items
        // and only toast.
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
    fun dataSize(): Int {
        return data?.size ?: 0
    }
}
