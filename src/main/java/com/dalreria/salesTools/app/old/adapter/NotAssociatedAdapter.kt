/*
 * Binds each NotAssociatedBean row with its avatar, archive name, creation time and archive phone
 * number.
 */
package com.dalreria.salesTools.app.old.adapter

import android.widget.ImageView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NotAssociatedBean
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class NotAssociatedAdapter(list: List<NotAssociatedBean>) :
    CommonRecyclerAdapter<NotAssociatedBean>(R.layout.yjsales_item_not_associated, list) {
    override fun convert(holder: ViewRecyclerHolder, item: NotAssociatedBean) {
        ImageLoaderManager.loadImage(item.headImgUrl,holder.getView<ImageView>(R.id.itemNotAssociatedRiv))
        holder.setText(R.id.itemNotAssociatedTvName, item.archivesName)
        holder.setText(R.id.itemNotAssociatedTvTime, item.createTime)
        // The phone number goes through the CopyPhoneText view's own setText rather than through
        // holder.setText like the other fields.
        holder.getView<CopyPhoneText>(R.id.itemNotAssociatedTvNumber).setText(item.archivesTel)
    }
}
