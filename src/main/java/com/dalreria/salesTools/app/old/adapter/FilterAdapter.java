/*
 * Adds text search to a recycler adapter of customer records. getFilter hands out a single
 * MyFilter. performFiltering matches the query against a snapshot of the full list. publishResults
 * installs the matches as the adapter's data and keeps a copy, so a later search can tell whether
 * the caller replaced the data in between. The lock guards the snapshot and the handover between
 * the two steps, which android.widget.Filter runs on different threads.
 */
package com.dalreria.salesTools.app.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Filter;
import android.widget.Filterable;

import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean;
import com.dalreria.salesTools.app.old.utils.PinyinUtils;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterAdapter<T> extends CommonRecyclerAdapter<T> implements Filterable {
    protected List<T> mDatas;         //所有数据
    protected Context mContext;
    protected int mItemLayoutId;      //Item布局的ID
    private final Object mLock = new Object();      //防止多线程问题
    private ArrayList<T> mOriginalValues;           //数据的临时存放
    protected LayoutInflater mInflater;         //布局填充器
    private MyFilter myFilter;

    public FilterAdapter(Context context, List<T> listBeans, int itemLayout) {
        super(itemLayout, listBeans);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = listBeans;
        mItemLayoutId = itemLayout;
    }

    /**
     * 获得MyFilter实例，进行数据过滤筛选
     *
     * @return
     */
    @Override
    public Filter getFilter() {
        // Created lazily and reused, so the snapshot state in MyFilter lasts across searches.
        if (myFilter == null) {
            myFilter = new MyFilter();
        }
        return myFilter;
    }

    class MyFilter extends Filter {
        /**
         * Copy of the list last published. If getData() no longer equals it, the data came from
         * elsewhere and the snapshot is taken again.
         */
        protected List<T> mFilterDatas;

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The snapshot is taken on the first search, and again once the caller has reloaded or
            // replaced the data since the last search published its list. Other searches run over
            // it, not over the narrowed list on screen.
            synchronized (mLock) {
                if (mOriginalValues == null || !getData().equals(mFilterDatas)) {
                    mOriginalValues = new ArrayList<T>(getData());
                }
            }

            //输入搜索信息为空，则展示全部数据
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    // A blank query returns a copy of the full snapshot, so publishing it never
                    // hands the snapshot itself to the adapter.
                    ArrayList<T> list = new ArrayList<T>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();  // 通通转换成小写
                final ArrayList<T> values = mOriginalValues;    //用原始数据值来进行数据筛选
                final int count = values.size();

                final ArrayList<T> newValues = new ArrayList<T>(count);

                for (int i = 0; i < count; i++) {
                    final T value = values.get(i);
                    // Each element is cast to CustomListBean, so this filter works only when T is
                    // that type. Any other type throws ClassCastException here.
                    CustomListBean firstBean = (CustomListBean) value;
                    // A record matches when the lowercased query starts the pinyin initials of
                    // archivesName, starts or occurs in archivesName, or starts or occurs in
                    // archivesTel as text. For example, "138" matches any tel containing 138.
                    if (PinyinUtils.getPinyinFirstLetters(firstBean.archivesName)
                            .startsWith(prefixString)
                            || (firstBean.archivesTel + "").startsWith(prefixString)
                            || firstBean.archivesName.startsWith(prefixString)
                            || firstBean.archivesName.contains(prefixString)
                            || (firstBean.archivesTel + "").contains(prefixString)) {
                        // 将符合搜索要求的值加入数组
                        newValues.add(value);
                    }
                }

                //将本次搜索结果返回
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        //将搜索结果更新到界面
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mDatas = (List<T>) results.values;
            // A null result becomes an empty list, so setNewData and the copy below never get
            // null.
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            synchronized (mLock) {
                setNewData(mDatas);
                // Stored after setNewData. As long as getData() still equals this copy, the next
                // search keeps the existing snapshot instead of narrowing from the filtered list.
                mFilterDatas = new ArrayList<>(mDatas);
            }
            notifyDataSetChanged();
        }
    }

}
