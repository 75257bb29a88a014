/*
 * Binds a list of house-type labels to check boxes. Each label gets a background drawable by its
 * index in the list and is marked selected when that index is in checks. Callers change checks and
 * rebind to update what is shown.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.widget.CheckBox;

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.renlalio.app.friendscloud.R;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeAdapter extends CommonRecyclerAdapter<String> {
    private List<String> data;
    /**
     * Backgrounds by label index; the data list must hold no more than these eight entries, or
     * drawables[position] throws.
     */
    private int[] drawables = {R.drawable.friendscloud_customer_bg_selector_residence, R.drawable.friendscloud_customer_bg_selector_apartment, R.drawable.friendscloud_customer_bg_selector_villa, R.drawable.friendscloud_customer_bg_selector_officebuilding, R.drawable.friendscloud_customer_bg_selector_business, R.drawable.friendscloud_customer_bg_selector_garagebasement, R.drawable.friendscloud_customer_bg_selector_school, R.drawable.friendscloud_customer_bg_selector_other};
    /**
     * Indices of selected labels; the first four start selected.
     */
    public List<Integer> checks = new ArrayList<Integer>() {{
        add(0);
        add(1);
        add(2);
        add(3);
    }};

    public HouseTypeAdapter(int resId, List<String> data) {
        super(resId, data);
        this.data = data;
        addChildClickViewIds(R.id.checkBox);
    }

    @Override
    protected void convert(ViewRecyclerHolder helper, String item) {
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // indexOf returns the first match, so two equal labels share one index, one background and
        // one selected state.
        int position = data.indexOf(item);
        helper.getView(R.id.checkBox).setBackgroundResource(drawables[position]);
        if (checks.contains(position)) {
            checkBox.setSelected(true);
        } else {
            checkBox.setSelected(false);
        }
        helper.setText(R.id.checkBox, item);
    }
}
