/*
 * Reads the card clock and writes the phone's current Unix time to it when the two differ by more
 * than a minute; failures are only logged.
 */
package app.ble.manager;

import ai.dui.sdk.xiaolu.Callback;
import ai.dui.sdk.xiaolu.SettingsController;

import timber.log.Timber;

public class GetTimestampCallback implements Callback {
    public final SettingsController controller;

    public GetTimestampCallback(BleCardClient client, SettingsController s) {
        controller = s;
    }

    @Override
    public void onSuccess(Object result) {
        Integer integer = (Integer) result;
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        // e.g. card 1000, phone 1075: difference 75 > 60, so the clock is set; at 1030 it is left
        // alone.
        if (Math.abs(integer - currentTime) > 60) {
            Timber.d("start sync time");
            controller.
                    setCardTimestamp((int) (System.currentTimeMillis() / 1000), new SetTimestampCallback(this));
        } else {
            Timber.d("syncTime() onSuccess called not set time");
        }
    }

    @Override
    public void onFailure(int i, Exception e) {
        Timber.d(e, "getCardTimestamp onFailure");
    }
}
