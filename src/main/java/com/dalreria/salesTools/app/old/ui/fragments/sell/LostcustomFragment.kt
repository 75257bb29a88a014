/*
 * Configures a lost-customer message list on BaseEmptyFragement. It supplies the endpoint path,
 * null request parameters, the row layout, the title, and how each LostcustomListBean is bound to
 * a row.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.LostcustomListBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseEmptyFragement
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.RxDataTool

class LostcustomFragment : BaseEmptyFragement<BaseEmptyModel, LostcustomListBean>() {
    override fun getItemLayout(): Int = R.layout.yjsales_item_lostcstom

    override fun setConvert(helper: ViewRecyclerHolder, item: LostcustomListBean?) {
        // The content view is hidden when jpushtitle is null or empty, as judged by
        // RxDataTool.isNullString, and shown otherwise.
        if (RxDataTool.isNullString(item?.jpushtitle)) {
            helper.getView<TextView>(R.id.tv_jpushmsgcontent).visibility = View.GONE
        } else {

            helper.getView<TextView>(R.id.tv_jpushmsgcontent).visibility = View.VISIBLE
        }
        // tv_jpushmsgcontent receives jpushtitle and tv_jpushtitle receives jpushmsgcontent; any
        // null values are passed straight to setText.
        helper.setText(R.id.tv_jpushmsgcontent, item?.jpushtitle)
        helper.setText(R.id.tv_jpushtitle, item?.jpushmsgcontent)
        helper.setText(R.id.tv_time, item?.time)
    }

    override fun getMethod(): String = "manager/home/msg/getlostcustomlist"

    /**
     * Returns null, so this list supplies no request parameters for the endpoint above.
     */
    override fun getParams(): JSONObject? = null

    override fun initList(): Boolean = true

    override fun setTitle(): String = "流失客户"

}
