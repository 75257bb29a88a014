/*
 * setFragments adds all fragments to the container in one transaction, each tagged with its index,
 * and leaves only the first visible. It then points each child's click at select and selects index
 * 0. select shows one fragment, hides the rest and marks only the matching child as selected.
 */
package com.dalreria.salesTools.app.old.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.prinolor.android.ui.BaseFragment;

import java.util.List;

/**
 * The bottom tab bar of a main screen: its i-th child shows the i-th fragment in the container
 * (the others are hidden) and is drawn selected.
 */
public class BottomLayout extends LinearLayout {

    public BottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragments(Activity activity, int containerId, List<? extends BaseFragment> fragments) {
        // The cast throws unless the activity is a FragmentActivity.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // The tags are the indices as text: "0", "1" and so on.
            transaction.add(containerId, fragments.get(i), String.valueOf(i));
            if (i > 0) {
                transaction.hide(fragments.get(i));
            }
        }
        // commitNow adds the fragments at once, so the show and hide in select find them already
        // added.
        transaction.commitNow();
        // Only the first min(children, fragments) children get a listener, so any extra fragment
        // can't be reached by a tap.
        for (int i = 0; i < getChildCount() && i < fragments.size(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> select(manager, fragments, index));
        }
        // This also marks child 0 as selected, which the add loop does not do.
        select(manager, fragments, 0);
    }

    private void select(FragmentManager manager, List<? extends BaseFragment> fragments, int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitNow();
        // Every child except the chosen one is deselected, including children that have no
        // fragment.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
        }
    }
}
