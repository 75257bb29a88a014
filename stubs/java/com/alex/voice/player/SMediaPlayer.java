/* Stand-in for the voice player (com.alex.voice; not served by the registry): only the members this app calls. */
package com.alex.voice.player;

import android.media.MediaPlayer;

/** The MediaPlayer the voice player hands to its listener once a recording is loaded. */
public class SMediaPlayer extends MediaPlayer {
}
