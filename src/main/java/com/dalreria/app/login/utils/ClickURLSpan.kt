/*
 * Provides a URL span that draws in a fixed link color without an underline and opens its URL
 * through WebViewLoad.load instead of URLSpan's default handling. stripUnderline replaces each
 * URLSpan in a TextView's Spannable text with this span over the same range.
 */
package com.dalreria.app.login.utils

import android.graphics.Color
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.prinolor.app.lib.web.utils.WebViewLoad

class ClickURLSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        // linkColor is set before super because the base draw state copies linkColor into the text
        // color, and the underline is cleared after super because super turns it on.
        ds.linkColor = Color.parseColor("#0F7CFF")
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    companion object {
        //删除链接的下划线
        fun stripUnderline(textView: TextView) {
            textView.movementMethod = LinkMovementMethod.getInstance()
            if (textView.text is Spannable) {
                val spannableBuilder = textView.text as Spannable
                val spans =
                    spannableBuilder.getSpans(0, spannableBuilder.length, URLSpan::class.java)
                for (span in spans) {
                    // Start and end are read before removeSpan, since a detached span reports -1
                    // for both.
                    val start = spannableBuilder.getSpanStart(span)
                    val end = spannableBuilder.getSpanEnd(span)
                    spannableBuilder.removeSpan(span)
                    val url = span.url
                    val builder = ClickURLSpan(url)
                    spannableBuilder.setSpan(builder, start, end, 0)
                }
                // A nonzero auto-link mask would make setText linkify the text again and add new
                // URLSpans over the replaced ones.
                textView.setAutoLinkMask(0)
                textView.text = spannableBuilder
            }
        }
    }

    override fun onClick(widget: View) {
        WebViewLoad.load(url)
    }
}
