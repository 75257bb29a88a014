/*
 * Hosts a pop-up explanation bubble (WorkingIndexExplainView) positioned just above a chosen
 * descendant view. Each show builds a new bubble, finds the target's offset inside this layout,
 * picks a horizontal placement and pointer offset, and adds the bubble with a top margin so its
 * bottom meets the target's top. showWidthTag works as a toggle keyed by the view's Int tag:
 * tapping the same view again hides the bubble, and a different view moves it. isNoMargin persists
 * between calls once a four-argument overload has set it.
 */
package com.renlalio.app.friendscloud.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.utils.ScreenUtils

import org.prinolor.android.utils.ForPxTp

class ExplainRelativeLayout(private val mContext: Context, attrs: AttributeSet?) : RelativeLayout(mContext, attrs) {
    private var mTextView: WorkingIndexExplainView? = null
    var isShow = false// 控制文案显示
    private var x: Int = 0
    private var y: Int = 0
    private var viewWidth: Int = 0
    private var marginRight: Int = 0
    private var parentView: ViewGroup? = null
    /**
     * Tag of the view whose bubble is showing; -1 means none.
     */
    private var currentClick = -1
    /**
     * Only the four-argument overloads change this, so a later three-argument call reuses the last
     * value.
     */
    private var isNoMargin = false

    private fun setWidgetAndMsg(view: View, msg: String, width: Int) {
        parentView = view.parent as ViewGroup
        y = 0
        // The view must be a descendant of this layout. Summing each ancestor's top makes y
        // relative to this layout, while x uses only view.left within its direct parent.
        while (parentView !== this) {
            y += parentView!!.top
            parentView = parentView!!.parent as ViewGroup
        }

        y += view.top
        x = view.left
        // Room from the view's left edge to 16dp short of the screen's right edge.
        marginRight = ScreenUtils.getScreenW(mContext) - ForPxTp.dip2px(mContext, 16F) - x
        viewWidth = view.width
        mTextView = WorkingIndexExplainView(mContext, null)
        mTextView!!.setPadding(ForPxTp.dip2px(mContext, 11f),
            ForPxTp.dip2px(mContext, 13f), ForPxTp.dip2px(mContext, 13f),
            ForPxTp.dip2px(mContext, 15f))
        mTextView!!.setTextColor(resources.getColor(R.color.friendscloud_text_gay))
        mTextView!!.textSize = 12f
        mTextView!!.text = msg
        mTextView!!.width = width
        // Unspecified measure specs give the bubble's natural height, used below to lift it above
        // the view.
        mTextView!!.measure(0, 0)
        if (isNoMargin) {
            x += (viewWidth - width) / 2
        } else {
            if (viewWidth < width) {
                //如果手指点中位置的View的中心点的偏移量，小于总宽度 的一半，那么，尖角的方向就是i向右，反之向左。
                /*
                    *    +--------------------------+
                    *    |                        |
                    *    |                       |
                    *    |                       |
                    *    +--------↑ ------------+
                    */
                if (x + viewWidth / 2 + ForPxTp.dip2px(mContext, 16f) <= width / 2) {
                    x += ForPxTp.dip2px(mContext, 16f)
                    // 靠近左边时，文案框左对齐，尖角随之偏移
                    mTextView!!.setCurrentOffset(viewWidth - width - 12)
                } else if (marginRight - width <= ForPxTp.dip2px(mContext, 16f)) {
                    x = x - (width - viewWidth) + ForPxTp.dip2px(mContext, 16f)
                    // 靠近右边时，文案框右对齐，尖角随之偏移
                    mTextView!!.setCurrentOffset(width - viewWidth - 12)
                } else {
                    x = x - (width - viewWidth) / 2 + ForPxTp.dip2px(mContext, 16f) - 6
                }
            } else {
                // A bubble no wider than the view is centred over it, then shifted by 16dp minus
                // 6px.
                x += (viewWidth - width) / 2 + ForPxTp.dip2px(mContext, 16f) - 6
            }
        }


        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        // A top margin of y minus the bubble height puts the pointer tip at the target's top edge.
        params.setMargins(x, y - mTextView!!.measuredHeight, 0, 0)
        addView(mTextView, params)
    }

    fun show(view: View, msg: String, width: Int) {
        setWidgetAndMsg(view, msg, width)
        isShow = true
    }

    fun show(view: View, msg: String, width: Int, isNoMargins: Boolean) {
        isNoMargin = isNoMargins
        setWidgetAndMsg(view, msg, width)
        isShow = true
    }

    /**
     * This only removes the view; each show builds a fresh bubble, and showWidthTag calls dismiss
     * first.
     */
    fun dismiss() {
        if (null != mTextView) {
            removeView(mTextView)
            isShow = false
        }
    }

    fun showWidthTag(view: View, msg: String, width: Int) {
        if (view.tag == null) {
            return
        }
        dismiss()
        // The tag must be an Int. The same tag hides the bubble and resets to -1, so the next tap
        // shows it again.
        if (currentClick != view.tag as Int) {
            currentClick = view.tag as Int
            show(view, msg, width)
        } else {
            currentClick = -1
        }
    }

    fun showWidthTag(view: View, msg: String, width: Int, isNoMargins: Boolean) {
        if (view.tag == null) {
            return
        }
        isNoMargin = isNoMargins
        dismiss()
        if (currentClick != view.tag as Int) {
            currentClick = view.tag as Int
            show(view, msg, width)
        } else {
            currentClick = -1
        }
    }
}
