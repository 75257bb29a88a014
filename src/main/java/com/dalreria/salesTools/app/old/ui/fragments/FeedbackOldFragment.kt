/*
 * Shows five feedback list pages in one container and switches between them with a radio group.
 * initView first fills the list of pages, each created with its own type argument and the first
 * with an empty type. It then loads all five into the content frame with page 0 visible. The radio
 * listener hides the page at currentIdx, shows the chosen page and records its index.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.widget.RadioButton
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.FeedbackOldViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_feedback_old.*
import me.yokeyword.fragmentation.SupportFragment

class FeedbackOldFragment : BaseFragment<FeedbackOldViewModel>() {
    /**
     * Position in fragments of the page now visible; it starts at 0 to match the page that
     * loadMultipleRootFragment shows first.
     */
    var currentIdx = 0
    /**
     * The order of this list must match the index tags on the radio buttons, because the tag is
     * used directly as a position here.
     */
    var fragments = mutableListOf<SupportFragment>()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_feedback_old
    }

    override fun setTitle(): String? {
        return "历史反馈"
    }

    override fun initView() {
        fragments.add(FeedbackOldItemFragment.newInstance(""))
        fragments.add(FeedbackOldItemFragment.newInstance("BUG"))
        fragments.add(FeedbackOldItemFragment.newInstance("产品建议"))
        fragments.add(FeedbackOldItemFragment.newInstance("吐槽"))
        fragments.add(FeedbackOldItemFragment.newInstance("其他"))
        rg_class.setOnCheckedChangeListener { group, checkedId ->
            // the checked button's tag holds the index of the page to show
            val index =
                (group.findViewById<RadioButton>(checkedId).tag.toString()).toInt()
            // For example, if the button tagged 3 is checked while currentIdx is 0, fragments[3]
            // is shown and fragments[0] is hidden.
            showHideFragment(
                fragments[index],
                fragments[currentIdx]
            );
            // This must be updated after the switch so that the next change hides the page that is
            // showing now.
            currentIdx = index;
        }

        // This runs after the list has all five entries, because it reads positions 0 to 4, and
        // the 0 argument makes the first page the visible one.
        loadMultipleRootFragment(
            R.id.flayout_content, 0,
            fragments[0],
            fragments[1],
            fragments[2],
            fragments[3],
            fragments[4],
        );

    }

}
