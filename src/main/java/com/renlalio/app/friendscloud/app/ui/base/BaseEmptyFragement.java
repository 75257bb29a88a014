/*
 * Abstract fragment that loads either a paged list or a single payload through the view model and
 * receives the result as an observed BaseEmpty. initView wires EmptyLayout, builds the adapter
 * when a list exists and initList() holds, then calls loading(). loading() sends getMethod() and
 * getParams(), plus pageIndex when a list view exists. dataObserver fills datas or hands the
 * payload to processData. pageIndex and isInit are shared by the refresh callbacks, the observer
 * and showError, which step pageIndex back when a later page is empty or fails.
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

public abstract class BaseEmptyFragement<T extends BaseEmptyModel, K> extends BaseFragment<T> implements MaterialRefreshListener {

    public EmptyLayout emptyLayout;
    // 当前页数  初始化
    protected int pageIndex = 1;
    private Class<K> entityClass;
    //数据List
    protected List<Object> datas = null;
    //适配器
    protected CommonRecyclerAdapter<Object> adapter = null;

    public BaseEmptyFragement() {
        super();
        // Resolves K, the type argument at index 1 of the concrete subclass; it is passed to load
        // with every request.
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
        // Retrying from the error view reloads with the current pageIndex and params.
        emptyLayout.setErrorClickListener(v -> {
            loading();
        });

        if (emptyLayout.getPullToRefreshView() != null) {
            emptyLayout.setOnRefreshListener(this);
            //禁用加载更多
            if (!isLoadMore() || emptyLayout.getListView() == null) {
                emptyLayout.setMode(2);
            }
        }
        // The adapter is built only when getIsList() and initList() both hold; otherwise datas
        // stays null.
        if (getIsList() && initList()) {
            datas = new ArrayList<>();
            adapter = new CommonRecyclerAdapter<Object>(getThisContext(), datas, getItemLayout()) {
                @Override
                public void convert(ViewRecyclerHolder holder, Object obj) {
                    // Items in datas are cast to K because they were added from listData.
                    setConvert(holder, (K) obj);
                }
            };
            emptyLayout.getListView().setHasFixedSize(true);
            emptyLayout.setAdapter(adapter);
        }
        loading();
    }

    @Override
    public void onRefresh() {
        // Returning to page 1 and clearing datas first makes the first page replace the whole
        // list.
        this.pageIndex = 1;
        if (getIsList() && datas != null) {
            datas.clear();
        }
        loading();
    }

    @Override
    public void onRefreshLoadMore() {
        // pageIndex is advanced before the request. If the page comes back empty or fails, it is
        // stepped back, so a failed page 3 leaves it at 2 and the next load-more asks for 3 again.
        this.pageIndex++;
        loading();
    }


    //加载数据
    protected void loading() {
        // Without a method name nothing is ever requested; dataObserver makes the same check and
        // then registers no observer.
        if (RxDataTool.isNullString(getMethod())) {
            return;
        }
        // The full-screen loading view appears only for the first page while isInit is false.
        // Setting isInit here stops it from reappearing on later refreshes until an empty first
        // page or an error clears it.
        if (pageIndex <= 1 && !isInit) {
            emptyLayout.showLoading();
            isInit = true;
        }
        JSONObject params = getParams();
        if (emptyLayout.getListView() != null) {
            if (params == null) {
                params = new JSONObject();
            }
            // A null getParams() result is replaced with a new object so the page number can
            // always be added.
            params.put("pageIndex", pageIndex);
        }
        mViewModel.load(getMethod(), params, entityClass, initList());
    }

    @Override
    public void dataObserver() {
        if (RxDataTool.isNullString(getMethod())) {
            return;
        }
        // Any response, empty or not, marks the fragment as initialised, which also lets
        // BaseFragment's deferred reset run.
        registerObserver(BaseEmpty.class).observe(this, empty -> {
            isInit = true;
            if (initList()) {
                emptyLayout.onRefreshComplete();
                if (empty.listData != null && empty.listData.size() > 0) {
                    // The first page replaces the list and later pages append. For example, 10
                    // rows on page 1 plus 10 on page 2 gives 20.
                    if (datas != null && pageIndex <= 1) {
                        datas.clear();
                    }
                    datas.addAll(empty.listData);
                    adapter.adaperNotifyDataSetChanged();
                    emptyLayout.showView();
                } else {
                    // An empty first page shows the empty view and clears isInit, so the next load
                    // shows the loading view again. An empty later page undoes the increment.
                    if (pageIndex <= 1) {
                        isInit = false;
                        emptyLayout.showEmpty();
                    } else {
                        pageIndex--;
                    }
                }
            } else {
                // In object mode the whole payload goes to processData, cast to K.
                processData((K) empty.data);
            }
        });
    }

    @Override
    public void showError(int errno, String errmsg) {
        emptyLayout.onRefreshComplete();
        // Only errno 1 is handled here; every other code goes to the superclass. The error view
        // and the isInit reset apply only on page 1, while a failed later page steps pageIndex
        // back.
        if (errno == 1) {
            if (this.pageIndex == 1) {
                isInit = false;
                emptyLayout.showError(errmsg);
            }
            if (getIsList() && pageIndex > 1) {
                pageIndex--;
            }
        } else {
            super.showError(errno, errmsg);
        }
    }


    protected List<Object> getDatas() {
        return datas;
    }

    protected void setDatas(List<Object> datas) {
        // Appends without clearing, and does nothing until initView has created datas.
        if (this.datas != null) {
            this.datas.addAll(datas);
            adapter.adaperNotifyDataSetChanged();
        }
    }

    /**
     * 判断是否带有列表
     *
     * @return
     */
    private boolean getIsList() {
        // A list needs both a list view in the inflated layout and a positive item layout id.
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
    protected abstract void setConvert(ViewRecyclerHolder holder, K item);

    /**
     * 处理数据
     */
    protected abstract void processData(K k);

    /**
     * 设置列表
     *
     * @return
     */
    protected abstract boolean initList();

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
        // Returning 0 means no list; subclasses return a layout resource to enable one.
        return 0;
    }

    protected boolean isLoadMore() {
        return true;
    }

    public boolean hasTitle() {
        return true;
    }
}
