/* Stand-in for the phoenix compressor (com.guoxiaoxing.phoenix; not served by the registry): only the members this app calls. */
package com.guoxiaoxing.phoenix.compress.video.format;

/** The video targets the app names. */
public final class MediaFormatStrategyPresets {

    private MediaFormatStrategyPresets() {
    }

    public static MediaFormatStrategy createAndroid480pFormatStrategy() {
        return new MediaFormatStrategy(480, 1_200_000);
    }

    public static MediaFormatStrategy createAndroid720pStrategy() {
        return new MediaFormatStrategy(720, 2_500_000);
    }

    public static MediaFormatStrategy createExportPreset960x540Strategy() {
        return new MediaFormatStrategy(540, 2_000_000);
    }
}
