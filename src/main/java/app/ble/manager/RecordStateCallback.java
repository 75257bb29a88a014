/*
 * Handles the record-state reply after a connect: marks the client RECORDING when the card reports
 * 1, then tells every listener the connected address with true, even on failure.
 */
package app.ble.manager;

import ai.dui.sdk.xiaolu.Callback;

import app.common.ble.DeviceApi.ResultListener;

import timber.log.Timber;

public class RecordStateCallback implements Callback {
    public final BleCardClient bleClient;

    public RecordStateCallback(BleCardClient client) {
        bleClient = client;
    }

    @Override
    public void onFailure(int i, Exception e) {
        Timber.e(e, "getRecordState onFailure");
        for (ResultListener mBleListener : bleClient.mBleListeners) {
            mBleListener.onResult(bleClient.mCardClient.getDevice().getAddress(), true);
        }
    }

    @Override
    public void onSuccess(Object result) {
        Integer integer = (Integer) result;
        Timber.d("initRecordStatus() onSuccess() called with: integer = [" + integer + "]");
        // Any other value leaves the status as the connect set it.
        if (integer == 1) {
            bleClient.mBleStatus = BleManager.ConnectionState.RECORDING;
        }
        for (ResultListener mBleListener : bleClient.mBleListeners) {
            mBleListener.onResult(bleClient.mCardClient.getDevice().getAddress(), true);
        }
    }
}
