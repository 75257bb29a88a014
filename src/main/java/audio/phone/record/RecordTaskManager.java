/*
 * A lazily created singleton hands upload tasks to a single UploadThread worker: action 1 carries
 * a record to upload and action 2 tells the worker to exit. The first task after a stop starts a
 * fresh worker. storeToTasks queues every stored record through the same path. Each worker runs
 * its tasks one at a time in queue order.
 */
package audio.phone.record;

import android.content.Context;

import com.teldeto.audiolib.bean.RecordInfo;
import com.teldeto.audiolib.db.DBAudioStore;

import java.util.List;

import timber.log.Timber;

public class RecordTaskManager {

    public UploadThread worker;
    public static volatile RecordTaskManager instance;

    public static class Task {
        public int action;
        public RecordInfo recordInfo;
    }

    public interface Callback2 {

    }

    public synchronized void start2(Context context, RecordInfo recordInfo, Callback2 callback2) {
        if (worker == null) {
            worker = new UploadThread(context);
            worker.start();
        }
        Task task = new Task();
        // Action 1 means upload this record.
        task.action = 1;
        task.recordInfo = recordInfo;
        worker.addTask(task);
    }

    public synchronized void stop() {
        if (worker != null) {
            Task task = new Task();
            task.action = 2;
            worker.addTask(task);
            // Cleared right after the exit task is queued, so the next start2 builds a new thread
            // while the old one may still finish earlier tasks.
            worker = null;
        }
    }

    /**
     * Double-checked locking on a volatile field; the local copy means the fast path reads the
     * field only once.
     */
    public static RecordTaskManager getInstance() {
         RecordTaskManager localRef = instance;
        if (localRef == null) {
            synchronized (RecordTaskManager.class) {
                localRef = instance;
                if (localRef == null) {
                    instance = localRef = new RecordTaskManager();
                }
            }
        }
        return localRef;
    }

    public synchronized void storeToTasks(Context context) {
        List<RecordInfo> recordInfos = DBAudioStore.recordInfoDao(context).getAll();
        Timber.d("storeToTasks: size = %s", recordInfos.size());
        for (RecordInfo info : recordInfos) {
            enqueue(context,info);
        }
    }

    public synchronized void enqueue(Context context, RecordInfo info) {
        start2(context,info, null);
    }

}
