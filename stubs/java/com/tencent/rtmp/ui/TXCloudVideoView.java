/* Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp; a native video SDK no registry serves that runs here): only the members this app calls. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The player's surface: a dark frame with the playing address and whether it plays, is paused or stopped. */
public class TXCloudVideoView extends FrameLayout {
    public static final int STOPPED = 0;
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String url;
    private int state = STOPPED;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0x1A, 0x1A, 0x1A));
        paint.setColor(Color.LTGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Called by the player. */
    public void show(String url, int state) {
        this.url = url;
        this.state = state;
        invalidate();
    }

    public void onDestroy() {
        show(null, STOPPED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String label = state == PLAYING ? "▶ 播放中" : state == PAUSED ? "❚❚ 已暂停" : "■ 未播放";
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f, paint);
        if (url != null) {
            canvas.drawText(url, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() * 1.6f, paint);
        }
    }
}
