/*
 * Rewraps a TextView's text by inserting explicit line breaks wherever a line would exceed the
 * view's usable width, measuring each character with the view's Paint. It reads the width from the
 * view, so it must run after layout.
 */
package com.dalreria.salesTools.app.old.utils;

import android.graphics.Paint;
import android.widget.TextView;

import org.prinolor.android.utils.ForPxTp;

public class TextUtil {

    public static CharSequence autoSplitText(final TextView tv) {
        // 获取该TextView上的文字
        final String orignText = tv.getText().toString();
        final Paint tvPaint = tv.getPaint(); // paint，包含字体等信息
        // An extra 8dp is held back from the width after padding. Before layout the width is zero
        // or negative, so each character would land on its own line.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() // padding
                - tv.getPaddingRight() - ForPxTp.dip2px(tv.getContext(), 8);
        // 控件可用宽度
        final String temp = orignText.replaceAll("\r", "");
        // String.split drops trailing empty strings, so blank lines at the end of the text are
        // lost.
        final String[] textStrs = temp.split("\n");
        // 重新拼接
        StringBuilder newText = new StringBuilder();
        for (String textStr : textStrs) {
            if (tvPaint.measureText(textStr) <= tvWidth) {
                // 如果整行宽度在控件可用宽度之内，就不处理了
                newText.append(textStr);
            } else {
                // 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for (int cnt = 0; cnt != textStr.length(); ++cnt) {
                    char ch = textStr.charAt(cnt);
                    float charWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += charWidth;
                    // 行首字符即使超宽也要放下，否则会无限换行
                    if (lineWidth <= tvWidth || lineWidth == charWidth) {
                        newText.append(ch);
                    } else {
                        newText.append("\n");
                        lineWidth = 0;
                        // Stepping back makes the same character be measured again as the first
                        // one on the new line.
                        --cnt;
                    }
                }
            }
            newText.append("\n");
        }
        // 把结尾多余的\n去掉
        if (!orignText.endsWith("\n")) {
            // Removes the \n added after the last line. Empty text thus returns "".
            newText.deleteCharAt(newText.length() - 1);
        }
        return newText;
    }
}
