/*
 * Shows a shareable card built from a ShowMapBean passed in the arguments: it fills the agent and
 * building text, loads the card image and an optional second image with Glide, and switches
 * between a default layout and the card layout depending on whether the card image loads. initView
 * must run first, because it creates the shared Glide listener, the upload dialog and the drag
 * frames that the later callbacks use. The three DragRectView frames can be selected one at a
 * time, and resizing a frame changes the size of the text inside it. Picking a new image sends its
 * path to the view model and shows a progress dialog, which showSuccess hides.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShowMapBean
import com.dalreria.salesTools.app.old.mvvm.repository.sell.CardUpViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.PictuseSelectorUtil
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import com.dalreria.salesTools.app.old.widget.RoundBGRelativeLayout
import com.dalreria.salesTools.app.old.widget.ZoomImageView
import com.dalreria.salesTools.app.old.widget.scaleview.DragRectView
import com.dalreria.salesTools.app.old.widget.scaleview.ScaleViewBack
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class CardShareFragment : BaseFragment<CardUpViewModel>() {
    /**
     * Read once in initView; stays null when the "WXEntry" argument is absent, and then the text,
     * image and drag setup is skipped.
     */
    var qrResult: ShowMapBean? = null
    /**
     * Shared by the first card load and by the reload after picking an image, so both loads switch
     * rlDefault and rlCard the same way.
     */
    var loadFailListener: RequestListener<Drawable>? = null

    /**
     * The DragRectView touched most recently; when a different frame is touched, this one is
     * deselected.
     */
    var rectview: DragRectView? = null

    companion object {
        /**
         * The key must match the one initView reads, and putSerializable requires the bean to be
         * Serializable.
         */
        fun newInstance(qrResult: ShowMapBean): CardShareFragment {
            val fragment = CardShareFragment()
            val bundle: Bundle = Bundle()
            bundle.putSerializable("WXEntry", qrResult)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_card_share
    }

    override fun initView() {
        // The !! throws when the fragment was created without arguments, so it should be built
        // through newInstance.
        qrResult = arguments!!.getSerializable("WXEntry") as ShowMapBean?
        this.loadFailListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                requireView().findViewById<RelativeLayout>(R.id.rlDefault).visibility = View.VISIBLE
                requireView().findViewById<RoundBGRelativeLayout>(R.id.rlCard).visibility = View.GONE
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                requireView().findViewById<RelativeLayout>(R.id.rlDefault).visibility = View.INVISIBLE
                requireView().findViewById<RoundBGRelativeLayout>(R.id.rlCard).visibility = View.VISIBLE
                // Returning false lets Glide put the drawable into the ImageView itself.
                return false
            }
        };
        // Both layouts stay hidden until a Glide callback decides which one to show.
        requireView().findViewById<RelativeLayout>(R.id.rlDefault).visibility = View.INVISIBLE
        requireView().findViewById<RoundBGRelativeLayout>(R.id.rlCard).visibility = View.INVISIBLE
        if (qrResult != null) {
            requireView().findViewById<TextView>(R.id.tvAgentOperatorName).text = qrResult!!.agentOperatorName
            requireView().findViewById<TextView>(R.id.tvAgentOperatorTel).text = qrResult!!.agentOperatorTel
            requireView().findViewById<TextView>(R.id.tvBuildName).text = qrResult!!.buildingProjectName
            requireView().findViewById<TextView>(R.id.tvBuildAdr).text = qrResult!!.salesAddress
            // Holds the remote URL at first; onActivityResult replaces it with the local path of a
            // picked image.
            path = qrResult!!.businessCardImgUrl
            Glide.with(thisContext).load(qrResult!!.businessCardImgUrl).listener(loadFailListener)
                .into(requireView().findViewById<ImageView>(R.id.ivCard));
            requireView().findViewById<RoundBGRelativeLayout>(R.id.rlCard).setRectAdius(0.toFloat())
            // The second image loads only when RxDataTool.isNullString reports false; otherwise
            // hair_pic keeps the visibility set in the layout.
            if (!RxDataTool.isNullString(qrResult!!.smallProgram)) {
                Glide.with(thisContext).load(qrResult!!.smallProgram).listener(
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // On failure the whole hair_pic drag frame is hidden, not just the
                            // image inside it.
                            requireView().findViewById<DragRectView>(R.id.hair_pic).visibility = View.GONE
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            requireView().findViewById<DragRectView>(R.id.hair_pic).visibility = View.VISIBLE
                            return false
                        }
                    }

                ).into(requireView().findViewById<ImageView>(R.id.smallProgramPic))
            }
            // Runs after the texts are set, because initDragView sizes the frames from the
            // measured width of that text.
            initDragView()
        }
        // The dialog is created even when qrResult is null, so the picker and upload flow still
        // works.
        initUploadDialog()
        NewbieGuide.with(activity)
            .setLabel("guide1")// 防止重复显示新手指引
            .alwaysShow(false)
            .addGuidePage(
                GuidePage.newInstance().addHighLight(requireView().findViewById(R.id.hair_dv))
                    .addHighLight(requireView().findViewById(R.id.hair_bulid)).setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.yjsales_view_guide, R.id.tv_next)
            ).addGuidePage(
                GuidePage.newInstance().addHighLight(requireView().findViewById(R.id.hair_pic))
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.yjsales_view_guide1, R.id.tv_close)
            ).setOnGuideChangedListener(
                object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller?) {
                        requireView().findViewById<ImageView>(R.id.iv_guide).visibility = View.VISIBLE
                    }

                    override fun onRemoved(controller: Controller?) {
                        requireView().findViewById<ImageView>(R.id.iv_guide).visibility = View.GONE
                    }
                }
            ).show()
    }

    /**
     * Nullable and used through ?. because it exists only after initUploadDialog has run.
     */
    internal var pdg: ProgressDialogView? = null
    fun initUploadDialog() {
        pdg = ProgressDialogView(thisContext).apply {
            setCanselable(true)
            setMsg("上传中...")
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        // Any state hides the dialog; msg is not used.
        pdg?.hide()
    }

    var path: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // reset is called before the new image is loaded into ivCard.
                    requireView().findViewById<ZoomImageView>(R.id.ivCard).reset()
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // Only the first entry is used; an empty list would throw
                    // IndexOutOfBoundsException.
                    path = selectList[0].uploadPath()
                    // The save starts, the dialog is shown and the local preview is loaded one
                    // after another without waiting on each other; the preview reuses
                    // loadFailListener.
                    mViewModel.save(path)
                    pdg?.show()
                    Glide.with(thisContext).load(path).listener(loadFailListener)
                        .into(requireView().findViewById<ImageView>(R.id.ivCard))
                }
            }
        }
    }

    fun checkPic() {
        // Opens a single-image picker; the choice comes back in onActivityResult with
        // PictureConfig.CHOOSE_REQUEST.
        PictuseSelectorUtil.showSingle(thisFragment as Fragment)
    }

    /**
     * 初始化拖拽view
     * width 需要display最小宽度 当宽度大于0则使用width
     * isShowDel 是否显示删除按钮
     * */
    fun settingDragView(
        view: DragRectView, width: Float, isShowDel: Boolean = true
    ) {
        // UNSPECIFIED specs give the frame its natural size regardless of its parent; the height
        // always comes from this measurement.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.heights = view.measuredHeight.toFloat()
        // A positive width overrides the measured width, for example a width based on the text.
        if (width > 0) {
            view.widths = width
        } else {
            view.widths = view.measuredWidth.toFloat()
        }
        view.isSelected = false
        view.isShowDelete(isShowDel)
        view.setMyTouchListener {
            // A touch toggles this frame; if another frame was selected before, it is deselected,
            // and this frame becomes rectview.
            view.isSelected = !view.isSelected
            if (rectview != null && rectview != view) {
                rectview?.isSelected = false
            }
            rectview = view
        }
    }

    fun initDragView() {
        // Example: name text of 120px plus label text of 80px plus dip2px(30) at density 2 (60px)
        // gives a frame width of 260px.
        var widthTip =
            requireView().findViewById<TextView>(R.id.tvAgentOperatorName).paint.measureText(requireView().findViewById<TextView>(R.id.tvAgentOperatorName).text.toString())
        widthTip += requireView().findViewById<TextView>(R.id.tvAgentOperator).paint.measureText(requireView().findViewById<TextView>(R.id.tvAgentOperator).text.toString())
        widthTip += ForPxTp.dip2px(thisContext, 30f);
        settingDragView(requireView().findViewById<DragRectView>(R.id.hair_dv), widthTip);
        requireView().findViewById<DragRectView>(R.id.hair_dv).setScaleViewBack(object : ScaleViewBack {
            override fun onMoveView(size: Int) {
                // Integer division truncates toward zero, so a size of 5 adds 2px and -3 adds
                // -1px; each call adds to the current sizes, so repeated moves accumulate.
                var currSize = size / 2
                requireView().findViewById<TextView>(R.id.tvAgentOperatorName).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    requireView().findViewById<TextView>(R.id.tvAgentOperatorName).textSize + currSize
                )
                requireView().findViewById<TextView>(R.id.tvAgentOperator).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    requireView().findViewById<TextView>(R.id.tvAgentOperator).textSize + currSize
                )
                requireView().findViewById<TextView>(R.id.tvAgentOperatorTel).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    requireView().findViewById<TextView>(R.id.tvAgentOperatorTel).textSize + currSize
                )
            }

            override fun closeView() {
                // Closing only hides the frame, so its text views and listeners stay in place.
                requireView().findViewById<DragRectView>(R.id.hair_dv).visibility = (View.GONE)
            }
        })

        // The building frame's width comes from the address text alone plus 30dp, even though the
        // frame also holds tvBuildName.
        widthTip = requireView().findViewById<TextView>(R.id.tvBuildAdr).paint.measureText(
            requireView().findViewById<TextView>(
                R.id.tvBuildAdr
            ).text.toString()
        )
        widthTip += ForPxTp.dip2px(thisContext, 30f);
        settingDragView(requireView().findViewById<DragRectView>(R.id.hair_bulid), widthTip);
        requireView().findViewById<DragRectView>(R.id.hair_bulid).setScaleViewBack(object : ScaleViewBack {
            override fun onMoveView(size: Int) {
                var currSize = size / 2
                requireView().findViewById<TextView>(R.id.tvBuildName).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    requireView().findViewById<TextView>(R.id.tvBuildName).textSize + currSize
                )
                requireView().findViewById<TextView>(R.id.tvBuildAdr).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    requireView().findViewById<TextView>(R.id.tvBuildAdr).textSize + currSize
                )
            }

            override fun closeView() {
                requireView().findViewById<DragRectView>(R.id.hair_bulid).visibility = (View.GONE)
            }
        })
        // A width of 0f keeps the measured width, and the picture frame shows no delete button.
        settingDragView(requireView().findViewById<DragRectView>(R.id.hair_pic), 0f, false);
    }


    /**
     * Returns false for every instance of this fragment.
     */
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
