/*
 * Hosts two child screens: the stock-taking fragment and the product-type list fragment, passed to
 * FragmentTabAdapter together with the frameLayout container and the rgs group.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.FragmentTabAdapter
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment

import kotlinx.android.synthetic.main.friendscloud_fragment_inventorymanage.*

class InventoryManageFragment : BaseFragment<BaseViewModel<*>>() {

    private val fragments = mutableListOf<org.prinolor.android.ui.BaseFragment>()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_inventorymanage
    }

    override fun initView() {
        // Cleared first, so running initView again does not add a second pair of fragments.
        fragments.clear()
        fragments.add(InventoryInventoryFragment.newInstance())
        fragments.add(InventoryFrmatFragment.newInstance())
        FragmentTabAdapter(this, fragments, R.id.frameLayout, rgs)
    }

    override fun setTitle(): String = "库存管理"
}
