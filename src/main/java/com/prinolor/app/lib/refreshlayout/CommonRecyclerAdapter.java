package com.prinolor.app.lib.refreshlayout;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * One-layout list adapter: each item is bound by {@link #convert} into a {@link ViewRecyclerHolder}.
 * The adapter keeps the list it is given, so a caller may change that list and then call
 * {@link #adaperNotifyDataSetChanged()}.
 */
public abstract class CommonRecyclerAdapter<T> extends BaseQuickAdapter<T, ViewRecyclerHolder> {

    public CommonRecyclerAdapter(Context context, List<T> data, @LayoutRes int layoutResId) {
        this(layoutResId, data);
    }

    public CommonRecyclerAdapter(List<T> data, @LayoutRes int layoutResId) {
        this(layoutResId, data);
    }

    public CommonRecyclerAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @NonNull
    @Override
    protected ViewRecyclerHolder createBaseViewHolder(@NonNull View view) {
        return new ViewRecyclerHolder(view);
    }

    @Override
    protected abstract void convert(ViewRecyclerHolder holder, T item);

    /** Binds a partial change (notifyItemChanged with a payload); by default nothing. */
    @Override
    protected void convert(ViewRecyclerHolder holder, T item, List<? extends Object> payloads) {
        super.convert(holder, item, payloads);
    }

    /** Redraws every row after the list has been changed in place. */
    public void adaperNotifyDataSetChanged() {
        notifyDataSetChanged();
    }
}
