/*
 * Shows the feedback history by category, keeping one FeedbackOldItemFragment per filter in
 * fragments and switching between them with a radio group. The first list gets an empty filter and
 * the others a category label. currentIdx remembers the visible list so the next switch can hide
 * it.
 */
package com.dalreria.app.login.ui

import android.widget.RadioButton
import android.widget.RadioGroup
import com.dalreria.app.login.R
import com.dalreria.app.login.mvvm.mode.FeedbackOldViewModel
import com.dalreria.comm.library.ui.BaseMFragment
import org.prinolor.android.ui.BaseFragment

class FeedbackOldFragment : BaseMFragment<FeedbackOldViewModel>() {


    var fragments: MutableList<BaseFragment> = ArrayList()

    var currentIdx = 0

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.login_fragment_feedback_old
    }

    override fun initView() {
        fragments.add(FeedbackOldItemFragment.newInstance(""))
        fragments.add(FeedbackOldItemFragment.newInstance("BUG"))
        fragments.add(FeedbackOldItemFragment.newInstance("产品建议"))
        fragments.add(FeedbackOldItemFragment.newInstance("吐槽"))
        fragments.add(FeedbackOldItemFragment.newInstance("其他"))

        // Index 0, the list with the empty filter, is shown first, matching the initial currentIdx
        // of 0.
        loadMultipleRootFragment(R.id.flayout_content, 0, fragments)

        view!!.findViewById<RadioGroup>(R.id.rg_class).setOnCheckedChangeListener { radioGroup, i ->
            val choose = Integer.parseInt(radioGroup.findViewById<RadioButton>(i).tag.toString())
            showHideFragment(fragments[choose], fragments[currentIdx])
            currentIdx = choose
        }
    }

    override fun setTitle(): String {
        return "反馈记录"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }
}
