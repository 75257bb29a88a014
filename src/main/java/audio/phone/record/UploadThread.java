/*
 * A background worker takes tasks from a blocking queue and uploads phone records to OSS. Each
 * record's bytes are appended to an object whose key comes from the record's parameters. Action 1
 * uploads a record whose type is PHONE, action 2 ends the thread, and other actions are skipped.
 * After a successful append, the signId's uploaded count is raised and the record row is deleted.
 * A record whose row is gone by the time it is reached is skipped.
 */
package audio.phone.record;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.OSSConfig;
import com.teldeto.audiolib.bean.RecordInfo;
import com.teldeto.audiolib.bean.RecordParams;
import com.teldeto.audiolib.db.DBAudioStore;
import com.teldeto.audiolib.db.dao.RecordInfoDao;
import com.teldeto.audiolib.db.dao.RecordUploadInfoDao;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import timber.log.Timber;

import app.common.ble.DeviceApi;
import app.common.ui.ConfigManager;
import app.common.ui.OssCredentialProvider;
import audio.phone.record.util.ObjectKeyUtil;

// 上传录音文件到 OSS 服务器
public class UploadThread extends Thread {

    /**
     * Unbounded, so put in addTask does not wait for space.
     */
    public final BlockingQueue<RecordTaskManager.Task> taskQueue = new LinkedBlockingQueue<>();
    public final WeakReference<Context> contextRef;
    public final RecordUploadInfoDao uploadInfoDao;
    public final RecordInfoDao recordInfoDao;


    /**
     * Appends the record's bytes at the object's current length, so records sharing a key are
     * joined in queue order. On any failure it waits 5 s and tries again, with no limit,
     * until it succeeds or is interrupted.
     */
    public final void uploadRecord(RecordInfo recordInfo) {

        while (true) {
        try {
            // Zero rows means the record was already uploaded and deleted, so it is not appended
            // again.
            int count = recordInfoDao.getCountWithId(recordInfo.getId());
            if (count == 0) {
                Timber.d("录音文件已上传: id = %s", recordInfo.getId());
                return;
            }
            OSSConfig settings = ConfigManager.getOssConfig();

            Context context = contextRef.get();

            // The client is built on first use and kept in ConfigManager for all later uploads.
            OSSClient ossClient = ConfigManager.ossClient;
            if (ossClient == null) {
                OssCredentialProvider credentialProvider = new OssCredentialProvider(context);
                ossClient = ConfigManager.ossClient = new OSSClient(YKSDK.getApplication(), settings.getEndpoint(), credentialProvider);
            }

            RecordParams params = recordInfo.getRecordParams();
            String signId = params.getSignId();
            String objKey = ObjectKeyUtil.getObjectKey(params);

            long uploadedLength;
            try {
                //如果文件已经存在就把已上传的获取出来
                //文件不存在的时候异常就会被捕获。
                HeadObjectRequest headReq = new HeadObjectRequest(settings.getBucket(), objKey);
                // HEAD gives the object's current length; a missing object throws and is counted
                // as length 0.
                HeadObjectResult result = ossClient.headObject(headReq);

                uploadedLength = result != null ? result.getMetadata().getContentLength() : 0;
            } catch (Exception e) {
                //文件还不存在
                uploadedLength = 0;
                Timber.d("id =" + recordInfo.getId() + "  e" + e);
                Timber.d("objkey = %s ,ossConfig = %s", objKey, settings.toString());
            }

            Timber.d("phoneUpload() called with: uploadedLength = [" + uploadedLength + "]," + recordInfo.getData().length + "  ,ossConfig:" + settings.toString());
            // AppendObject追加上传
            AppendObjectRequest appendObjectRequest = new AppendObjectRequest(settings.getBucket(), objKey, recordInfo.getData());
            // Example: an object already 4096 bytes long gets this record appended at position
            // 4096; at 0 the request's own default position is kept.
            if (uploadedLength > 0) {
                appendObjectRequest.setPosition(uploadedLength);
            }
            // The count and deletion follow only a returned append; if the append throws, neither
            // happens and the retry re-reads the length.
            ossClient.appendObject(appendObjectRequest);
            uploadInfoDao.addUploadedCount(signId);
            recordInfoDao.deleteWithId(recordInfo.getId());
            Timber.d("上传成功: id = %s", recordInfo.getId());
            return;
        } catch (Exception e) {
            Timber.e("上传失败: id = %s", recordInfo.getId());
            try {
                // An interrupt during the wait abandons this record but leaves its row, so
                // storeToTasks can queue it again.
                Thread.sleep(5000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                return;
            }
        }
        }
    }

    @Override
    public void run() {
        // Only action 2 leaves this loop; an interrupt while waiting for a task is logged and the
        // wait starts again.
        while (true) {
            try {
                RecordTaskManager.Task task = taskQueue.take();
                switch (task.action) {
                    case 1:
                        // Records of any other type are taken off the queue without upload and
                        // keep their database row.
                        if (task.recordInfo.getRecordType() == DeviceApi.ConnectType.PHONE) {
                            uploadRecord(task.recordInfo);
                        }
                        break;
                    case 2:
                        return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public UploadThread(Context context) {
        contextRef = new WeakReference<>(context);
        recordInfoDao = DBAudioStore.recordInfoDao(context);
        uploadInfoDao = DBAudioStore.recordUploadInfoDao(context);
    }

    /**
     * An interrupted put is logged and the task is dropped.
     */
    public synchronized void addTask(RecordTaskManager.Task task) {
        try {
            taskQueue.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Timber.e("addTask: 上传任务添加失败");
        }
    }
}
