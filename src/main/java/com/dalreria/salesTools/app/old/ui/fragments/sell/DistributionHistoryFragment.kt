/*
 * Shows a list of consultants with their distribution counts, loaded by the BaseEmptyFragement
 * base from the "manager/mine/gethisarchivesdistribution" method. The subclass supplies only the
 * layouts, the title, the method name, null parameters and the per-row binding.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.widget.ImageView
import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.Hisarchivesdistribution
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseEmptyFragement
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class DistributionHistoryFragment : BaseEmptyFragement<BaseEmptyModel?, Hisarchivesdistribution?>() {
    override fun getItemLayout(): Int {
        return R.layout.yjsales_distribution_history_item
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_distribution_history
    }

    override fun processData(result: Hisarchivesdistribution?) {

    }

    /**
     * Fills each row with the consultant name, the distribution count and a head image loaded from
     * headUrl.
     */
    override fun setConvert(helper: ViewRecyclerHolder?, model: Hisarchivesdistribution?) {
        helper?.setText(R.id.tv_name, model!!.agentOperatorName);
        helper?.setText(R.id.tv_number, model!!.distributionCount);
        ImageLoaderManager.loadImage(model!!.headUrl, helper!!.getView(R.id.ivHeadImg) as ImageView?)
    }

    override fun setTitle(): String {
        return "分配历史"
    }

    override fun getMethod(): String {
        return "manager/mine/gethisarchivesdistribution"
    }

    override fun getParams(): JSONObject? {
        // No extra request parameters are sent with this method.
        return null;
    }

    override fun initList(): Boolean {
        // Returning true is this screen's answer to the base class's initList hook.
        return true
    }


}
