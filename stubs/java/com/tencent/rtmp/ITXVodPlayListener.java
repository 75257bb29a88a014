/* Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp; a native video SDK no registry serves that runs here): only the members this app calls. */
package com.tencent.rtmp;

import android.os.Bundle;

/** Told of a player's events (TXLiveConstants.PLAY_*) and of its network state. */
public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle param);
}
