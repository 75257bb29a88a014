/*
 * Sets RecyclerView item insets so items are separated by horizontal and vertical gaps and the
 * outermost items get outer margins. getItemOffsets subtracts headItemCount from the adapter
 * position and leaves leading header items without offsets. It then picks one of four helpers by
 * layout manager type, orientation and span count. Each helper fills all four sides of outRect
 * from that position and the non-header item count.
 */
package com.renlalio.lib_timim.tim.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView 的支持设置ItemDecoration
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int headItemCount;//有效数据前头部填充项个数
    private int horizontalSpace;//水平间距
    private int verticalSpace;//垂直间距
    private int leftMargin;//左外边距
    private int topMargin;//上外边距
    private int rightMargin;//右外边距
    private int bottomMargin;//下外边距

    /**
     * Chains with margin 0, so the outer edges get no inset.
     */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int headItemCount) {
        this(horizontalSpace, verticalSpace, 0, headItemCount);
    }

    /**
     * 构造函数
     *
     * @param horizontalSpace 水平间距
     * @param verticalSpace   垂直间距
     * @param margin          外边距
     * @param headItemCount   有效数据前头部填充项个数
     */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int margin, int headItemCount) {
        this(horizontalSpace, verticalSpace, margin, margin, margin, margin, headItemCount);
    }

    /**
     * 构造函数
     *
     * @param horizontalSpace 水平间距
     * @param verticalSpace   垂直间距
     * @param leftMargin      左外边距
     * @param topMargin       上外边距
     * @param rightMargin     右外边距
     * @param bottomMargin    下外边距
     * @param headItemCount   有效数据前头部填充项个数
     */
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int leftMargin, int topMargin, int rightMargin, int bottomMargin, int headItemCount) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;

        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        this.headItemCount = headItemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so returning early leaves header items with no insets.
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view) - headItemCount;
        // Every header item has a negative position and returns early.
        if (headItemCount != 0) {
            //排除头部填充项
            if (itemPosition < 0) {
                return;
            }
        }
        // This is the adapter's count without headers, matching itemPosition.
        int totalCount = parent.getAdapter().getItemCount() - headItemCount;
        // GridLayoutManager extends LinearLayoutManager, so this test must come first or grids
        // would take the linear branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            //网格布局的列数
            int column = layoutManager.getSpanCount();
            //排列方式:1为纵向,0为横向
            if (1 == layoutManager.getOrientation()) {
                // A one-span grid is spaced like a vertical list; this also keeps
                // verticalColumnMulti from dividing by column - 1 = 0.
                if (column == 1) {
                    verticalColumnOne(outRect, itemPosition, totalCount);
                } else {
                    verticalColumnMulti(outRect, itemPosition, totalCount, column);
                }
            } else if (layoutManager.getOrientation() == 0) {
                if (column == 1) {
                    horizontalColumnOne(outRect, itemPosition, totalCount);
                } else {
                    horizontalColumnMulti(outRect, itemPosition, totalCount, column);
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (1 == layoutManager.getOrientation()) {
                verticalColumnOne(outRect, itemPosition, totalCount);
            } else if (layoutManager.getOrientation() == 0) {
                horizontalColumnOne(outRect, itemPosition, totalCount);
            }
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
        }
    }

    /**
     * 处理垂直排列单列的情况
     */
    private void verticalColumnOne(Rect outRect, int itemPosition, int totalCount) {
        // Only item 0 gets topMargin, the last item gets bottomMargin, and the others are spaced
        // by verticalSpace.
        if (itemPosition == 0) {
            //第一个需要上外边距
            outRect.set(leftMargin, topMargin, rightMargin, itemPosition == totalCount - 1 ? bottomMargin : verticalSpace);
        } else if (itemPosition == totalCount - 1) {
            // Reached only with two or more items; a lone item takes the first branch and gets
            // both topMargin and bottomMargin.
            outRect.set(leftMargin, 0, rightMargin, bottomMargin);
        } else {
            outRect.set(leftMargin, 0, rightMargin, verticalSpace);
        }
    }

    /**
     * 处理垂直排列多列的情况
     */
    private void verticalColumnMulti(Rect outRect, int itemPosition, int totalCount, int column) {
        // Every item in a row gets the same left plus right total: the outer margins plus column -
        // 1 gaps, spread over column items. This keeps columns the same width. With margins 0,
        // horizontalSpace 30 and 3 columns, width is 60 / 3 = 20.
        int width = (leftMargin + rightMargin + horizontalSpace * (column - 1)) / column; //每个item的总宽度
        int rows = totalCount / column + (totalCount % column == 0 ? 0 : 1); //总行数
        int row = itemPosition / column; //第几行 从0开始算
        //itemPosition%column 当前位置的列
        int left = (itemPosition % column) * ((width - rightMargin - leftMargin) / (column - 1)) + leftMargin;
        int right = width - left;

        // When all items fit in one row this branch wins, so that row gets verticalSpace below it,
        // not bottomMargin.
        if (row == 0) {
            //第一行
            outRect.set(left, topMargin, right, verticalSpace); //左上右下
        } else if (row == rows - 1) {
            //最后一行 有下外边距
            outRect.set(left, 0, right, bottomMargin);
        } else {
            //其他行
            outRect.set(left, 0, right, verticalSpace);
        }
    }

    /**
     * 处理水平排列单列的情况
     */
    private void horizontalColumnOne(Rect outRect, int itemPosition, int totalCount) {
        // Neighbours each give horizontalSpace / 2, so a space of 15 leaves a gap of 7 + 7 = 14. A
        // lone item gets horizontalSpace / 2 on its right, not rightMargin.
        if (itemPosition == 0) {
            //第一个需要左外边距
            outRect.set(leftMargin, topMargin, horizontalSpace / 2, bottomMargin);
        } else if (itemPosition == totalCount - 1) {
            //最后一个不需要香右边距但要有右外边距
            outRect.set(horizontalSpace / 2, topMargin, rightMargin, bottomMargin);
        } else {
            outRect.set(horizontalSpace / 2, topMargin, horizontalSpace / 2, bottomMargin);
        }
    }

    /**
     * 处理水平排列多行的情况
     */
    private void horizontalColumnMulti(Rect outRect, int itemPosition, int totalCount, int row) {
        // Here row holds the span count, which is the number of rows in a horizontal grid, so 7
        // items in 3 rows give 3 columns. Items fill a column top to bottom, so position / row is
        // the column index.
        int columns = totalCount / row + (totalCount % row == 0 ? 0 : 1);
        int column = itemPosition / row;//第几列
        int index = (itemPosition + 1) % row; //row=3时:1,2,0

        // Only the first row gets topMargin. Later rows get verticalSpace above, and the last row
        // (index 0) also gets bottomMargin. With two rows, index is only 1 or 0.
        if (index == 1) {
            //第一行
            outRect.set(column == 0 ? leftMargin : horizontalSpace / 2, topMargin, column == columns - 1 ? rightMargin : horizontalSpace / 2, 0);
        } else if (index == 0) {
            //最后一行
            outRect.set(column == 0 ? leftMargin : horizontalSpace / 2, verticalSpace, column == columns - 1 ? rightMargin : horizontalSpace / 2, bottomMargin);
        } else {
            //中间行
            outRect.set(column == 0 ? leftMargin : horizontalSpace / 2, verticalSpace, column == columns - 1 ? rightMargin : horizontalSpace / 2, 0);
        }
    }

}
