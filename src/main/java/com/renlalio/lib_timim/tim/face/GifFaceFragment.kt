/*
 * Shows the gifs of one custom face group in a four-column grid and passes a tapped gif on to a
 * listener. initView loads the groups from FaceManager, builds the adapter over that group's gifs
 * and wires item clicks. The listener field is read only when a click happens, not when the grid
 * is built.
 */
package com.renlalio.lib_timim.tim.face

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.dalreria.comm.library.ui.BaseFragment
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceGroup
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.tencent.qcloud.tuikit.tuichat.component.face.Gif
import com.renlalio.lib_timim.R
import com.renlalio.lib_timim.tim.adapter.FaceGifGVAdapter
import com.renlalio.lib_timim.tim.interfaces.OnGifClickListener
import com.renlalio.lib_timim.tim.utils.SpaceItemDecoration

import kotlinx.android.synthetic.main.fragment_gif_face.*

import org.prinolor.android.utils.ForPxTp

/**
 * Description :gif 表情包
 *
 */
class GifFaceFragment : BaseFragment() {

    /**
     * Both are assigned in initView, so reading either one before that throws.
     */
    private lateinit var gifAdapter: FaceGifGVAdapter
    private lateinit var customFaces: ArrayList<FaceGroup>

    /**
     * This is read on each tap, so it may be set before or after initView. When it is null, taps
     * do nothing.
     */
    private var onGifClickListener: OnGifClickListener? = null
    private var gifList:List<Gif>?=null


    fun setGifClickListener(l: OnGifClickListener) {
        onGifClickListener = l
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_gif_face

    override fun initView() {
        //获取表情包
        customFaces = FaceManager.getCustomFaceList()
        // Only the second face group is shown, so the list must hold at least two groups or this
        // index throws.
        gifList = customFaces[1].gifs
        //gif表情
        rcyAllGif.layoutManager = GridLayoutManager(context, 4)
        rcyAllGif.addItemDecoration(
            SpaceItemDecoration(0,
                ForPxTp.dp2px(context, 10f),
                ForPxTp.dp2px(context, 10f),
                0,
                ForPxTp.dp2px(context, 10f),
                ForPxTp.dp2px(context, 20f),
                0)

        )

        //适配器
        gifAdapter = FaceGifGVAdapter(gifList!!)
        rcyAllGif.adapter = gifAdapter
        gifAdapter.adaperNotifyDataSetChanged()
        gifAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The tapped item is looked up by position in the adapter and cast to Gif before
                // being passed on.
                onGifClickListener?.onCustomGifClick(gifAdapter.getItem(position) as Gif)
            }

        })


    }


    /**
     * Asks ImmersionBar for dark status-bar text and keyboard handling for this fragment.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
    }


}
