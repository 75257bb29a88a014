/* Stand-in for the phoenix compressor (com.guoxiaoxing.phoenix; not served by the registry): only the members this app calls. */
package com.guoxiaoxing.phoenix.compress.video.format;

/** The target of a video transcode: the frame's shorter edge in pixels and the video bit rate. */
public final class MediaFormatStrategy {
    public final int shortEdge;
    public final int bitRate;

    MediaFormatStrategy(int shortEdge, int bitRate) {
        this.shortEdge = shortEdge;
        this.bitRate = bitRate;
    }
}
