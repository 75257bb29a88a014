/*
 * Binds each LinkedBean as a pair of profiles: the archive's avatar, name and phone on the left,
 * and the corporate external user's avatar, name and phone on the right. Tapping the unlink text
 * opens an UnlinkDialog for that item, with the listener stored by setListener.
 */
package com.dalreria.salesTools.app.old.adapter

import android.widget.ImageView
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.LinkedBean
import com.dalreria.salesTools.app.old.widget.windows.UnlinkDialog
import com.dalreria.salesTools.app.old.widget.windows.popup.UnlinkPopup
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class LinkedAdapter(list: List<LinkedBean>) : CommonRecyclerAdapter<LinkedBean>(R.layout.yjsales_item_linked, list) {
    private var mListener: UnlinkPopup.DialogUnlinkListener? = null

    fun setListener(listener: UnlinkPopup.DialogUnlinkListener?) {
        mListener = listener
    }

    override fun convert(holder: ViewRecyclerHolder, item: LinkedBean) {
        // mListener is read when the text is tapped, not when the row is bound, so a listener set
        // after binding still reaches the dialog.
        holder.getView<TextView>(R.id.itemLinkedTvUnlink).setOnClickListener { v ->
            UnlinkDialog.get(context)
                .setListener(mListener)
                .show(context, item)
        }
        ImageLoaderManager.loadImage(item.headImgUrl, holder.getView<ImageView>(R.id.itemLinkedRivLeft))
        holder.setText(R.id.itemLinkedTvNameLeft, item.archivesName)
        holder.setText(R.id.itemLinkedTvNumberLeft, item.archivesTel)
        ImageLoaderManager.loadImage(item.corpExternalUserHeadUrl,holder.getView<ImageView>(R.id.itemLinkedRivRight))
        holder.setText(R.id.itemLinkedTvNameRight, item.corpExternalUserName)
        holder.setText(R.id.itemLinkedTvNumberRight, item.corpExternalUserTel)
    }
}
