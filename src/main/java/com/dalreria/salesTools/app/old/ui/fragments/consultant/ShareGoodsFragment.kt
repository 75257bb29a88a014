/*
 * Shows a shareable goods card built from one ShowMapBean passed in the fragment arguments. The
 * card has a title with a discount tag, content, a sale price and a struck-through market price,
 * goods and avatar images, agent and project details, and an optional mini program code image.
 * newInstance stores the bean under the "WXEntry" key and initView reads it back under the same
 * key, so the two must stay in step. Text fields are set directly, while images load
 * asynchronously through ImageLoaderManager and Glide.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShowMapBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.TextUtil
import com.dalreria.salesTools.app.old.widget.TagTextView
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import org.prinolor.android.utils.RxDataTool

class ShareGoodsFragment : BaseFragment<BaseViewModel<*>?>() {

    companion object {
        /**
         * The bean travels in the arguments bundle, so it is restored when the fragment is
         * recreated; initView reads it back from the "WXEntry" key.
         */
        fun newInstance(qrResult: ShowMapBean): ShareGoodsFragment {
            val newInstance = ShareGoodsFragment()
            val bundle = Bundle()
            bundle.putSerializable("WXEntry", qrResult)
            newInstance.arguments = bundle
            return newInstance
        }
    }

    var qrResult: ShowMapBean? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_share_goods
    }

    override fun initView() {
        super.initView()

        // arguments!! throws if the fragment was created without arguments. A bundle without the
        // key yields null, and the early return then leaves every view at its layout default.
        val qrResult = arguments!!.getSerializable("WXEntry") as ShowMapBean?
        this.qrResult = qrResult
        if (qrResult == null) return
        requireView().findViewById<TagTextView>(R.id.tv_title).setContentAndTag(qrResult.cardTitle, arrayListOf(qrResult.discount), R.layout.yjsales_layout_tag)

        // Once laid out, re-apply the title without the discount text that the split produced
        requireView().findViewById<TagTextView>(R.id.tv_title).viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs once: the listener unregisters itself first, because the text
                    // assignment below triggers another layout pass that would otherwise call it
                    // again.
                    override fun onGlobalLayout() {
                        requireView().findViewById<TagTextView>(R.id.tv_title).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        var autoSplitText = (TextUtil.autoSplitText(requireView().findViewById<TextView>(R.id.tv_title))).toString()
                        autoSplitText = autoSplitText.replace(qrResult.discount, "")
                        // If nothing remains after the discount text is removed, the result of the
                        // first setContentAndTag call is kept unchanged.
                        if (!TextUtils.isEmpty(autoSplitText)) {
                            requireView().findViewById<TagTextView>(R.id.tv_title).text = autoSplitText
                            requireView().findViewById<TagTextView>(R.id.tv_title).setContentAndTag(qrResult.cardTitle, arrayListOf(qrResult.discount), R.layout.yjsales_layout_tag)
                        }
                    }
                })


        requireView().findViewById<TextView>(R.id.tv_shopContent).text = qrResult.cardContent
        requireView().findViewById<TextView>(R.id.tv_sale_price).text = qrResult.price
        // The market price gets a fixed prefix, and the strike-through flag on the next line draws
        // it as the crossed-out price.
        requireView().findViewById<TextView>(R.id.tv_marketPrice).text = "市场价￥${qrResult.marketPrice}"
        requireView().findViewById<TextView>(R.id.tv_marketPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        qrResult.colPicUrl.let {
            ImageLoaderManager.loadRoundCornerImage(it, 30, requireView().findViewById(R.id.iv_goods))
        }
        requireView().findViewById<TextView>(R.id.tvAgentOperatorName).text = qrResult.agentOperatorName
        requireView().findViewById<TextView>(R.id.tvAgentOperatorTel).text = qrResult.agentOperatorTel
        requireView().findViewById<TextView>(R.id.tvBuildingProjectName).text = qrResult.buildingProjectName
        requireView().findViewById<TextView>(R.id.tvSalesAddress).text = qrResult.salesAddress

        qrResult.headImgUrl.let {
            ImageLoaderManager.loadCircleImage(it, requireView().findViewById(R.id.iv_header))
        }

        // Without a mini program URL, the image and the hint stay as the layout declares them.
        if (!RxDataTool.isNullString(qrResult.smallProgram)) {
            // The "long press" hint is only shown when the mini program code loaded
            val builder = Glide.with(getThisContext())
                    .load(qrResult.smallProgram)
                    .listener(object : RequestListener<Drawable> {
                        // Returning true tells Glide the failure is handled, so no error is passed
                        // on to the target. INVISIBLE hides the hint but keeps its space.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            requireView().findViewById<TextView>(R.id.tvlongTouch).visibility = View.INVISIBLE
                            return true
                        }

                        // Returning false lets Glide go on to set the drawable into
                        // smallProgramPic.
                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            requireView().findViewById<TextView>(R.id.tvlongTouch).visibility = View.VISIBLE
                            return false
                        }
                    })

            builder.into(requireView().findViewById<ImageView>(R.id.smallProgramPic))
        }
    }
}
