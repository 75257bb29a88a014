/* Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp; a native video SDK no registry serves that runs here): only the members this app calls. */
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A player with no decoder: startPlay checks the address, shows it on the player view and
 * reports, on the main thread, a connection and the start of playback, or a lost connection for
 * an address that is no stream URL. pause, resume and stopPlay change what the view shows.
 */
public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView view;
    private ITXVodPlayListener listener;
    private int renderMode;
    private String url;

    public TXVodPlayer(Context context) {
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** 0 when playback starts, -1 for an address that is no stream URL. */
    public int startPlay(String url) {
        this.url = url;
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        boolean playable = scheme != null && (scheme.startsWith("http") || scheme.startsWith("rtmp"));
        show(playable ? TXCloudVideoView.PLAYING : TXCloudVideoView.STOPPED);
        if (playable) {
            report(TXLiveConstants.PLAY_EVT_CONNECT_SUCC);
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        } else {
            report(TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
        }
        return playable ? 0 : -1;
    }

    public void pause() {
        show(TXCloudVideoView.PAUSED);
    }

    public void resume() {
        if (url != null) {
            show(TXCloudVideoView.PLAYING);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        show(TXCloudVideoView.STOPPED);
        return 0;
    }

    private void show(int state) {
        if (view != null) {
            view.show(url, state);
        }
    }

    private void report(int event) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(this, event, null);
            }
        });
    }
}
