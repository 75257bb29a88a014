/*
 * Crops a bitmap to a circle with a stroked ring around it and sets the result on an ImageView.
 */
package com.zalrevio.ykxjlib.library.imageLoader.core.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * Shows a bitmap cut to a circle, with a ring of the given colour and width around it.
 */
public class CircleBitmapDisplayer {
    public final int strokeColor;
    public final float strokeWidth;

    public CircleBitmapDisplayer(int strokeColor, float strokeWidth) {
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    public void display(Bitmap bitmap, ImageView imageView) {
        // The circle fits the shorter side: a 200x120 bitmap gives a 120x120 output with radius
        // 60.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        float radius = size / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is not offset, so the circle shows the bitmap's top-left square, which is the
        // left 120 columns in that example.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(radius, radius, radius, paint);
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(strokeColor);
        stroke.setStrokeWidth(strokeWidth);
        // Inset by half the stroke width so the ring's outer edge meets the output's edge: width 4
        // at radius 60 draws at 58 and covers 56 to 60.
        canvas.drawCircle(radius, radius, radius - strokeWidth / 2, stroke);
        imageView.setImageBitmap(out);
    }
}
