package sdk.audio.core;

import android.content.Context;

import com.teldeto.audiolib.bean.RecordInfo;

import audio.phone.record.RecordTaskManager;

/**
 * Queues saved recording pieces for upload on RecordTaskManager's upload thread; cancel ends that
 * thread after the pieces already queued.
 */
public class UploadScheduler {
    public final Context context;

    public UploadScheduler(Context context) {
        this.context = context;
    }

    public void schedule(RecordInfo recordInfo) {
        RecordTaskManager.getInstance().enqueue(context, recordInfo);
    }

    public void cancel() {
        RecordTaskManager.getInstance().stop();
    }
}
