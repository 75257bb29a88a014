package com.dalreria.salesTools.app.old.adapter;

import android.content.Context;

import java.util.List;

/**
 * The sales module's name for the grid adapter
 * {@link com.renlalio.app.friendscloud.app.adapter.MyGridCommonAdapter}.
 */
public abstract class MyGridCommonAdapter<T> extends com.renlalio.app.friendscloud.app.adapter.MyGridCommonAdapter<T> {

    public MyGridCommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }
}
