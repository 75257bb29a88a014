package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalreria.salesTools.app.dynatown.old.R;

import java.util.List;

/**
 * A text that starts with small tags (a discount, a label): each tag is drawn from a tag layout
 * (a TextView) and set in front of the content as an image.
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the tags in the default tag layout, then the content. */
    public void setContentAndTag(String content, List<String> tags) {
        setContentAndTag(content, tags, R.layout.yjsales_layout_tag);
    }

    /** Shows each tag drawn from tagLayout (its root is a TextView), then the content. */
    public void setContentAndTag(String content, List<String> tags, int tagLayout) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                if (tag == null || tag.length() == 0) {
                    continue;
                }
                TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(tagLayout, null);
                tagView.setText(tag);
                int start = text.length();
                text.append(tag).append(' ');
                text.setSpan(new ImageSpan(drawTag(tagView)), start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text.append(content == null ? "" : content);
        setText(text);
    }

    private BitmapDrawable drawTag(View tagView) {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        tagView.measure(spec, spec);
        int width = Math.max(1, tagView.getMeasuredWidth());
        int height = Math.max(1, tagView.getMeasuredHeight());
        tagView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        tagView.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
