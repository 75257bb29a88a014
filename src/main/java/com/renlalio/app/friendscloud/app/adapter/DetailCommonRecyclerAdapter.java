/*
 * A generic RecyclerView adapter that inflates one item layout for data rows and can wrap them
 * with an optional header and footer view; subclasses fill each row through convert. When a header
 * is set, row positions are offset by one from data indices. The row count, the view types and the
 * binding must agree on that offset and on where the footer sits.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.List;

public abstract class DetailCommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewRecyclerHolder> {
    protected Context mContext;
    protected int mItemLayoutId;
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    protected int position;

    private View mHeaderView;
    private View mFooterView;
    private static int TYPE_NORMAL = -1;
    private static int TYPE_HEADER = 0;
    private static int TYPE_FOOTER = 1;

    public DetailCommonRecyclerAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
        int position;
        if (datas != null) {
            position = datas.size();
        }
    }

    @Override
    public ViewRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single view instances given to the setters instead of
        // inflating new ones.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewRecyclerHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ViewRecyclerHolder(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        ViewRecyclerHolder ViewRecyclerHolder = new ViewRecyclerHolder(view);
        return ViewRecyclerHolder;
    }

    @Override
    public void onBindViewHolder(ViewRecyclerHolder holder, int position) {
        // Positions at or past the data size, after the header offset, get convert(holder, null). This covers the footer row
        // and the single row shown when the list is empty, so convert must accept null.
        if (position - (mHeaderView != null ? 1 : 0) >= mDatas.size()) {
            convert(holder, null);
        } else {
            // With a header, position 0 is skipped because the header view carries its own
            // content.
            if (mHeaderView != null && position == 0) {
                return;
            }
            if (mHeaderView != null) {
                convert(holder, mDatas.get(position - 1));
            } else {
                convert(holder, mDatas.get(position));
            }
        }
    }

    public abstract void convert(ViewRecyclerHolder holder, T t);

    @Override
    public int getItemCount() {
        // With both header and footer the count is data plus 2 even when the data is empty, for
        // example 0 items gives 2 rows. With only a footer it is data plus 1.
        if (mHeaderView != null && mFooterView != null)
            return mDatas.size() + 2;
        // With no footer, an empty list still reports one row. For example, 0 items gives a count
        // of 1, and 3 items gives 3, or 4 with a header.
        if (mFooterView == null) {
            return mDatas.size() == 0 ? 1 : mDatas.size() + (mHeaderView != null ? 1 : 0);
        } else
            return mDatas.size() + 1;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * No change notification is sent here, so the new count and view types only take effect at the
     * adapter's next refresh.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // Once either header or footer is set, the last row reports TYPE_FOOTER. With a header but
        // no footer, onCreateViewHolder sees mFooterView as null and inflates a normal item for
        // it.
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }
}
