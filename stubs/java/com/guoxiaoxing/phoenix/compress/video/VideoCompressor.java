/* Stand-in for the phoenix compressor (com.guoxiaoxing.phoenix; not served by the registry): only the members this app calls.
 * A plain stand-in: re-encoding video is a codec pipeline that would outgrow its callers, so the
 * output is a copy of the input and the strategy's target is not applied. */
package com.guoxiaoxing.phoenix.compress.video;

import com.guoxiaoxing.phoenix.compress.video.format.MediaFormatStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes the video to upload to the output path. */
public class VideoCompressor {

    private VideoCompressor() {
    }

    public static VideoCompressor with() {
        return new VideoCompressor();
    }

    /** Returns outputPath once the output is written, or null when the input is no readable file. */
    public String syncTranscodeVideo(String inputPath, String outputPath, MediaFormatStrategy strategy) throws IOException {
        File input = new File(inputPath);
        if (!input.isFile() || !input.canRead()) {
            return null;
        }
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return outputPath;
    }
}
