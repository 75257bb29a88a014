/*
 * Gives each grid cell its share of the gaps so that all columns end up the same width, then
 * paints those gaps. getItemOffsets works out a cell's left, right, top and bottom gaps from its
 * adapter position and the span count. onDraw calls it again for each visible child and fills the
 * side gaps with columnPaint and the top and bottom gaps with rowPaint. A layout manager that is
 * not a GridLayoutManager counts as one column.
 */
package org.prinolor.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: a gap of horizontalSpace px between columns painted in columnColor, and one of
 * verticalSpace px between rows painted in rowColor; with includeEdge the outer border gets the
 * same gaps.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final boolean includeEdge;
    private final Paint columnPaint = new Paint();
    private final Paint rowPaint = new Paint();

    public DividerGridItemDecoration(Context context, int columnColor, int horizontalSpace, int verticalSpace,
                                     int rowColor, boolean includeEdge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
        columnPaint.setColor(columnColor);
        rowPaint.setColor(rowColor);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1) gets no offsets, and its fresh Rect in onDraw stays
        // zero-sized, so nothing is painted for it.
        if (position < 0) {
            return;
        }
        int spans = spanCount(parent);
        // Taking the position modulo the span count gives the right column only when every item
        // fills exactly one span.
        int column = position % spans;
        if (includeEdge) {
            // With spans 3 and horizontalSpace 30, the columns get left/right gaps of 30/10, 20/20
            // and 10/30, so each inner gap adds up to 30 (10+20) and every cell loses 40 px in
            // all.
            outRect.left = horizontalSpace - column * horizontalSpace / spans;
            outRect.right = (column + 1) * horizontalSpace / spans;
            // Only the first row gets a top gap, and every item gets a bottom gap, so each pair of
            // rows is split by exactly one verticalSpace.
            outRect.top = position < spans ? verticalSpace : 0;
            outRect.bottom = verticalSpace;
        } else {
            // With spans 3 and horizontalSpace 30, the columns get 0/20, 10/10 and 20/0, so the
            // outer edges stay flush, each inner gap is 30 and every cell loses 20 px.
            outRect.left = column * horizontalSpace / spans;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spans;
            outRect.top = position >= spans ? verticalSpace : 0;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect gaps = new Rect();
            getItemOffsets(gaps, child, parent, state);
            int left = child.getLeft(), top = child.getTop(), right = child.getRight(), bottom = child.getBottom();
            // The side strips span only the child's height, while the top and bottom strips reach
            // across the side gaps, so the corners take rowPaint.
            canvas.drawRect(left - gaps.left, top, left, bottom, columnPaint);
            canvas.drawRect(right, top, right + gaps.right, bottom, columnPaint);
            canvas.drawRect(left - gaps.left, top - gaps.top, right + gaps.right, top, rowPaint);
            canvas.drawRect(left - gaps.left, bottom, right + gaps.right, bottom + gaps.bottom, rowPaint);
        }
    }
}
