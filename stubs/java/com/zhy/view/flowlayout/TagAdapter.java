/* Stand-in for FlowLayout (com.zhy.view.flowlayout; not served by the registry): only the members this app calls. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Makes one tag view per item of its list for a TagFlowLayout. */
public abstract class TagAdapter<T> {

    private final List<T> items;

    public TagAdapter(List<T> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    /** The view of the item at position, made for parent. */
    public abstract View getView(FlowLayout parent, int position, T item);

    int count() {
        return items.size();
    }

    T item(int position) {
        return items.get(position);
    }
}
