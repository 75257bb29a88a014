/*
 * Builds a shareable benefit card from a ShowMapBean passed under the "WXEntry" argument. initView
 * fills the card's text fields and loads the card image with Glide. The same loadFailListener
 * switches between a default layout when a load fails and the card when it succeeds. The title is
 * first drawn with the discount as a tag, then rebuilt once after the first layout pass. The user
 * can pick a replacement card image; onActivityResult resets the zoom and loads the picked image
 * into the same view with the same listener, and path tracks whichever image source is current.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShowMapBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.PictuseSelectorUtil
import com.dalreria.salesTools.app.old.utils.TextUtil
import com.dalreria.salesTools.app.old.widget.RoundBGRelativeLayout
import com.dalreria.salesTools.app.old.widget.TagTextView
import com.dalreria.salesTools.app.old.widget.ZoomImageView

import org.prinolor.android.utils.RxDataTool

class ShareBenefitCardFragment : BaseFragment<BaseViewModel<*>>() {
    /**
     * Read from the arguments in initView; if it is null, only the listeners are installed and no
     * fields are filled.
     */
    var qrResult: ShowMapBean? = null
    /**
     * Shared by the first load and by the reload in onActivityResult, so a picked image that fails
     * to load also falls back to the default layout.
     */
    var loadFailListener: RequestListener<Drawable>? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_share_benefit
    }

    override fun initView() {
        super.initView()
        qrResult = arguments!!.getSerializable("WXEntry") as ShowMapBean?
        view!!.findViewById<ZoomImageView>(R.id.ivCard).setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // On ACTION_UP the scroll view may intercept touches again; on every other action
                // it is told not to, so panning the zoom image is not taken over as a scroll.
                view!!.findViewById<ScrollView>(R.id.myScrollView).requestDisallowInterceptTouchEvent(false)
            } else {
                view!!.findViewById<ScrollView>(R.id.myScrollView).requestDisallowInterceptTouchEvent(true)
            }
            // Returning false still passes the event to ZoomImageView's own touch handling.
            false
        })
        view!!.findViewById<TextView>(R.id.tvUpCard).setOnClickListener {
            // The chosen image comes back through onActivityResult with
            // PictureConfig.CHOOSE_REQUEST.
            PictuseSelectorUtil.showSingle(
                thisFragment
            )
        }
        loadFailListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                view!!.findViewById<RelativeLayout>(R.id.rlDefault).visibility = View.VISIBLE
                view!!.findViewById<RoundBGRelativeLayout>(R.id.rlCard).visibility = View.GONE
                // Returning true tells Glide the failure is handled, so Glide does not apply its
                // own error handling to the target.
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                view!!.findViewById<RelativeLayout>(R.id.rlDefault).visibility = View.GONE
                view!!.findViewById<RoundBGRelativeLayout>(R.id.rlCard).visibility = View.VISIBLE
                // Returning false lets Glide go on to set the drawable into the ImageView.
                return false
            }
        }
        if (qrResult != null) {
            view!!.findViewById<TextView>(R.id.tvShareName).text = qrResult!!.agentOperatorName
            view!!.findViewById<TextView>(R.id.tvPhoneTel).text = qrResult!!.agentOperatorTel
            view!!.findViewById<TextView>(R.id.tvBuildName).text = qrResult!!.buildingProjectName

            view!!.findViewById<TextView>(R.id.tvAddress).text = qrResult!!.salesAddress
            // Starts as the server card URL; onActivityResult replaces it when the user picks a
            // local image.
            path = qrResult!!.businessCardImgUrl

            Glide.with(
                thisContext
            ).load(qrResult!!.businessCardImgUrl).listener(loadFailListener).into(
                view!!.findViewById<ImageView>(R.id.ivCard)
            )
            // First pass shows the full title followed by the discount as a tag, laid out with
            // yjsales_layout_tag.
            view!!.findViewById<TagTextView>(R.id.tvTitle)
                .setContentAndTag(qrResult!!.cardTitle, arrayListOf(qrResult!!.discount), R.layout.yjsales_layout_tag)
            view!!.findViewById<TagTextView>(R.id.tvTitle).getViewTreeObserver().addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first because setContentAndTag below triggers
                    // another layout, which would otherwise call it again without end.
                    view!!.findViewById<TagTextView>(R.id.tvTitle).getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    var s = TextUtil.autoSplitText(view!!.findViewById<TextView>(R.id.tvTitle)).toString()
                    // Strips the discount text out of the laid-out title; the tag is re-applied
                    // only if some title text remains, otherwise the first-pass title stays.
                    s = s.replace(qrResult!!.discount, "")
                    if (!TextUtils.isEmpty(s)) {
                        view!!.findViewById<TagTextView>(R.id.tvTitle).setText(s)
                        view!!.findViewById<TagTextView>(R.id.tvTitle)
                            .setContentAndTag(s, arrayListOf(qrResult!!.discount), R.layout.yjsales_layout_tag)
                    }
                }
            })
            view!!.findViewById<TextView>(R.id.tvShopContent).text = qrResult!!.cardContent
            view!!.findViewById<TextView>(R.id.tv_sale_price).text = qrResult!!.price
            view!!.findViewById<TextView>(R.id.tv_marketPrice).text =
                "市场价￥" + qrResult!!.marketPrice
            // Draws the market price with a strike-through line.
            view!!.findViewById<TextView>(R.id.tv_marketPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // The mini-program image is loaded only for a non-empty value; otherwise tvlongTouch
            // keeps its layout visibility.
            if (!RxDataTool.isNullString(qrResult!!.smallProgram)) {
                Glide.with(
                    thisContext
                ).load(qrResult!!.smallProgram)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // INVISIBLE hides the hint but keeps its space in the layout.
                            view!!.findViewById<TextView>(R.id.tvlongTouch).visibility = View.INVISIBLE
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            view!!.findViewById<TextView>(R.id.tvlongTouch).visibility = View.VISIBLE
                            return false
                        }
                    }).into(view!!.findViewById<ImageView>(R.id.smallProgramPic))
            }
        }
    }

    var path = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful return from the picture selector.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Resets the zoom so the new image does not inherit the previous image's scale or
            // offset.
            view!!.findViewById<ZoomImageView>(R.id.ivCard).reset()
            val result = PictureSelector.obtainMultipleResult(data)
            // Only the first selected item is used.
            path = result[0].uploadPath()
            Glide.with(thisContext).load(path).listener(loadFailListener).into(view!!.findViewById<ImageView>(R.id.ivCard))
        }
    }

    /**
     * Returning false keeps the status bar icons light.
     */
    override fun isStatusBarDarkFont(): Boolean = false

    companion object {
        /**
         * The bean is serialized under "WXEntry", which is the key initView reads it back from.
         */
        fun newInstance(qrResult: ShowMapBean): ShareBenefitCardFragment {
            val fragment = ShareBenefitCardFragment()
            val bundle = Bundle()
            bundle.putSerializable("WXEntry", qrResult)
            fragment.arguments = bundle
            return fragment
        }
    }
}
