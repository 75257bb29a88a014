package sdk.audio.core.record;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldeto.audiolib.RecordManager;
import com.teldeto.audiolib.bean.RecordInfo;
import com.teldeto.audiolib.db.DBAudioStore;
import com.zalrevio.ykxjlib.util.BaseUtils;

import app.common.ble.DeviceApi;
import app.common.ui.NetworkMonitor;
import audio.phone.record.RecordTaskManager;
import sdk.audio.core.UploadScheduler;
import timber.log.Timber;

/**
 * The recording service's controller of phone recordings: it is the listener the recorder hands
 * each saved MP3 piece to (counted for the reception's upload progress and queued for upload), and
 * it queues the stored pieces again when the network comes back.
 */
public class RecordController implements DeviceApi.EmptyListener, NetworkMonitor.AvailabilityListener {
    public final Context context;
    public final RecordManager recordManager;
    public final UploadScheduler uploadScheduler;
    public StateReceiver receiver;

    public RecordController(Service service) {
        this.context = service;
        this.recordManager = RecordManager.getInstance();
        this.uploadScheduler = new UploadScheduler(service);
        NetworkMonitor.getInstance(service).addListener(this);
    }

    public void onRecordSaved(String recordInfoJson) {
        RecordInfo recordInfo = BaseUtils.gson.fromJson(recordInfoJson, RecordInfo.class);
        Timber.d("onRecordSaved: id = %s", recordInfo.getId());
        DBAudioStore.recordUploadInfoDao(context).addTotalCount(recordInfo.getRecordParams().getSignId());
        uploadScheduler.schedule(recordInfo);
    }

    @Override
    public void onAvailabilityChanged(boolean available) {
        if (available) {
            RecordTaskManager.getInstance().storeToTasks(context);
        }
    }

    /**
     * Receiver the service unregisters when it ends; it queues the stored pieces again.
     */
    public class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            RecordTaskManager.getInstance().storeToTasks(context);
        }
    }
}
