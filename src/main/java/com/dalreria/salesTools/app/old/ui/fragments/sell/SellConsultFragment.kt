/*
 * Plugs the adviser list into BaseEmptyFragement by supplying the row layout, the row binding, the
 * request method "platform/getadviserinfolist" and switches for parameters, load-more, title and
 * list setup. Each row shows an avatar and a name. Tapping a row opens ConsultDetailsFragment with
 * that row's bean.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.widget.ImageView
import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SellConsultBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseEmptyFragement
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class SellConsultFragment : BaseEmptyFragement<BaseEmptyModel, SellConsultBean>() {


    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_sell_consult
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: SellConsultBean) {
        val ivHeader = helper.getView<ImageView>(R.id.iv_header)
        ImageLoaderManager.loadImage(item.headUrl, ivHeader)
        helper.setText(R.id.tv_name, item.operatorName)
        // The whole bean is passed as a Serializable under the key "consult" for
        // ConsultDetailsFragment to read.
        helper.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("consult", item)
            FragmentUtil.startFragment(activity, ConsultDetailsFragment::class.java, bundle)
        }
    }

    override fun getMethod(): String {
        return "platform/getadviserinfolist"
    }

    /**
     * No request parameters are sent, and isLoadMore returning false keeps the list to a single
     * request.
     */
    override fun getParams(): JSONObject? {
        return null
    }

    override fun isLoadMore(): Boolean {
        return false
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun initList(): Boolean {
        return true
    }
}
