/*
 * Captures microphone PCM on the phone, hands it to an encoder thread, and keeps per-signId totals
 * of all recording time and of unpaused recording time in the database. connect parses the record
 * parameters and builds the AudioRecord and encoder thread on first use. It then starts capture
 * and submits two tasks to the pool: a read loop that queues PCM chunks for the encoder, and a
 * ticker that saves the durations each second. When recording ends, the read loop stops the
 * recorder and waits for the encoder to finish. refresh pauses capture, release resumes it and
 * setCallback ends both loops; the volatile flags are shared between the caller's thread and both
 * pool tasks.
 */
package audio.phone.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;

import app.common.ble.DeviceApi;

import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.ykxjlib.util.Mp3Encoder;
import com.teldeto.audiolib.bean.RecordDuration;
import com.teldeto.audiolib.bean.RecordParams;
import com.teldeto.audiolib.bean.RecordUploadInfo;
import com.teldeto.audiolib.db.DBAudioStore;
import com.teldeto.audiolib.db.dao.RecordDurationDao;
import com.teldeto.audiolib.db.dao.RecordUploadInfoDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public class AudioRecorder implements DeviceApi {

    /**
     * Loop condition of both pool tasks; set by connect and cleared only by setCallback.
     */
    public volatile boolean recording = false;
    /**
     * Set by refresh and cleared by release; the guards there stop a stretch from being added to
     * the valid time twice.
     */
    public volatile boolean paused = false;
    /**
     * When the running stretch began (start or resume), 0 while paused; pause and stop add the
     * stretch to the valid time.
     */
    public volatile long pauseTime = 0;

    /**
     * Two threads, so the read loop and the duration ticker run side by side.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    public AudioRecord audioRecord;
    public RecordEncodeThread encoderThread;

    /**
     * Buffer length in bytes; it is static, so every instance shares the value from the latest
     * setup.
     */
    public static int bufferSize;
    public short[] pcmBuffer;

    public final int sampleRate;
    public final int channelConfig;
    public final PcmFormat format;

    /**
     * Only stores the audio settings; the AudioRecord and encoder thread are built by the first
     * connect.
     */
    public AudioRecorder(int sampleRate, int channelConfig, PcmFormat format) {
        this.audioRecord = null;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.format = format;
    }

    /**
     * Whole seconds, one per ticker tick, counted whether or not capture is paused.
     */
    public AtomicLong totalDuration;
    /**
     * Milliseconds of unpaused capture, held in memory but saved as whole seconds.
     */
    public AtomicLong validDuration;

    @Override
    public void init(Context context) {
    }

    /**
     * Empty; recording is started only by the EmptyListener overload below.
     */
    @Override
    public void connect(Context context, String recordParamsJson, DeviceListener listener) {
    }

    @Override
    public void connect(Context context, String recordParamsJson, EmptyListener listener) {
        // Returns with no effect while a recording runs, and for good after setCallback, since a
        // shut-down pool is never restarted.
        if (recording || executor.isShutdown()) {
            return;
        }

        RecordParams recordParams = BaseUtils.gson.fromJson(recordParamsJson, RecordParams.class);
        // A null parse result is logged and nothing is started or stored.
        if (recordParams == null) {
            Timber.e("startRecording() is error !!! recordParamsJson = [" + recordParamsJson + "]");
            return;
        }

        //初始化
        if (audioRecord == null) {
            int quality = 7;

            //每次读取bufferSize个采样保存于pcmBuffer，交给编码线程编码为mp3
            // 缓冲区的采样数向上取整为160的倍数
            int minBufferInReps = AudioRecord.getMinBufferSize(sampleRate, channelConfig, format.encoding) / format.bytesPerSample;
            int remainder = minBufferInReps % 160;
            if (remainder != 0) minBufferInReps += 160 - remainder;
            bufferSize = minBufferInReps * format.bytesPerSample;

            Timber.d(String.format("Record  :  采样率：%s，声道数：%s", sampleRate, channelConfig == AudioFormat.CHANNEL_IN_MONO ? "1" : "2"));
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    sampleRate,
                    channelConfig,
                    format.encoding,
                    bufferSize);

            pcmBuffer = new short[bufferSize];

            Mp3Encoder encoder = new Mp3Encoder(sampleRate, 1, 16000, 16, quality);
            encoderThread = new RecordEncodeThread(context, encoder, bufferSize);
            encoderThread.start();
            // 等待编码线程的Handler初始化完成
            try {
                // The handler must exist before it is registered below as the receiver of position
                // callbacks; an interrupted wait is only logged.
                encoderThread.ready.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Timber.e("Error when waiting handle to init");
            }
            audioRecord.setRecordPositionUpdateListener(encoderThread, encoderThread.handler);
            // The period is in frames, so the encoder thread is notified every 160 frames, the
            // same step the buffer was rounded to.
            audioRecord.setPositionNotificationPeriod(160);
            //读取从分贝阀值
            SharedPreferences preferences = context.getSharedPreferences("ykxj_prefs", Context.MODE_PRIVATE);
            int decibelThreshold = preferences.getInt("decibel_threshold", 60);
            // Parameters and listener reach the encoder thread only during this setup.
            encoderThread.recordParams = recordParams;
            encoderThread.callback = listener;
        }

        //开始录制
        recording = true;
        audioRecord.startRecording();
        pauseTime = System.currentTimeMillis();
        Timber.d("Start recording");
        Timber.d("BufferSize = %s", bufferSize);

        // 从数据库中获取录制时长的信息
        RecordDuration duration = DBAudioStore.recordDurationDao(context).getDurationWithSignId(recordParams.getSignId());
        if (duration == null) {
            totalDuration = new AtomicLong(0);
            validDuration = new AtomicLong(0);
        } else {
            totalDuration = new AtomicLong(duration.getTotalDuration());
            validDuration = new AtomicLong(duration.getValidDuration() * 1000L);
        }

        RecordUploadInfoDao uploadInfoDao = DBAudioStore.recordUploadInfoDao(context);
        RecordUploadInfo uploadInfo = uploadInfoDao.getInfoWithSignId(recordParams.getSignId());
        // A new signId gets a zero-count upload row, which UploadThread later raises through
        // addUploadedCount.
        if (uploadInfo == null) {
            uploadInfo = new RecordUploadInfo();
            uploadInfo.setSignId(recordParams.getSignId());
            uploadInfo.setTotalCount(0);
            uploadInfo.setTotalCount(0);
            uploadInfoDao.insert(uploadInfo);
        }

        // 录制执行
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int n = 0;
                while (recording) {
                    n = audioRecord.read(pcmBuffer, 0, bufferSize);
                    if (n > 0) {
                        encoderThread.pendingChunks.add(new RecordEncodeThread.PcmChunk(pcmBuffer, n));
                    }
                }
                try {
                    // The recorder is stopped and released before the end message is posted, so no
                    // chunk is queued after it.
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                    try {
                        encoderThread.ready.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Timber.e("Error when waiting handle to init");
                    }
                    // 通知编码线程结束编码
                    Message.obtain(encoderThread.handler, 1).sendToTarget();

                    Timber.d("waiting for encoding thread");
                    encoderThread.join();
                    Timber.d("done encoding thread");
                    if (listener != null) {
                        Timber.d("录音&转换完成");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // 记录录制时长
        executor.submit(new Runnable() {
            @Override
            public void run() {
                RecordDurationDao dao = DBAudioStore.recordDurationDao(context);
                RecordDuration duration = new RecordDuration();
                duration.setSignId(recordParams.getSignId());
                while (recording) {
                    try {
                        duration.setTotalDuration(totalDuration.addAndGet(1));
                        duration.setValidDuration(validDuration.get() / 1000);
                        dao.insert(duration);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // A nonzero pauseTime adds the milliseconds since it to the valid total once, then
                // is cleared; stopped while paused, the total so far is stored as it is. Example:
                // 10000 + 3500 is stored as 13.
                long dif = pauseTime != 0 ? System.currentTimeMillis() - pauseTime : 0;

                duration.setTotalDuration(totalDuration.get());
                duration.setValidDuration(validDuration.addAndGet(dif) / 1000);
                dao.insert(duration);
                pauseTime = 0;
            }
        });
    }

    /**
     * Reports PHONE, the same type UploadThread requires before it uploads a record.
     */
    @Override
    public ConnectType getConnectType() {
        return ConnectType.PHONE;
    }

    /**
     * This and the methods after it up to isSupported only log and return nothing, null, 0 or
     * false.
     */
    @Override
    public void sendMessage(String[] msgList, MessageListener listener) {
        Timber.e("getBleDeviceInfoWithCmds nothing to do");
    }

    @Override
    public void query(String deviceKey, ScanListener listener) {
        Timber.e("reconnectionBle nothing to do");
    }

    /**
     * Pauses capture: stops the recorder and adds the running stretch, e.g. a stretch from 50000
     * ms to 53500 ms adds 3500. pauseTime is zeroed to mark that no stretch is running.
     */
    @Override
    public void refresh() {
        if (recording && audioRecord != null && !paused) {
            audioRecord.stop();
            paused = true;
            validDuration.addAndGet(System.currentTimeMillis() - pauseTime);
            pauseTime = 0;
        }
    }

    /**
     * Resumes only a paused recording, restarting the recorder and opening a new stretch at the
     * current time.
     */
    @Override
    public void release() {
        if (recording && audioRecord != null && paused) {
            audioRecord.startRecording();
            paused = false;
            pauseTime = System.currentTimeMillis();
        }
    }

    /**
     * Clearing recording ends both pool loops, which then release the recorder and write the final
     * durations; shutdown lets them finish but rejects new tasks.
     */
    @Override
    public void setCallback(DoneListener newCallback) {
        Timber.d("stop recording");
        recording = false;
        executor.shutdown();
    }

    @Override
    public String getInfo(String s) {
        Timber.e("fetchRecordVaildDurationData nothing to do");
        return null;
    }

    @Override
    public float readFloat(String s, int channel) {
        Timber.e("fetchRecordProgressWithSignId nothing to do");
        return 0;
    }

    @Override
    public float getInfoWithSignId(String signId) {
        Timber.e("getInfoWithSignId nothing to do");
        return 0;
    }

    @Override
    public String readString(String s) {
        Timber.e("getBleName nothing to do");
        return null;
    }

    @Override
    public boolean isSupported() {
        Timber.e("isBleConnected nothing to do");
        return false;
    }

    /**
     * True from connect until setCallback, including while paused.
     */
    @Override
    public boolean isConnected() {
        return recording;
    }

    @Override
    public void queryDevices(String sn, TypeListener listener) {

    }
}
