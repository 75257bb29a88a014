/*
 * Logs the result of writing the card clock; nothing else depends on it.
 */
package app.ble.manager;

import ai.dui.sdk.xiaolu.Callback;
import ai.dui.sdk.xiaolu.model.NoBody;

import timber.log.Timber;

public class SetTimestampCallback implements Callback {
    @Override
    public void onSuccess(Object result) {
        NoBody noBody = (NoBody) result;
        Timber.d("syncTime() onSuccess");
    }

    /**
     * The owner is accepted but not kept.
     */
    public SetTimestampCallback(GetTimestampCallback owner) {
    }

    @Override
    public void onFailure(int i, Exception e) {
        Timber.d(e, "setCardTimestamp onFailure");
    }
}
