/*
 * Hosts four IntelligentPredictionFragment children, tagged "A" to "D", that all share the
 * sortType and type read from the arguments, and switches between them with a radio group. All
 * four are loaded into flayout_contents with child 0 shown. Each radio button's tag holds a child
 * index, and a check change shows that child and hides the one at currentIdx.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.widget.RadioButton
import android.widget.RadioGroup
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_intelligent.*
import me.yokeyword.fragmentation.SupportFragment

/**
 * 智能预测
 * */
class IntelligentFragment : BaseFragment<BaseViewModel<*>>() {

    override fun setTitle(): String {
        return "智能预测"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_intelligent
    }

    private var type: Int? = null
    private val fragments: MutableList<SupportFragment> = ArrayList()

    //当前显示的子页面下标
    private var currentIdx = 0

    private var sortType: Int = 1

    override fun initView() {
        // Both arguments are required and must be read before the children are built, since each
        // child receives them.
        sortType = arguments?.getInt("sortType")!!
        type = arguments?.getInt("type")!!
        fragments.add(IntelligentPredictionFragment.newInstance(sortType, type!!, "A"))
        fragments.add(IntelligentPredictionFragment.newInstance(sortType, type!!, "B"))
        fragments.add(IntelligentPredictionFragment.newInstance(sortType, type!!, "C"))
        fragments.add(IntelligentPredictionFragment.newInstance(sortType, type!!, "D"))
        rgp_classify.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            val current =
                Integer.parseInt(group.findViewById<RadioButton>(checkedId).tag.toString())
            showHideFragment(fragments[current], fragments[currentIdx])
            currentIdx = current
        }
        loadMultipleRootFragment(
            R.id.flayout_contents,
            0,
            fragments[0],
            fragments[1],
            fragments[2],
            fragments[3]
        )
    }


}
