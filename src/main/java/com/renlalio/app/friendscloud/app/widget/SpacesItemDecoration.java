package com.renlalio.app.friendscloud.app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of space below each item; with firstTop the first item gets it above too, and with a
 * column count each item but the last of its row gets it on the right as well.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean firstTop;
    private final int spanCount;

    public SpacesItemDecoration(int space) {
        this(space, false, 1);
    }

    public SpacesItemDecoration(int space, boolean firstTop) {
        this(space, firstTop, 1);
    }

    public SpacesItemDecoration(int space, int spanCount) {
        this(space, false, spanCount);
    }

    private SpacesItemDecoration(int space, boolean firstTop, int spanCount) {
        this.space = space;
        this.firstTop = firstTop;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = space;
        if (firstTop && position == 0) {
            outRect.top = space;
        }
        if (spanCount > 1 && position % spanCount != spanCount - 1) {
            outRect.right = space;
        }
    }
}
