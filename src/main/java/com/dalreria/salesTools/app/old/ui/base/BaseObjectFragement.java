/*
 * Page base that loads one endpoint through the view model and shows the result in an EmptyLayout,
 * either as a paged RecyclerView list or as a single entity. getMethod names the request and
 * getParams supplies the body. loading adds pageIndex when a list view exists and passes the type
 * read from the second generic argument to mViewModel.load. dataObserver gets a BaseEmpty result
 * and either sends listData to setAdapter, when initList is true, or hands data to processData.
 * pageIndex rises on load-more, returns to 1 on refresh or reset, and drops back when a later page
 * is empty or fails. When RxDataTool.isNullString(getMethod()) is true, nothing is requested or
 * observed.
 */
package com.dalreria.salesTools.app.old.ui.base;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.BaseEmpty;
import com.dalreria.salesTools.app.old.mvvm.mode.BaseObjectModel;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.ClassUtil;
import org.prinolor.android.utils.RxDataTool;

/**
 * 自动继承recyclerview和空效果的实体界面
 *
 * @param <T> ViewModel
 * @param <K> 实体（继承listdata通用实体模式）
 * @param <M> 继承listdata的实体
 */
public abstract class BaseObjectFragement<T extends BaseObjectModel, K, M> extends BaseFragment<T> implements MaterialRefreshListener {

    protected int pageIndex = 1;
    protected List<M> datas = null;
    protected CommonRecyclerAdapter<M> adapter = null;


    @Override
    public int setCreatedLayoutViewId() {
        return R.layout.yjsales_fragment_base_list;
    }


    /**
     * Returning false switches the layout to pull-to-refresh only, as does a layout without a list
     * view.
     */
    protected boolean isLoadMore() {
        return true;
    }


    /**
     * The default 0 means no adapter is built; getIsList needs a positive layout id.
     */
    protected int getItemLayout() {
        return 0;
    }

    /**
     * 参数
     *
     * @return
     */
    protected abstract JSONObject getParams();

    /**
     * 需要加载的url
     *
     * @return
     */
    protected abstract String getMethod();


    /**
     * 是否有标题 默认带标题
     *
     * @return
     */
    public boolean hasTitle() {
        return true;
    }


    @Override
    protected void initView() {
        if (!hasTitle()) {
            getHeaderLayout().setVisibility(View.GONE);
        }
        // Tapping the error view calls reset, which reloads from page 1 with the full-page
        // spinner.
        emptyLayout.setErrorClickListener(view -> reset());
        if (emptyLayout.getPullToRefreshView() != null) {
            emptyLayout.setOnRefreshListener(this);
            if (!isLoadMore() || emptyLayout.getListView() == null) {
                // 仅下拉刷新
                emptyLayout.setMode(2);
            }
        }
        if (getIsList()) {
            datas = new ArrayList<>();
            // The adapter and this class share datas, so setAdapter and setDatas change the list
            // in place and only need to notify the layout.
            adapter = new CommonRecyclerAdapter<M>(getItemLayout(), datas) {
                @Override
                public void convert(ViewRecyclerHolder holder, M data) {
                    BaseObjectFragement.this.setConvert(holder, data);
                }
            };
            emptyLayout.getListView().setHasFixedSize(true);
            emptyLayout.setAdapter(adapter);
        }
        // The first request starts as soon as the view is set up.
        loading();

    }

    protected void setConvert(ViewRecyclerHolder holder, M data) {

    }

    @Override
    public void onRefresh() {
        if (!RxDataTool.isNullString(getMethod())) {
            // Going back to page 1 makes setAdapter clear the old rows instead of appending.
            pageIndex = 1;
            loading();
        } else {
            emptyLayout.onRefreshComplete();
        }
    }

    @Override
    public void onRefreshLoadMore() {
        if (!RxDataTool.isNullString(getMethod())) {
            // Incremented before the request; if that page comes back empty or fails, setAdapter
            // or showError steps it back.
            pageIndex++;
            loading();
        } else {
            emptyLayout.onRefreshComplete();
        }
    }

    /**
     * Built from the runtime class with index 1 and passed to the view model as the entity type
     * for every load.
     */
    private Class<K> entityClass = ClassUtil.getGenericClassTpye(getClass(), 1);

    protected void loading() {
        if (!RxDataTool.isNullString(getMethod())) {
            // The full-page spinner shows only on the first page before isInit is set, so
            // pull-to-refresh keeps the list visible; reset clears isInit to show it again.
            if (pageIndex <= 1 && !isInit) {
                emptyLayout.showLoading();
                isInit = true;
            }
            JSONObject params = getParams();
            // pageIndex is only sent for list layouts; a null getParams is replaced by an empty
            // object in that case.
            if (emptyLayout.getListView() != null) {
                if (params == null) {
                    params = new JSONObject();
                }
                params.put("pageIndex", pageIndex);
            }
            mViewModel.load(getMethod(), params, entityClass, initList());
        }
    }

    /**
     * 特殊返回的需重写此方法并修改为true
     *
     * @return
     */
    protected boolean initList() {
        return false;
    }


    @Override
    public void dataObserver() {
        if (!RxDataTool.isNullString(getMethod())) {
            // The observer always ends the refresh spinner first, whichever path the result then
            // takes.
            registerObserver(BaseEmpty.class).observe(this, baseEntity -> {
                emptyLayout.onRefreshComplete();
                if (initList()) {
                    setAdapter(baseEntity.listData);
                } else {
                    // Unchecked cast: data must actually be of type K or the cast fails later in
                    // processData.
                    processData((K) baseEntity.data);
                    // Single-entity pages switch to the content view here; list pages change views
                    // through setAdapter.
                    if (!getIsList()) {
                        emptyLayout.showView();
                    }
                }
            });
        }
    }

    protected void setAdapter(List<M> list) {
        if (list != null && list.size() > 0) {
            // Page 1 replaces the rows; later pages append to them.
            if (pageIndex == 1) {
                datas.clear();
            }
            datas.addAll(list);
            emptyLayout.notifyDataSetChanged();
        } else {
            if (pageIndex <= 1) {
                emptyLayout.showEmpty();
            } else {
                // An empty later page undoes the increment, e.g. page 3 empty puts pageIndex back
                // to 2, so the next load-more asks for page 3 again.
                pageIndex--;
            }
        }
    }


    protected void processData(K data) {

    }

    @Override
    public void showError(int code, String msg) {
        emptyLayout.onRefreshComplete();
        // Code 1 shows the error view only on page 1 and, for lists, rolls back a load-more page;
        // other codes go to the parent's handling.
        if (code == 1) {
            if (pageIndex == 1) {
                emptyLayout.showError(msg);
            }
            if (getIsList()) {
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        } else {
            super.showError(code, msg);
        }
    }

    protected List<M> getDatas() {
        return datas;
    }

    protected void setDatas(List<M> datas) {
        // Appends only once initView has created the list; before that the call does nothing.
        if (this.datas != null) {
            this.datas.addAll(datas);
            emptyLayout.notifyDataSetChanged();
        }
    }

    private boolean getIsList() {
        return emptyLayout.getListView() != null && getItemLayout() > 0;
    }


    @Override
    public void reset() {
        super.reset();
        // Clears paging and init state before reloading, so the next result replaces the list and
        // the spinner shows again.
        pageIndex = 1;
        isInit = false;
        loading();
    }
}
