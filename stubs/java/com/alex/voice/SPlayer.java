/* Stand-in for the voice player (com.alex.voice; not served by the registry): only the members this app calls. */
package com.alex.voice;

import android.media.AudioAttributes;

import com.alex.voice.listener.PlayerListener;
import com.alex.voice.player.SMediaPlayer;

/**
 * Plays one recording at a time, from a URL or a file path, on a MediaPlayer: a new playByUrl()
 * stops and releases the one before. The listener starts playback once it is loaded.
 */
public class SPlayer {

    private static SPlayer instance;
    private SMediaPlayer player;
    private boolean prepared;

    private SPlayer() {
    }

    public static synchronized SPlayer instance() {
        if (instance == null) {
            instance = new SPlayer();
        }
        return instance;
    }

    public void playByUrl(String url, PlayerListener listener) {
        release();
        SMediaPlayer next = new SMediaPlayer();
        player = next;
        next.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        next.setOnPreparedListener(mp -> {
            prepared = true;
            listener.LoadSuccess(next);
        });
        next.setOnBufferingUpdateListener((mp, percent) -> listener.Loading(next, percent));
        next.setOnCompletionListener(mp -> listener.onCompletion(next));
        next.setOnErrorListener((mp, what, extra) -> {
            release();
            listener.onError(new Exception("playback failed: " + what + "/" + extra));
            return true;
        });
        try {
            next.setDataSource(url);
            next.prepareAsync();
        } catch (Exception e) {
            release();
            listener.onError(e);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    /** Stops playback and frees the player. */
    public void stop() {
        release();
    }

    private void release() {
        if (player != null) {
            if (prepared && player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        prepared = false;
    }
}
