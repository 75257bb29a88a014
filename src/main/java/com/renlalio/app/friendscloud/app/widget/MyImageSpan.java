/*
 * An ImageSpan that draws its drawable at an offset computed from the paint's font metrics instead
 * of using the default alignment.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public MyImageSpan(Drawable d) {
        super(d);
    }

    @Override  
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,Paint paint) {  
        Drawable d = getDrawable();  
        Paint.FontMetricsInt fm = paint.getFontMetricsInt(); 
        // With y 40, ascent -30, descent 8 and bounds bottom 20, this gives (80+8-30)/2 = 29, then
        // 29-20-5 = 4. The image spans 4 to 24, ending 5 pixels above the text midpoint at 29.
        int transY = y+y+fm.descent+fm.ascent;  
        transY =transY/2-d.getBounds().bottom-5;
        // Save and restore stop the translation from shifting later drawing on the canvas.
        canvas.save();  
        canvas.translate(x, transY);  
        d.draw(canvas);
        canvas.restore();  

    }  
}
