/* Stand-in for TableView (com.evrencoskun.tableview; not served by the registry): only the members this app calls. */
package com.evrencoskun.tableview.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Told about taps on the table; override what you need. */
public class SimpleTableViewListener {

    /** A tap on the header of column. */
    public void onColumnHeaderClicked(RecyclerView.ViewHolder columnHeaderView, int column) {
    }
}
