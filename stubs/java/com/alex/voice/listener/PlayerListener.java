/* Stand-in for the voice player (com.alex.voice; not served by the registry): only the members this app calls. */
package com.alex.voice.listener;

import com.alex.voice.player.SMediaPlayer;

/** Follows one playback: loaded (ready to start), buffering, finished, or failed. */
public interface PlayerListener {
    /** The recording is ready; the listener starts it (seekTo, start). */
    void LoadSuccess(SMediaPlayer mediaPlayer);

    /** Buffering of a streamed recording, in percent. */
    void Loading(SMediaPlayer mediaPlayer, int percent);

    void onCompletion(SMediaPlayer mediaPlayer);

    void onError(Exception e);
}
