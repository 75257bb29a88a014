/*
 * Builds each reminder row in code as a horizontal scroll view. It holds the inflated item, sized
 * to the list's width, followed by an 80dp delete button, so scrolling the row reveals the button.
 * openRow tracks the one row currently scrolled open. A row that starts scrolling open closes the
 * previous one. A tap on any row's content while a row is open only closes it; otherwise the tap
 * goes to the listener. Positions are read from the holder at click time.
 */
package com.dalreria.salesTools.app.old.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.RemindItemBean;
import com.dalreria.salesTools.app.old.widget.CopyPhoneText;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import java.util.List;

/**
 * The adviser's own reminders: each row slides left to show its delete button; a tap on the row
 * opens it. At most one row stays open.
 */
public class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.Holder> {

    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);
    }

    private final Context context;
    private final List<RemindItemBean> datas;
    private IonSlidingViewClickListener listener;
    /**
     * The row currently slid open, or null. The scroll listener sets it and closeMenu clears it.
     */
    private HorizontalScrollView openRow;

    public RemindAdapter(Context context, List<RemindItemBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setmIDeleteBtnClickListener(IonSlidingViewClickListener listener) {
        this.listener = listener;
    }

    /** Slides the open row back. */
    public void closeMenu() {
        if (openRow != null) {
            openRow.smoothScrollTo(0, 0);
            openRow = null;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HorizontalScrollView row = new HorizontalScrollView(context);
        row.setHorizontalScrollBarEnabled(false);
        LinearLayout line = new LinearLayout(context);
        View content = LayoutInflater.from(context).inflate(R.layout.yjsales_item_remind_msg, line, false);
        // Uses the parent's width, or the screen width while the parent is still unmeasured (0).
        // The content then fills the visible row and the delete button starts just off-screen.
        content.setLayoutParams(new LinearLayout.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(Color.parseColor("#FF5A5A"));
        // The width of 80 dp is converted to pixels: at a density of 3 the button is 240 px wide.
        delete.setLayoutParams(new LinearLayout.LayoutParams((int) (80 * context.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.MATCH_PARENT));
        line.addView(content);
        line.addView(delete);
        row.addView(line);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row, content, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RemindItemBean item = datas.get(position);
        // Holders are reused, so a recycled row is scrolled back to closed before it shows new
        // data.
        holder.row.scrollTo(0, 0);
        ImageLoaderManager.loadCircleImage(item.getHeadImgUrl(), (ImageView) holder.content.findViewById(R.id.iv_header));
        ((TextView) holder.content.findViewById(R.id.tv_name)).setText(item.getCustomName());
        ((CopyPhoneText) holder.content.findViewById(R.id.tv_phone)).setText(String.valueOf(item.getCustomMobile()));
        ((TextView) holder.content.findViewById(R.id.tv_classify)).setText(item.getWarnContent());
        ((TextView) holder.content.findViewById(R.id.tv_progress)).setText(item.getTime());
        // Fires only while the row scrolls open (x rising above 0). closeMenu's smoothScrollTo(0,
        // 0) lowers x, so closing a row never makes it openRow again.
        holder.row.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (x > 0 && x > oldX && openRow != holder.row) {
                closeMenu();
                openRow = holder.row;
            }
        });
        // Holds one-row-open behaviour together: a tap anywhere on content while a row is open
        // closes that row instead of opening this item.
        holder.content.setOnClickListener(v -> {
            if (openRow != null) {
                closeMenu();
            } else if (listener != null) {
                // getAdapterPosition is read at click time, so the position stays correct after
                // items are inserted or removed without rebinding.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        // The delete tap does not close the row; the listener decides what happens to the item and
        // the list.
        holder.delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteBtnCilck(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps references to the row, its content and its delete button, so bind can reset the scroll
     * and attach listeners without searching the row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final HorizontalScrollView row;
        final View content;
        final View delete;

        Holder(HorizontalScrollView row, View content, View delete) {
            super(row);
            this.row = row;
            this.content = content;
            this.delete = delete;
        }
    }
}
