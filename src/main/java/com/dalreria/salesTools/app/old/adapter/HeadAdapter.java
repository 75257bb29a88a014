/*
 * Pager adapter for five fixed tab views that are inflated once in the constructor and reused.
 * instantiateItem adds the stored view to the pager and returns that same view as its key. That is
 * why isViewFromObject compares by identity, and why destroyItem only detaches the view.
 */
package com.dalreria.salesTools.app.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dalreria.salesTools.app.dynatown.old.R;

import java.util.ArrayList;

public class HeadAdapter extends PagerAdapter {
    public ArrayList<View> tabViewList = new ArrayList<>();
    private Context context;

    public HeadAdapter(Context context){
        this.context=context;
        // Inflated without a parent, so the view gets its layout params when the pager adds it.
        tabViewList.add(LayoutInflater.from(context).inflate(R.layout.yjsales_item_personal_viewpager_tab_one, null, false));
        tabViewList.add(LayoutInflater.from(context).inflate(R.layout.yjsales_item_personal_viewpager_tab_two, null, false));
        tabViewList.add(LayoutInflater.from(context).inflate(R.layout.yjsales_item_personal_viewpager_tab_three, null, false));
        tabViewList.add(LayoutInflater.from(context).inflate(R.layout.yjsales_item_personal_viewpager_tab_four, null, false));
        tabViewList.add(LayoutInflater.from(context).inflate(R.layout.yjsales_item_personal_viewpager_tab_five, null, false));
    }


    @Override
    public int getCount() {
        // Fixed at 5 to match the five views in tabViewList. Positions 0 to 4 index that list
        // directly.
        return 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(tabViewList.get(position));
        return tabViewList.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }
}
