/*
 * Base adapter for list and grid views, where subclasses supply only convert, which fills one
 * item's views. getView gets a holder for the row from the recycled view, records the position,
 * then calls convert with the matching item. It returns the holder's view.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinolor.app.lib.refreshlayout.ViewHolder;

import java.util.List;

public abstract class MyGridCommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected int mItemLayoutId;
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	/**
	 * Position of the row most recently passed to getView; subclasses can read it inside convert
	 * to know which row is being bound.
	 */
	protected int position;

	public MyGridCommonAdapter(Context context, List<T> mDatas,
			int itemLayoutId) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return mDatas != null ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = getViewHolder(position, convertView, parent);
		// Set before convert so that convert sees the current row's position.
		this.position = position;
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T item);

	private ViewHolder getViewHolder(int position, View convertView,
			ViewGroup parent) {
		return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
				position);
	}

}
