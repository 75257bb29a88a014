/*
 * Shows two pages, one for linked and one for not-associated entries, switched only through the
 * tab strip, plus an optional header menu that opens a description dialog. The tab listener drives
 * the pager, because swiping is turned off. setContent stores the dialog text and shows the menu
 * only when that text is non-empty. initView hides the menu, so setContent must run after initView
 * for its visibility to stick. Touching the root layout hides the soft keyboard.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ViewPagerFragmentStateAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.windows.DescriptionDialog

import kotlinx.android.synthetic.main.yjsales_fragment_enterprise_micro_association.*

import org.prinolor.android.utils.ForPxTp

class EnterpriseMicroAssociationFragment : BaseFragment<BaseViewModel<*>>() {
    /**
     * Index i of these titles names page i of mFragments, so both lists must keep the same order
     * and length.
     */
    val mTitles = arrayOf("已关联", "未关联")
    val mFragments: List<BaseFragment<*>> = listOf(LinkedFragment(), NotAssociatedFragment())
    /**
     * Filled in initView, so running initView a second time would append a second set of tabs.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Text handed to the description dialog, empty until setContent is called.
     */
    private var context: String = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_enterprise_micro_association
    }

    override fun initView() {
        super.initView()
        for (title in mTitles) {
            // The same transparent image is used for the selected and unselected states, so each
            // tab shows only its title.
            mTabEntities.add(TabEntity(title, R.mipmap.transparent_bg, R.mipmap.transparent_bg))

        }
        enterpriseCtl.setTabData(mTabEntities)

        val adapter = ViewPagerFragmentStateAdapter(this, mFragments)
        enterpriseVp.adapter = adapter
        // With swiping off, the pager changes page only when onTabSelect sets currentItem.
        enterpriseVp.isUserInputEnabled =false
        enterpriseCtl.setOnTabSelectListener(object :OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                enterpriseVp.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }

        })
        enterpriseCtl.currentTab =0
        enterpriseVp.currentItem =0


        headerlayout.menuOneView.compoundDrawablePadding = ForPxTp.dp2px(activity as Context, 4f)
        headerlayout.menuOneView.textSize = 15f
        headerlayout.menuOneView.setOnClickListener {
            // The dialog reads the text current at click time, so a later setContent changes what
            // it shows.
            DescriptionDialog.get(thisContext, context).show()

        }
        headerlayout.menuOneView.visibility =View.GONE
        // Touching the background hides the soft keyboard
        cl.setOnTouchListener { v, event ->
            val imm: InputMethodManager? =
                thisActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus is null when no view has focus; then there is no window token, and the
            // keyboard is left alone.
            val view = thisActivity.currentFocus
            if (view != null && view.windowToken != null) {
                imm?.hideSoftInputFromWindow(
                    view.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            // Returning true consumes every touch on the background.
            true
        }
    }

    fun setContent(content:String) {
        context =content
        // For example, an empty string hides the menu and any other text shows it.
        headerlayout.menuOneView.visibility =if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

    override fun setTitle(): String {
        return "企微客户关联查看"
    }
}
