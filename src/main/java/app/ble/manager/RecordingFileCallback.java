/*
 * Handles the current-recording-file reply: marks the client RECORDING and passes the file name to
 * the listener; failures are only logged.
 */
package app.ble.manager;

import ai.dui.sdk.xiaolu.Callback;

import app.common.ble.DeviceApi.DeviceListener;

import timber.log.Timber;

public class RecordingFileCallback implements Callback {
    public final BleCardClient client;
    public final DeviceListener listener;

    public RecordingFileCallback(BleCardClient client, DeviceListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        String fileName = (String) result;
        Timber.d("getRecordingFile onSuccess() called with: fileName = [" + fileName + "]");
        client.mBleStatus = BleManager.ConnectionState.RECORDING;
        listener.onMessage(fileName);
    }

    @Override
    public void onFailure(int i, Exception e) {
        Timber.d("getRecordingFile onFailure() called with: i = [" + i + "], e = [" + e + "]");
    }
}
