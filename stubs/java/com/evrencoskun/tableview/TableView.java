/* Stand-in for TableView (com.evrencoskun.tableview; not served by the registry): only the members this app calls. */
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.SimpleTableViewListener;

/**
 * A table with a fixed corner, a row of column headers, a column of row headers and the cells:
 * the headers and cells scroll sideways together, the row headers and cells scroll up and down
 * together, and each column of cells takes the width of its header.
 */
public class TableView extends FrameLayout {

    private final FrameLayout cornerHolder;
    private final RecyclerView rowHeaderRecyclerView;
    private final LinearLayoutManager rowHeaderLayoutManager;
    private final LinearLayout columnHeaderRow;
    private final RecyclerView cellRecyclerView;
    private AbstractTableAdapter<?, ?, ?> adapter;
    private SimpleTableViewListener tableViewListener;
    private boolean showCornerView = true;
    private boolean syncing;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout body = new LinearLayout(context);
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        cornerHolder = new FrameLayout(context);
        left.addView(cornerHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        rowHeaderRecyclerView = new RecyclerView(context);
        rowHeaderLayoutManager = new LinearLayoutManager(context);
        rowHeaderRecyclerView.setLayoutManager(rowHeaderLayoutManager);
        left.addView(rowHeaderRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        body.addView(left, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        HorizontalScrollView sideways = new HorizontalScrollView(context);
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        // The column headers sit in a plain LinearLayout, so every header view exists at once.
        // TableView keeps them in a RecyclerView that scrolls in step with the cells.
        columnHeaderRow = new LinearLayout(context);
        right.addView(columnHeaderRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cellRecyclerView = new RecyclerView(context);
        cellRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        right.addView(cellRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        sideways.addView(right, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        body.addView(sideways, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        follow(cellRecyclerView, rowHeaderRecyclerView);
        follow(rowHeaderRecyclerView, cellRecyclerView);
        // The corner is as tall as the header row; cells follow their header's width.
        columnHeaderRow.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (b - t != ob - ot || r - l != or - ol) {
                post(() -> {
                    cornerHolder.getLayoutParams().height = columnHeaderRow.getHeight();
                    cornerHolder.requestLayout();
                    if (cellRecyclerView.getAdapter() != null) {
                        cellRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /** Scrolls follower by what leader scrolls. */
    private void follow(RecyclerView leader, RecyclerView follower) {
        leader.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!syncing && dy != 0) {
                    syncing = true;
                    follower.scrollBy(0, dy);
                    syncing = false;
                }
            }
        });
    }

    public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
    }

    public AbstractTableAdapter<?, ?, ?> getAdapter() {
        return adapter;
    }

    public void setTableViewListener(SimpleTableViewListener listener) {
        tableViewListener = listener;
    }

    public SimpleTableViewListener getTableViewListener() {
        return tableViewListener;
    }

    public boolean isShowCornerView() {
        return showCornerView;
    }

    public void setShowCornerView(boolean show) {
        showCornerView = show;
        cornerHolder.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public RecyclerView getCellRecyclerView() {
        return cellRecyclerView;
    }

    public RecyclerView getRowHeaderRecyclerView() {
        return rowHeaderRecyclerView;
    }

    public LinearLayoutManager getRowHeaderLayoutManager() {
        return rowHeaderLayoutManager;
    }

    /** The frame the adapter's corner view goes in. */
    public FrameLayout getCornerHolder() {
        return cornerHolder;
    }

    /** The laid-out width of column's header, 0 before the headers are laid out. */
    public int getColumnWidth(int column) {
        // Here each cell column takes exactly its header's width, whereas TableView fits each
        // column to the widest of its header and its cells.
        return column < columnHeaderRow.getChildCount() ? columnHeaderRow.getChildAt(column).getWidth() : 0;
    }

    /** Makes and binds one header view per column of the adapter; a tap on one tells the listener. */
    public <CH> void showColumnHeaders(AbstractTableAdapter<CH, ?, ?> adapter) {
        columnHeaderRow.removeAllViews();
        for (int column = 0; column < adapter.getColumnHeaderItems().size(); column++) {
            AbstractViewHolder holder = adapter.onCreateColumnHeaderViewHolder(columnHeaderRow, 0);
            adapter.onBindColumnHeaderViewHolder(holder, adapter.getColumnHeaderItems().get(column), column);
            int index = column;
            holder.itemView.setOnClickListener(v -> {
                if (tableViewListener != null) {
                    tableViewListener.onColumnHeaderClicked(holder, index);
                }
            });
            columnHeaderRow.addView(holder.itemView);
        }
    }
}
