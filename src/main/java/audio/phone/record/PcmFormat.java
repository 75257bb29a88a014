/*
 * Pairs each supported PCM sample width with its Android encoding constant; bytesPerSample
 * converts buffer bytes to samples.
 */
package audio.phone.record;

import android.media.AudioFormat;

public enum PcmFormat {

    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    public int bytesPerSample;
    public int encoding;

    PcmFormat(int bytesPerSample, int encoding) {
        this.bytesPerSample = bytesPerSample;
        this.encoding = encoding;
    }
}
