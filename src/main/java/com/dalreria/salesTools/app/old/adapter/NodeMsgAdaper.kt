/*
 * Lists NodeMsgBean entries, each showing its time as text and its content rendered as HTML in a
 * WebView.
 */
package com.dalreria.salesTools.app.old.adapter

import android.webkit.WebView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NodeMsgBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class NodeMsgAdaper(data: List<NodeMsgBean>?) : CommonRecyclerAdapter<NodeMsgBean>(R.layout.yjsales_item_node_msg, data) {
    override fun convert(helper: ViewRecyclerHolder?, item: NodeMsgBean?) {
        helper!!.setText(R.id.tv_node_time, item!!.time)
        val html = helper.getView<WebView>(R.id.tvHtml)
        // The content is handed over as an HTML string in utf-8 rather than fetched from a URL.
        html.loadDataWithBaseURL("", item.content, "text/html", "utf-8", null)
    }
}
