package com.prinolor.app.lib.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolor.app.lib.update.R;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A content area with loading, empty, error and no-network states.
 * <p>
 * Left empty in a layout, it shows a RecyclerView inside a pull-to-refresh layout (see
 * {@link #getListView()}, {@link #getPullToRefreshView()}). Views given to it in XML become its
 * content instead; the first RecyclerView and pull-to-refresh layout among them are then the ones
 * returned. Each state view is inflated on first use, from a layout that the setters can change.
 */
public class EmptyLayout extends RelativeLayout {

    /** Pull-to-refresh and load-more. */
    private static final int MODE_BOTH = 1;
    /** Pull-to-refresh only. */
    private static final int MODE_REFRESH = 2;
    /** Load-more only. */
    private static final int MODE_LOAD_MORE = 3;

    private ViewGroup mLoadingView;
    private ViewGroup mEmptyView;
    private ViewGroup mErrorView;
    private ViewGroup mNetView;

    private final int loadingLayout = R.layout.base_state_loading;
    private int emptyLayout = R.layout.base_state_empty;
    private int errorLayout = R.layout.base_state_error;
    private final int netLayout = R.layout.base_state_net;

    private final List<View> mContentViews = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListView;
    private OnClickListener mErrorClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mListView = new RecyclerView(context);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mRefreshLayout = new SmartRefreshLayout(context);
        mRefreshLayout.setRefreshHeader(new MaterialHeader(context));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(context));
        mRefreshLayout.addView(mListView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContentViews.add(mRefreshLayout);
        setMode(MODE_BOTH);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            // The views from XML replace the built-in list.
            removeView(mRefreshLayout);
            mContentViews.clear();
            mRefreshLayout = null;
            mListView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                mContentViews.add(child);
                if (mRefreshLayout == null) {
                    mRefreshLayout = find(child, SmartRefreshLayout.class);
                }
                if (mListView == null) {
                    mListView = find(child, RecyclerView.class);
                }
            }
        }
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list, or null when the XML content holds none. */
    public RecyclerView getListView() {
        return mListView;
    }

    /** The pull-to-refresh layout, or null when the XML content holds none. */
    public SmartRefreshLayout getPullToRefreshView() {
        return mRefreshLayout;
    }

    public RecyclerView.Adapter getAdapter() {
        return mListView == null ? null : mListView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mListView != null) {
            mListView.setAdapter(adapter);
        }
    }

    /** Redraws the list and shows it. */
    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        showView();
    }

    /**
     * @param mode 0: refresh and load-more off, 1: both on, 2: pull-to-refresh only,
     *             3: load-more only
     */
    public void setMode(int mode) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(mode == MODE_BOTH || mode == MODE_REFRESH);
            mRefreshLayout.setEnableLoadMore(mode == MODE_BOTH || mode == MODE_LOAD_MORE);
        }
    }

    public void setOnRefreshListener(final MaterialRefreshListener listener) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(layout -> listener.onRefresh());
            mRefreshLayout.setOnLoadMoreListener(layout -> listener.onRefreshLoadMore());
        }
    }

    /** Ends a running refresh or load-more. */
    public void onRefreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /** Called when the error or no-network view is clicked, usually to load again. */
    public void setErrorClickListener(OnClickListener listener) {
        mErrorClickListener = listener;
    }

    public void setView_empty_layout(@LayoutRes int layoutId) {
        emptyLayout = layoutId;
        mEmptyView = drop(mEmptyView);
    }

    public void setView_error_layout(@LayoutRes int layoutId) {
        errorLayout = layoutId;
        mErrorView = drop(mErrorView);
    }

    private ViewGroup drop(ViewGroup view) {
        if (view != null) {
            removeView(view);
        }
        return null;
    }

    private ViewGroup inflate(int layoutId, boolean retry) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (retry) {
            view.setOnClickListener(v -> {
                if (mErrorClickListener != null) {
                    mErrorClickListener.onClick(v);
                }
            });
        } else {
            view.setClickable(true);
        }
        return view;
    }

    /** Shows one state view (or the content when null) and hides the rest. */
    private void show(View shown) {
        for (View content : mContentViews) {
            content.setVisibility(shown == null ? VISIBLE : GONE);
        }
        for (View state : new View[]{mLoadingView, mEmptyView, mErrorView, mNetView}) {
            if (state != null) {
                state.setVisibility(state == shown ? VISIBLE : GONE);
            }
        }
    }

    private static void setMessage(ViewGroup state, String msg) {
        TextView text = state.findViewById(R.id.base_state_msg);
        if (text == null) {
            return;
        }
        if (text.getTag(R.id.base_state_msg) == null) {
            text.setTag(R.id.base_state_msg, text.getText());
        }
        if (msg != null && msg.length() > 0) {
            text.setText(msg);
        } else {
            text.setText((CharSequence) text.getTag(R.id.base_state_msg));
        }
    }

    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = inflate(loadingLayout, false);
        }
        show(mLoadingView);
    }

    /** Shows the content. */
    public void showView() {
        show(null);
    }

    public void showEmpty() {
        showEmpty(null);
    }

    /** Shows the empty view, with msg in place of its text when given. */
    public void showEmpty(String msg) {
        if (mEmptyView == null) {
            mEmptyView = inflate(emptyLayout, false);
        }
        setMessage(mEmptyView, msg);
        show(mEmptyView);
    }

    public void showError() {
        showError(null);
    }

    /** Shows the error view, with msg in place of its text when given. */
    public void showError(String msg) {
        if (mErrorView == null) {
            mErrorView = inflate(errorLayout, true);
        }
        setMessage(mErrorView, msg);
        show(mErrorView);
    }

    /** Shows the no-network view. */
    public void showNet() {
        if (mNetView == null) {
            mNetView = inflate(netLayout, true);
        }
        show(mNetView);
    }
}
