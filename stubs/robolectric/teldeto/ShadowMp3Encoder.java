/* Stand-in for the native LAME library behind Mp3Encoder (libmp3lame.so, which can't be had), as a Robolectric shadow of its native methods that hands the encoding on to the served pure-Java LAME port jump3r. */
package teldeto;

import com.zalrevio.ykxjlib.util.Mp3Encoder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.sound.sampled.AudioFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps jump3r LameEncoder objects in a shared map under counter-issued handles: init builds one
 * for 16-bit signed little-endian PCM, encode interleaves left and right samples into bytes for
 * it, flush finishes it, close removes and closes it.
 */
@Implements(Mp3Encoder.class)
public class ShadowMp3Encoder {
    private static final Map<Long, LameEncoder> ENCODERS = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong();

    /** Replaces the library load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long init(int encSampleRate, int encChannels, int inSamplerate, int encBitrate, int encMode) {
        AudioFormat pcm = new AudioFormat(inSamplerate, 16, encChannels, true, false);
        LameEncoder encoder = new LameEncoder(pcm, encBitrate,
                encChannels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO, encMode, false);
        long handle = HANDLES.incrementAndGet();
        ENCODERS.put(handle, encoder);
        return handle;
    }

    @Implementation
    protected static int encode(long encoderHandle, short[] bufferL, short[] bufferR, int samples, byte[] mp3Buf) {
        LameEncoder encoder = ENCODERS.get(encoderHandle);
        int channels = encoder.getSourceFormat().getChannels();
        byte[] pcm = new byte[samples * 2 * channels];
        for (int i = 0, p = 0; i < samples; i++) {
            p = put(pcm, p, bufferL[i]);
            if (channels == 2) {
                p = put(pcm, p, bufferR[i]);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3Buf);
    }

    private static int put(byte[] pcm, int p, short sample) {
        pcm[p] = (byte) sample;
        pcm[p + 1] = (byte) (sample >> 8);
        return p + 2;
    }

    @Implementation
    protected static int flush(long encoderHandle, byte[] mp3Buf) {
        return ENCODERS.get(encoderHandle).encodeFinish(mp3Buf);
    }

    @Implementation
    protected static void close(long encoderHandle) {
        LameEncoder encoder = ENCODERS.remove(encoderHandle);
        if (encoder != null) {
            encoder.close();
        }
    }
}
