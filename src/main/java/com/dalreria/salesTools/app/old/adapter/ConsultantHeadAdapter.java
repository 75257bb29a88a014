/*
 * Supplies a ViewPager with exactly two tab views, inflated from two layouts in the constructor
 * and kept in a public list. Pages are added to and removed from the container, but the same two
 * View objects are reused every time.
 */
package com.dalreria.salesTools.app.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalreria.salesTools.app.dynatown.old.R;

import java.util.ArrayList;

public class ConsultantHeadAdapter extends PagerAdapter {
    private Context  context;
  public ArrayList<View> tabViewList=new ArrayList<>();


    public ConsultantHeadAdapter(Context context) {
        this.context = context;
        // Both views are inflated with no parent, so instantiateItem can attach them to the
        // pager's container later.
        tabViewList.add(LayoutInflater.from(context).inflate(R.layout.yjsales_item_consultant_viewpager_tab_one, null, false));
        tabViewList.add(LayoutInflater.from(context).inflate(R.layout.yjsales_item_consultant_viewpager_tab_two, null, false));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {


        // The cached view is added as is, so it must have been removed by destroyItem before it is
        // added again.
        container.addView(tabViewList.get(position));


        return tabViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two views inflated in the constructor.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }
}
