/*
 * Builds a styled string from one piece of text, marking the range start to end as a link that
 * opens linkUrl through WebViewLoad, tinting it with color, or both; a style is skipped when its
 * argument is null.
 */
package com.dalreria.app.widget

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.prinolor.app.lib.web.utils.WebViewLoad

/**
 * @ClassName:      CustomSpannelString
 *
 * @Description:     多次设置字体样式
 */
class CustomSpannelString(
    text: CharSequence?,
    start: Int,
    end: Int,
    color: Int?,
    linkUrl: String?
) : SpannableStringBuilder() {

    init {
        if (text != null) {
            append(text.toString())
        }
        if (linkUrl != null) {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewLoad.load(linkUrl)
                }
                // Because super is not called, the linked text gets neither the default link
                // colour nor an underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },start,end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (color != null) {
            setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

}
