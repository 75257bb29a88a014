/* Stand-in for TableView (com.evrencoskun.tableview; not served by the registry): only the members this app calls. */
package com.evrencoskun.tableview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a table (column headers CH, row headers RH, cells C by row) and the views made for
 * it: subclasses create and bind the holders, this class keeps the table's lists in step.
 */
public abstract class AbstractTableAdapter<CH, RH, C> {

    private List<CH> columnHeaderItems = new ArrayList<>();
    private List<RH> rowHeaderItems = new ArrayList<>();
    private List<List<C>> cellItems = new ArrayList<>();
    private TableView tableView;
    private View cornerView;

    private final RecyclerView.Adapter<AbstractViewHolder> rowHeaderAdapter = new RecyclerView.Adapter<AbstractViewHolder>() {
        @Override
        public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateRowHeaderViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(AbstractViewHolder holder, int position) {
            onBindRowHeaderViewHolder(holder, rowHeaderItems.get(position), position);
        }

        @Override
        public int getItemCount() {
            return rowHeaderItems.size();
        }
    };

    /** One item per table row: a horizontal line of cell holders. */
    private final RecyclerView.Adapter<RowHolder> cellAdapter = new RecyclerView.Adapter<RowHolder>() {
        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row here is a plain LinearLayout with one holder per column, so all of a row's
            // cells are built and bound together. TableView itself gives each row its own
            // horizontal RecyclerView, which recycles cells as the table scrolls sideways.
            LinearLayout line = new LinearLayout(parent.getContext());
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(line);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int row) {
            LinearLayout line = (LinearLayout) holder.itemView;
            List<C> cells = cellItems.get(row);
            int columns = Math.max(columnHeaderItems.size(), cells.size());
            while (holder.cells.size() < columns) {
                AbstractViewHolder cell = onCreateCellViewHolder(line, 0);
                holder.cells.add(cell);
                line.addView(cell.itemView);
            }
            while (holder.cells.size() > columns) {
                holder.cells.remove(holder.cells.size() - 1);
                line.removeViewAt(line.getChildCount() - 1);
            }
            for (int column = 0; column < columns; column++) {
                AbstractViewHolder cell = holder.cells.get(column);
                int width = tableView == null ? 0 : tableView.getColumnWidth(column);
                if (width > 0 && cell.itemView.getLayoutParams().width != width) {
                    cell.itemView.getLayoutParams().width = width;
                    cell.itemView.requestLayout();
                }
                onBindCellViewHolder(cell, column < cells.size() ? cells.get(column) : null, column, row);
            }
        }

        @Override
        public int getItemCount() {
            return cellItems.size();
        }
    };

    private static class RowHolder extends RecyclerView.ViewHolder {
        final List<AbstractViewHolder> cells = new ArrayList<>();

        RowHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, C cellItemModel, int columnPosition, int rowPosition);

    public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, CH columnHeaderItemModel, int columnPosition);

    public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, RH rowHeaderItemModel, int rowPosition);

    public abstract View onCreateCornerView(ViewGroup parent);

    /** Joins this adapter to the table that shows it (called by TableView.setAdapter). */
    public void setTableView(TableView tableView) {
        this.tableView = tableView;
        tableView.getRowHeaderRecyclerView().setAdapter(rowHeaderAdapter);
        tableView.getCellRecyclerView().setAdapter(cellAdapter);
        tableView.showColumnHeaders(this);
    }

    /** The corner view, made with the first data when the table shows a corner; null before. */
    public View getCornerView() {
        return cornerView;
    }

    public void setAllItems(List<CH> columnHeaders, List<RH> rowHeaders, List<List<C>> cells) {
        columnHeaderItems = new ArrayList<>(columnHeaders);
        rowHeaderItems = new ArrayList<>(rowHeaders);
        cellItems = new ArrayList<>(cells);
        if (tableView != null) {
            if (cornerView == null && tableView.isShowCornerView()) {
                cornerView = onCreateCornerView(tableView.getCornerHolder());
                tableView.getCornerHolder().addView(cornerView);
            }
            tableView.showColumnHeaders(this);
        }
        rowHeaderAdapter.notifyDataSetChanged();
        cellAdapter.notifyDataSetChanged();
    }

    public List<List<C>> getCellItems() {
        return cellItems;
    }

    public void setCellItems(List<List<C>> cells) {
        cellItems = new ArrayList<>(cells);
        cellAdapter.notifyDataSetChanged();
    }

    public List<RH> getRowHeaderItems() {
        return rowHeaderItems;
    }

    public void setRowHeaderItems(List<RH> rowHeaders) {
        rowHeaderItems = new ArrayList<>(rowHeaders);
        rowHeaderAdapter.notifyDataSetChanged();
    }

    /** The cells of row, or null when there is no such row. */
    public List<C> getCellRowItems(int row) {
        return row >= 0 && row < cellItems.size() ? cellItems.get(row) : null;
    }

    /** Inserts rows (their headers and cells) at start. */
    public void addRowRange(int start, List<RH> rowHeaders, List<List<C>> cells) {
        rowHeaderItems.addAll(start, rowHeaders);
        cellItems.addAll(start, cells);
        rowHeaderAdapter.notifyItemRangeInserted(start, rowHeaders.size());
        cellAdapter.notifyItemRangeInserted(start, cells.size());
    }

    public RecyclerView.Adapter<?> getCellRecyclerViewAdapter() {
        return cellAdapter;
    }

    /** The column headers, for the table to lay out. */
    public List<CH> getColumnHeaderItems() {
        return columnHeaderItems;
    }
}
