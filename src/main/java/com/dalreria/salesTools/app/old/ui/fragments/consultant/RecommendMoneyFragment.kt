/*
 * Hosts two child fragments, WeChatRelationMoneyFragment and CustomMoneyFragment, which
 * FragmentTabAdapter shows inside rb_frame_layout as the rg_class radio group changes. The
 * header's first menu button opens MakeMoneyStrategyFragment, and the radio listener keeps only
 * the checked button's text bold.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.widget.RadioButton
import android.widget.RadioGroup

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.FragmentTabAdapter
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

import kotlinx.android.synthetic.main.yjsales_fragment_recommend_money.*

class RecommendMoneyFragment : BaseFragment<BaseViewModel<*>>() {
    private val fragments = ArrayList<org.prinolor.android.ui.BaseFragment>()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_recommend_money
    }

    override fun setTitle(): String {
        return "推荐有钱"
    }

    override fun initView() {
        super.initView()
        fragments.clear();
        fragments.add(WeChatRelationMoneyFragment.newInstance())
        fragments.add(CustomMoneyFragment.newInstance())
        // The adapter is created only for what it sets up on the radio group and container, and is
        // not kept in a field.
        FragmentTabAdapter(this, fragments, R.id.rb_frame_layout, rg_class);


        headerlayout.menuOneView.setOnClickListener {
            startActivityToFragment(
                MakeMoneyStrategyFragment::class.java, null
            );

        }

        rg_class.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->

            val indexCheckId: Int = group.indexOfChild(group.findViewById(checkedId))
            val count: Int = group.childCount
            if (count > 0) {
                for (i in 0 until count) {
                    //只有索引对应的 RadioButton 才加粗
                    if (indexCheckId == i) {
                        // Every child of rg_class must be a RadioButton, or these casts throw
                        // ClassCastException.
                        val radioButton = group.getChildAt(indexCheckId) as RadioButton
                        radioButton.paint.isFakeBoldText = true
                    } else {
                        val radioButtonOthers = group.getChildAt(i) as RadioButton
                        radioButtonOthers.paint.isFakeBoldText = false
                    }
                }
            }
        })
    }
}
