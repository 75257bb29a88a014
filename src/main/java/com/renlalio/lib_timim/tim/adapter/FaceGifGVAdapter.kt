/*
 * Binds each Gif to the same face item layout that EmojiAdapter uses, as a fixed 81 dp square with
 * the Gif's meaning as a caption. The picture is loaded through GlideEngine from the Gif's asset
 * path, together with a rounded background drawable.
 */
package com.renlalio.lib_timim.tim.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuikit.tuichat.component.face.Gif
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.lib_timim.R

class FaceGifGVAdapter(private var list: List<Gif>?) :
    CommonRecyclerAdapter<Gif>(R.layout.item_face, list as MutableList<Gif>?) {
    override fun convert(holder: ViewRecyclerHolder?, item: Gif?) {
        val imageView = holder?.getView(R.id.face_image) as ImageView?
        val textView = holder?.getView(R.id.tv_face_dec) as TextView?
        val layoutParams = imageView?.layoutParams
        // One 81 dp value sizes both the view and the thumbnail requested from GlideEngine, so the
        // two stay the same size.
        layoutParams?.width = ScreenUtil.getPxByDp(81f)
        layoutParams?.height = ScreenUtil.getPxByDp(81f)
        imageView?.layoutParams = layoutParams
        GlideEngine.loadGifImageThumbnail(
            context,
            ScreenUtil.getPxByDp(81f),
            ContextCompat.getDrawable(context, R.drawable._xpopup_round3_bg),
            imageView,
            item?.assetPath
        )
        textView?.text = item?.meaning
        // The caption is made visible on every bind, because EmojiAdapter shares this layout and
        // never sets this label.
        textView?.visibility = View.VISIBLE

    }
}
