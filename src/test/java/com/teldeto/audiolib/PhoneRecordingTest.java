/*
 * Tests the phone recording path under Robolectric, with a ShadowAudioRecord source that produces
 * a tone. The first test attaches an AudioRecorder to the service for S200 and lets the page stop
 * it through the bridge. It then waits on the page's progress reading and the piece tables, and
 * reads the MP3 back over HTTP from the backend. The second test records S201 for 1.5 s, calls
 * refresh and setCallback(null) on RecordManager, and checks the stored valid duration. Static
 * state (the audio source, RecordTaskManager, ConfigManager.ossClient) is reset in tearDown.
 */
package com.teldeto.audiolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.teldeto.audiolib.db.DBAudioStore;
import com.teldeto.audiolib.service.YKAudioService;
import com.zalrevio.teldeto.R;
import com.zalrevio.teldeto.SdkTestSupport;
import com.zalrevio.teldeto.ui.activity.XJActivity;
import com.zalrevio.ykxjlib.library.dsbridge.DWebView;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.common.ui.ConfigManager;
import audio.phone.record.AudioRecorder;
import audio.phone.record.PcmFormat;
import audio.phone.record.RecordTaskManager;

/** Behind the licence check: the phone records, LAME encodes to MP3, and the pieces are appended to the OSS object; the page stops it and reads its progress. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneRecordingTest {
    private SdkTestSupport.Backend backend;
    /** Samples the microphone has delivered; Robolectric asks the provider for a new source on each read. */
    private volatile long produced;

    @Before
    public void setUp() throws Exception {
        backend = SdkTestSupport.startInitialized();
        // A microphone that has 8 s of a 440 Hz tone ready at once, then delivers in real time.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                // 8 × 16000 = 128,000 samples, 8 s at 16 kHz. After that each read sleeps for the
                // time its samples last; a 1,600-sample read sleeps 100 ms.
                if (produced > 8 * 16000) {
                    try {
                        Thread.sleep(size * 1000L / 16000);
                    } catch (InterruptedException e) {
                        // When interrupted, the read returns no samples instead of throwing.
                        return 0;
                    }
                }
                for (int i = 0; i < size; i++, produced++) {
                    // A 440 Hz sine with amplitude 8000; its phase comes from the running sample
                    // count, so the tone continues smoothly from one read to the next.
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * produced / 16000.0));
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
        // The upload thread and the OSS client are kept in statics; the next test builds its own for its stand-ins.
        RecordTaskManager.getInstance().stop();
        ConfigManager.ossClient = null;
        backend.stop();
    }

    @Test
    public void recordingIsEncodedToMp3AndAppendedToTheObjectStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept, not only the service, so the stop intent can be delivered
        // through startCommand later.
        ServiceController<YKAudioService> service = Robolectric.buildService(YKAudioService.class).create();
        DWebView web = Robolectric.buildActivity(XJActivity.class).setup().get().page.getWebView();
        // Installed as RecordManager's recorder, so the page's stop and the later RecordManager
        // calls act on this instance.
        AudioRecorder recorder = new AudioRecorder(16000, 16, PcmFormat.PCM_16BIT);
        RecordManager.getInstance().recorder = recorder;
        recorder.connect(service.get(), "{\"orgCode\":\"org01\",\"pid\":\"pid01\",\"signId\":\"S200\",\"gender\":2}",
                service.get().recordController);
        // Waits until the pending chunks cover 128,000 samples, the 8 s the source hands over
        // without delay.
        SdkTestSupport.await("8 s recorded", () -> recorder.encoderThread.pendingChunks.size() * AudioRecorder.bufferSize >= 8 * 16000);

        // The page ends the reception; with no badge reception the service stops the phone recording.
        web.call("xjxtPlugin.stopRecord", "{\"data\":{\"signId\":\"x_S200\"}}");
        // Robolectric records started-service intents without running them, so the test searches
        // them for action_stop and delivers it itself.
        AtomicReference<Intent> stop = new AtomicReference<>();
        SdkTestSupport.await("stop requested", () -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && "action_stop".equals(next.getAction())) {
                stop.set(next);
            }
            return stop.get() != null;
        });
        service.withIntent(stop.get()).startCommand(0, 2);
        // The page polls the upload's progress and reads the durations.
        SdkTestSupport.await("uploaded", () -> ((Number) bridge(web, "fetchRecordProgressWithSignId",
                "{\"signId\":\"x_S200\",\"receiveType\":0}")).doubleValue() == 1.0);

        SdkTestSupport.await("pieces removed once uploaded", () -> DBAudioStore.recordInfoDao(service.get()).getAll().isEmpty());
        int pieces = DBAudioStore.recordUploadInfoDao(service.get()).getInfoWithSignId("S200").getTotalCount();
        // Two or more pieces show that the object was built by appending.
        assertTrue("pieces: " + pieces, pieces >= 2);
        String base = app.getString(R.string.ykxj_sdk_base_url);
        byte[] mp3 = get(base + "/files/oss/records/org01/pid01/S200.mp3");
        assertTrue(mp3.length > 10240);
        // These two checks match an MPEG audio frame header: a first byte of 0xFF and the top
        // three bits of the second byte set.
        assertEquals(0xFF, mp3[0] & 0xFF);
        assertEquals(0xE0, mp3[1] & 0xE0);
        // Here the signId has no x_ prefix.
        JSONObject duration = new JSONObject((String) bridge(web, "fetchRecordVaildDurationData", "{\"signId\":\"S200\"}"));
        assertTrue(duration.getLong("durationSec") >= 1);
    }

    /** A recording paused and then stopped keeps the time it ran before the pause as valid time. */
    @Test
    public void pausedRecordingKeepsItsRunningTimeAsValid() throws Exception {
        ServiceController<YKAudioService> service = Robolectric.buildService(YKAudioService.class).create();
        AudioRecorder recorder = new AudioRecorder(16000, 16, PcmFormat.PCM_16BIT);
        RecordManager.getInstance().recorder = recorder;
        recorder.connect(service.get(), "{\"orgCode\":\"org01\",\"pid\":\"pid01\",\"signId\":\"S201\",\"gender\":2}",
                service.get().recordController);
        // Lets at least a second of running time pass before RecordManager is called.
        Thread.sleep(1500);
        RecordManager.getInstance().refresh();
        RecordManager.getInstance().setCallback(null);
        // Returns true only if the recorder's executor has finished within 20 s.
        assertTrue(recorder.executor.awaitTermination(20, TimeUnit.SECONDS));
        SdkTestSupport.await("pieces removed once uploaded", () -> DBAudioStore.recordInfoDao(service.get()).getAll().isEmpty());
        assertTrue(DBAudioStore.recordDurationDao(service.get()).getDurationWithSignId("S201").getValidDuration() >= 1);
    }

    /**
     * Calls a bridge method without _dscbstub, so the result comes back as the call's return
     * value; its data field is returned. A parse failure becomes an AssertionError so that it
     * fails the test even inside an await lambda.
     */
    private static Object bridge(DWebView web, String method, String data) {
        try {
            return new JSONObject(web.call("xjxtPlugin." + method, "{\"data\":" + data + "}")).get("data");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the whole body in 8 KB blocks, stopping when read returns 0 or -1.
     */
    private static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
