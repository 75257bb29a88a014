/*
 * Binds each Emoji to the shared face item layout by sizing its image to that emoji's own width
 * and height and showing its bitmap icon.
 */
package com.renlalio.lib_timim.tim.adapter

import android.widget.ImageView

import com.tencent.qcloud.tuikit.tuichat.component.face.Emoji
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.lib_timim.R

class EmojiAdapter(data: MutableList<Emoji>) :
    CommonRecyclerAdapter<Emoji>(R.layout.item_face, data) {

    override fun convert(holder: ViewRecyclerHolder?, item: Emoji?) {
        val imageView =
            holder?.getView(R.id.face_image) as ImageView?
        val layoutParams =
            imageView?.layoutParams
        // The size is rewritten on every bind, so a recycled view never keeps an earlier emoji's
        // dimensions.
        layoutParams?.width = item?.width!!
        layoutParams?.height = item?.height!!
        imageView?.setLayoutParams(layoutParams)
        imageView?.setImageBitmap(item?.icon)
    }


}
