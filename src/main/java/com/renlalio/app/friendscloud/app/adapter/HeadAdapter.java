/*
 * A pager adapter whose pages are pre-inflated copies of one tab layout, one per page, kept for
 * the adapter's lifetime and reattached on each instantiate. A page fills up to eight text views
 * from the title array mapped to its position. It shrinks and tints any bracketed part and hides
 * empty labels. When the last pair in a row is empty, the whole row is hidden.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.renlalio.app.friendscloud.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.prinolor.android.utils.RxDataTool;

public class HeadAdapter extends PagerAdapter {
    private Context context;
    private int mCount;
    private HashMap<Integer, String[]> mTitleMap;
    /**
     * Filled once in the constructor with count views, so getCount and this list agree and pages
     * are never re-inflated.
     */
    public ArrayList<View> tabViewList = new ArrayList<View>();
    /**
     * Holds the eight text view ids in slot order. Each instantiateItem call appends the same
     * eight again, and lookups use indices from 0 up.
     */
    private ArrayList<Integer> titleList = new ArrayList<Integer>();

    public HeadAdapter(Context context, int count, HashMap<Integer, String[]> titleMap) {
        this.context = context;
        mCount = count;
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.friendscloud_item_viewpager_tab_two, null, false);
            tabViewList.add(view);
        }
        mTitleMap = titleMap;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = tabViewList.get(position);
        titleList.add(R.id.tv_one_b);
        titleList.add(R.id.tv_one_l);
        titleList.add(R.id.tv_two_b);
        titleList.add(R.id.tv_two_l);
        titleList.add(R.id.tv_three_b);
        titleList.add(R.id.tv_three_l);
        titleList.add(R.id.tv_four_b);
        titleList.add(R.id.tv_four_l);
        if (mTitleMap != null && mTitleMap.get(position) != null) {
            // Title i fills slot i: even slots are the b views and odd slots the l views, paired
            // as one, two, three and four.
            for (int i = 0; i < mTitleMap.get(position).length; i++) {
                // The span runs from "(" through ")" inclusive and is drawn at 12dp, non-bold, in
                // a light colour. For example, "Sales(3)" gives indices 5 to 8, styling only
                // "(3)".
                if (mTitleMap.get(position)[i].contains("(")) {
                    SpannableString s = new SpannableString(mTitleMap.get(position)[i]);
                    s.setSpan(new StyleSpan(Typeface.NORMAL), mTitleMap.get(position)[i].indexOf("("), mTitleMap.get(position)[i].indexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new ForegroundColorSpan(Color.parseColor("#d8f3e2")), mTitleMap.get(position)[i].indexOf("("), mTitleMap.get(position)[i].indexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new AbsoluteSizeSpan(12, true), mTitleMap.get(position)[i].indexOf("("), mTitleMap.get(position)[i].indexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) view.findViewById(titleList.get(i))).setText(s);
                } else {
                    ((TextView) view.findViewById(titleList.get(i))).setText(mTitleMap.get(position)[i]);
                }
                // An empty title hides its view and re-centres the previous slot's view vertically
                // in its parent. This branch reads slot i - 1, so it expects the empty title not
                // to be in slot 0.
                if (RxDataTool.isNullString(mTitleMap.get(position)[i])) {
                    TextView noNameTextView = (TextView) view.findViewById(titleList.get(i));
                    noNameTextView.setVisibility(View.GONE);//隐藏没有数据的一行，并把上一维滴一行依赖改为noNameTextView之前的变量标题
                    RelativeLayout.LayoutParams layoutText = (RelativeLayout.LayoutParams) ((TextView) view.findViewById(titleList.get(i - 1))).getLayoutParams();
                    layoutText.addRule(RelativeLayout.CENTER_VERTICAL, titleList.get(i - 1));

                    ViewGroup llHostTextView = (ViewGroup) noNameTextView.getParent();
                    // Applies only when the hidden view is its parent's last child. job is always
                    // empty at this point, so whether the whole row hides depends on firm, the
                    // other title of the pair.
                    if (llHostTextView.indexOfChild(noNameTextView) == (llHostTextView.getChildCount() - 1)) {//这个条件满足如果是最后一个TextView
                        String job = mTitleMap.get(position)[i];
                        String firm = mTitleMap.get(position)[i - 1];
                        if (RxDataTool.isNullString(job) && RxDataTool.isNullString(firm)) {//如果工作和具体执行单位都没有数据，则隐藏整个layout
                            llHostTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // The same view object is added back on each instantiate; destroyItem removes it from the
        // container, so it has no parent when it is added again.
        container.addView(view);
        return tabViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
