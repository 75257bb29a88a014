/*
 * Bottom sheet that lists the given strings with one extra label appended at the end. Tapping the
 * extra row only dismisses the sheet. Tapping any other row dismisses first and then calls the
 * overridable onSelect hook with that row's position and text. The list height is capped at 85% of
 * the window height.
 */
package com.dalreria.salesTools.app.old.widget.windows.popup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.dalreria.salesTools.app.dynatown.old.R;
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomPopup extends BottomPopupView {
    public BottomPopup(Context context, String[] strings) {
        super(context);
        // Arrays.asList returns a fixed-size list, so the items are copied into an ArrayList
        // before the extra label is appended. The caller's array is left unchanged.
        this.strings = new ArrayList<>();
        this.strings.addAll(Arrays.asList(strings));
        this.strings.add("取消");
    }

    List<String> strings;
    VerticalRecyclerView recyclerView;

    @Override
    protected int getImplLayoutId() {
        return R.layout.yjsales_bottom_popup_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = (VerticalRecyclerView) findViewById(R.id.recyclerView);
        CommonRecyclerAdapter<String> adapter = new CommonRecyclerAdapter<String>(getContext(), strings, R.layout.yjsales_bottom_popup_item_layout) {
            @Override
            public void convert(ViewRecyclerHolder holder, String item) {
                holder.setText(R.id.tvName, item);

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows are matched by text, so a caller item equal to the extra label also
                        // just dismisses. For other rows, onSelect runs only after the dismiss
                        // completes.
                        if (item.equals("取消")) dismiss();
                        else dismissWith(() -> onSelect(holder.getPosition(), item));
                    }
                });
            }
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.adaperNotifyDataSetChanged();


    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    /**
     * 点击选择
     *
     * @param position
     * @param text
     */
    public void onSelect(int position, String text) {

    }
}
