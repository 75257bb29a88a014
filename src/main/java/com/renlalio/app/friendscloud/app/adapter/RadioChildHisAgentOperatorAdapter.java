/*
 * Renders one group's options as radio buttons. Each button is checked only when its value equals
 * the selection held by the parent adapter. Clicks are handed to a listener, so the parent can
 * keep a single selection across every group's grid.
 */
package com.renlalio.app.friendscloud.app.adapter;

import android.widget.RadioButton;

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter;
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder;
import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListInfoBean;

import java.util.List;

public class RadioChildHisAgentOperatorAdapter extends CommonRecyclerAdapter<ListInfoBean> {

    public ListInfoBean filterBookBean;
    public RadioClickListener radioClickListener;
    /**
     * Parent adapter that owns the shared selection; it is read on every bind and updated here
     * when the bound option is the selected one.
     */
    RadioHisAgentOperatorAdapter radioHisAgentOperatorAdapter;

    public RadioChildHisAgentOperatorAdapter(int layoutResId, List<ListInfoBean> data, ListInfoBean filterBookBean, RadioHisAgentOperatorAdapter radioHisAgentOperatorAdapter) {
        super(layoutResId, data);
        this.filterBookBean = filterBookBean;
        this.radioHisAgentOperatorAdapter = radioHisAgentOperatorAdapter;
    }

    @Override
    protected void convert(final ViewRecyclerHolder holder, ListInfoBean bean) {
        holder.setText(R.id.btn_agentOperatorName, bean.name);
        RadioButton view = holder.getView(R.id.btn_agentOperatorName);
        // Restore the checked state of the option selected in the parent adapter
        if (radioHisAgentOperatorAdapter.cid != null && radioHisAgentOperatorAdapter.cid.equals(bean.value)) {
            view.setChecked(true);
            // Hands the parent this button so it can uncheck it when a different option is chosen
            // later.
            radioHisAgentOperatorAdapter.cRadioButton = view;
        } else {
            // Explicit uncheck is needed because a recycled view may still show a previous item's
            // checked state.
            view.setChecked(false);
        }

        // The listener gets the option's value, not its position, and the parent compares it
        // against its own selection.
        view.setOnClickListener(v -> {
            if (radioClickListener != null) {
                radioClickListener.onCheck(view, bean.value);
            }
        });
    }

    public void setRadioClickListener(RadioClickListener radioClickListener) {
        this.radioClickListener = radioClickListener;
    }

    public interface RadioClickListener {
        void onCheck(RadioButton button, String cid);
    }


}
