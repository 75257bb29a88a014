/*
 * Runs a Looper thread that turns queued PCM chunks into MP3 with Mp3Encoder and collects the
 * encoded bytes in memory. Each time more than 10240 bytes have built up, they are stored as a
 * RecordInfo in the database and reported to the callback as JSON. Callers must start the thread
 * and wait on the ready latch before using handler. Chunks are encoded one per periodic
 * AudioRecord notification. Message 0x001 encodes what remains, flushes and closes the encoder,
 * saves the tail and ends the loop.
 */
package audio.phone.record;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.common.ble.DeviceApi;
import app.common.ui.ConfigManager;
import sdk.audio.core.record.RecordController;
import audio.phone.record.util.ObjectKeyUtil;

import com.zalrevio.ykxjlib.bean.OSSConfig;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.ykxjlib.util.Mp3Encoder;
import com.teldeto.audiolib.bean.RecordInfo;
import com.teldeto.audiolib.bean.RecordParams;
import com.teldeto.audiolib.db.DBAudioStore;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class RecordEncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener {

    public final Context context;
    public final Mp3Encoder encoder;

    /**
     * Chunks are taken from the head, so they are encoded in the order they were added.
     */
    public final List<PcmChunk> pendingChunks = Collections.synchronizedList(new LinkedList<>());
    /**
     * Counted down once handler is assigned. Reading handler before this can give null.
     */
    public final CountDownLatch ready = new CountDownLatch(1);
    // the byte array to receive encoded Mp3 data
    public final byte[] outBuffer;
    // the stream to store Mp3
    public final ByteArrayOutputStream mp3Buffer = new ByteArrayOutputStream();

    public volatile RecordParams recordParams;
    public EncodeHandler handler;

    public RecordEncodeThread(Context context, Mp3Encoder encoder, int bufferSize) {
        this.context = context;
        this.encoder = encoder;
        // mp3
        this.outBuffer = new byte[(int) (bufferSize * 2 * 1.25 + 7200)];
    }

    /**
     * Must be a RecordController, since saveAndUpload casts it. A different type fails inside that
     * method's try block and is only printed.
     */
    public DeviceApi.EmptyListener callback;

    @Override
    public void run() {
        Looper.prepare();
        handler = new EncodeHandler(this);
        ready.countDown();
        Looper.loop();
    }

    @Override
    public void onMarkerReached(AudioRecord audioRecord) {
        // noop
    }

    @Override
    public void onPeriodicNotification(AudioRecord audioRecord) {
        encodeChunk();
    }

    /**
     * Returns the sample count of the chunk it encoded, or 0 when the queue is empty or the chunk
     * has no samples.
     */
    public final int encodeChunk() {
        if (pendingChunks == null || pendingChunks.isEmpty()) {
            return 0;
        }
        PcmChunk chunk = pendingChunks.remove(0);
        short[] left = chunk.samples;
        // The same mono samples are passed as both the left and right channels.
        short[] right = chunk.samples;
        int len = chunk.length;
        if (len > 0) {
            int encodedSize = Mp3Encoder.encode(encoder.encoderHandle, left, right, len, outBuffer);
            if (encodedSize > 0) {
                mp3Buffer.write(outBuffer, 0, encodedSize);
                // Once the buffer passes 10240 bytes it becomes one saved record and starts again
                // empty.
                if (mp3Buffer.size() > 10240) {
                    saveAndUpload();
                    mp3Buffer.reset();
                }
            } else {
                Timber.e("Lame encoded size: %s", encodedSize);
            }
            return len;
        }
        return 0;
    }

    public static class EncodeHandler extends Handler {

        public WeakReference<RecordEncodeThread> owner;

        public EncodeHandler(RecordEncodeThread owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // 0x001 is the stop message. Encoding continues until encodeChunk returns 0, then
            // other queued messages are dropped before the flush.
            if (msg.what == 0x001) {

                RecordEncodeThread owner = this.owner.get();

                int remains;
                do {
                    remains = owner.encodeChunk();
                } while (remains != 0);

                removeCallbacksAndMessages(null);

                // The flush emits the encoder's last frames. The bytes still buffered are saved
                // only when the flush produces output.
                int encodedSize = Mp3Encoder.flush(owner.encoder.encoderHandle, owner.outBuffer);
                if (encodedSize > 0) {
                    owner.mp3Buffer.write(owner.outBuffer, 0, encodedSize);
                    owner.saveAndUpload();
                    owner.mp3Buffer.reset();
                }
                Mp3Encoder.close(owner.encoder.encoderHandle);
                // Quitting the Looper ends Looper.loop, so run returns and the thread finishes.
                this.getLooper().quit();
            }
            super.handleMessage(msg);
        }
    }

    public final void saveAndUpload() {
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setRecordType(DeviceApi.ConnectType.PHONE);
        // The MP3 bytes are copied before any wait, so resetting the buffer later does not affect
        // this record.
        recordInfo.setData(mp3Buffer.toByteArray());
        recordInfo.setRecordParams(recordParams);
        try {
            // read config
            OSSConfig ossConfig = ConfigManager.getOssConfig();
            if (ossConfig == null) {
                // With no OSS config, this thread sleeps 5 s and retries by calling itself, which
                // holds up encoding until a config appears.
                Thread.sleep(5 * 1000);
                saveAndUpload();
                return;
            }
            recordInfo.setObject_key(ObjectKeyUtil.getObjectKey(recordParams));
            recordInfo.setOssConfig(ossConfig);
            // save
            long id = DBAudioStore.recordInfoDao(context).insert(recordInfo);
            recordInfo.setId(id);
            if (callback == null) {
                return;
            }
            String msg = BaseUtils.gson.toJson(recordInfo);
            RecordController controller = (RecordController) callback;
            controller.onRecordSaved(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class PcmChunk {
        public final short[] samples;
        public final int length;

        public PcmChunk(short[] samples, int length) {
            // The samples are cloned, so the caller can reuse its buffer. length is the number of
            // valid samples.
            this.samples = samples.clone();
            this.length = length;
        }
    }

}
