/*
 * Paged-list or single-payload fragment that keeps the payload type (K) separate from the list
 * item type (M) and gives most hooks defaults. initView builds the adapter whenever getIsList()
 * holds, then calls loading(), which sends the method, the params and pageIndex through the view
 * model. dataObserver routes listData to setAdapter and the payload to processData. Both the error
 * retry and the visibility-triggered reset go through reset(), which returns to page 1 and clears
 * isInit.
 */
package com.renlalio.app.friendscloud.app.ui.base;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.BaseEmpty;
import com.renlalio.app.friendscloud.app.mvvm.model.BaseEmptyModel;
import com.renlalio.app.friendscloud.app.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.ClassUtil;
import org.prinolor.android.utils.RxDataTool;

/**
 * 功能点描述: 主要用于基 BaseEmptyModel
 */
public abstract class BaseObjectFragement<T extends BaseEmptyModel, K, M> extends BaseFragment<T> implements MaterialRefreshListener {

    public EmptyLayout emptyLayout;
    // 当前页数  初始化
    protected int pageIndex = 1;
    private Class<K> entityClass;
    //数据List
    protected List<M> datas = null;
    //适配器
    protected CommonRecyclerAdapter<M> adapter = null;

    public BaseObjectFragement() {
        super();
        // K, the type argument at index 1, is the payload class passed to load; M only types datas
        // and the adapter.
        entityClass = ClassUtil.getGenericClassTpye(getClass(), 1);
    }

    @Override
    public int setCreatedLayoutViewId() {
        return R.layout.friendscloud_fragment_base_list;
    }

    @Override
    protected void initView() {

        if (!hasTitle()) {
            getHeaderLayout().setVisibility(View.GONE);
        }
        emptyLayout = (EmptyLayout) getView().findViewById(R.id.emptylayout);
        emptyLayout.setErrorClickListener(v -> {
            // Retrying from the error view restarts from page 1 through reset rather than
            // reloading the current page.
            reset();
        });

        if (emptyLayout.getPullToRefreshView() != null) {
            emptyLayout.setOnRefreshListener(this);
            //禁用加载更多
            if (!isLoadMore() || emptyLayout.getListView() == null) {
                emptyLayout.setMode(2);
            }
        }
        // datas and the adapter exist whenever a list view and an item layout exist, regardless of
        // initList().
        if (getIsList()) {
            datas = new ArrayList<>();
            adapter = new CommonRecyclerAdapter<M>(getItemLayout(), datas) {
                @Override
                public void convert(ViewRecyclerHolder holder, M obj) {
                    setConvert(holder, obj);
                }
            };
            emptyLayout.getListView().setHasFixedSize(true);
            emptyLayout.setAdapter(adapter);
        }
        loading();
    }

    @Override
    public void onRefresh() {
        // With no method there is no response to wait for, so the refresh indicator is stopped
        // here instead.
        if (!RxDataTool.isNullString(getMethod())) {
            this.pageIndex = 1;
            loading();
        } else {
            emptyLayout.onRefreshComplete();
        }
    }

    @Override
    public void onRefreshLoadMore() {
        if (!RxDataTool.isNullString(getMethod())) {
            // Advanced before the request; an empty or failed later page steps it back.
            this.pageIndex++;
            loading();
        } else {
            emptyLayout.onRefreshComplete();
        }
    }


    //加载数据
    protected void loading() {
        if (RxDataTool.isNullString(getMethod())) {
            return;
        }
        // The loading view appears only on the first page while isInit is false; reset clears
        // isInit, so a retry shows it again.
        if (pageIndex <= 1 && !isInit) {
            emptyLayout.showLoading();
            isInit = true;
        }
        JSONObject params = getParams();
        if (emptyLayout.getListView() != null) {
            if (params == null) {
                params = new JSONObject();
            }
            // A null getParams() result is replaced with a new object before the page number is
            // added.
            params.put("pageIndex", pageIndex);
        }
        mViewModel.load(getMethod(), params, entityClass, initList());
    }

    @Override
    public void dataObserver() {
        if (RxDataTool.isNullString(getMethod())) {
            return;
        }
        registerObserver(BaseEmpty.class).observe(this, empty -> {
            // The refresh indicator is stopped on every response, before the result is routed.
            emptyLayout.onRefreshComplete();
            if (initList()) {
                setAdapter(empty.listData);
            } else {
                processData((K) empty.data);
                // In object mode the content view is shown here only when no list exists; when a
                // list exists, showView is not called at this point.
                if (!getIsList()) {
                    emptyLayout.showView();
                }
            }
        });
    }

    protected void setAdapter(List<M> data) {
        if (data != null && data.size() > 0) {
            // Page 1 replaces the list and later pages append. For example, page 1 with 10 rows
            // and page 2 with 5 gives 15, and an empty page 3 turns pageIndex back to 2.
            if (this.pageIndex == 1) {
                datas.clear();
            }
            datas.addAll(data);
            emptyLayout.notifyDataSetChanged();
        } else {
            // An empty first page shows the empty view while isInit stays true, so later refreshes
            // skip the loading view.
            if (pageIndex <= 1) {
                emptyLayout.showEmpty();
            } else {
                pageIndex--;
            }
        }
    }

    @Override
    public void showError(int errno, String errmsg) {
        emptyLayout.onRefreshComplete();
        if (errno == 1) {
            // Only errno 1 is handled here, and the error view appears only on page 1; its retry
            // goes through reset, which clears isInit.
            if (this.pageIndex == 1) {
                emptyLayout.showError(errmsg);
            }
            // A failed later page steps back, so the next load-more asks for the same page again.
            if (getIsList() && pageIndex > 1) {
                pageIndex--;
            }
        } else {
            super.showError(errno, errmsg);
        }
    }


    protected List<M> getDatas() {
        return datas;
    }

    /**
     * Appends and notifies through EmptyLayout, and does nothing if no list was built.
     */
    protected void setDatas(List<M> datas) {
        if (this.datas != null) {
            this.datas.addAll(datas);
            emptyLayout.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否带有列表
     *
     * @return
     */
    private boolean getIsList() {
        // A list needs both a list view in the layout and a positive item layout id.
        return emptyLayout.getListView() != null && getItemLayout() > 0;
    }

    /**
     * 获取请求方法
     *
     * @return
     */
    protected abstract String getMethod();

    /**
     * 设置适配器item
     *
     * @param holder
     * @param item
     */
    protected void setConvert(ViewRecyclerHolder holder, M item) {

    }

    /**
     * 处理数据
     */
    protected void processData(K k) {
    }

    /**
     * 设置列表
     *
     * @return
     */
    protected boolean initList() {
        // The default is object mode, so responses go to processData unless a subclass returns
        // true.
        return false;
    }

    /**
     * 参数
     *
     * @return
     */
    protected abstract JSONObject getParams();

    /**
     * 获取listview item
     *
     * @return
     */
    protected int getItemLayout() {
        return 0;
    }

    @Override
    public void reset() {
        super.reset();
        // datas is not cleared here; a non-empty page-1 response replaces it in setAdapter.
        pageIndex = 1;
        isInit = false;
        loading();
    }

    protected boolean isLoadMore() {
        return true;
    }

    public boolean hasTitle() {
        return true;
    }
}
