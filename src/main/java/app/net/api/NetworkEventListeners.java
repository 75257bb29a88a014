/*
 * OkHttp calls FACTORY once per call to get a new listener, and each of the three callbacks logs
 * that call's request URL through Timber.
 */
package app.net.api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import timber.log.Timber;

/**
 * Logs the start, end and failure of every SDK request.
 */
public class NetworkEventListeners {

    public static final EventListener.Factory FACTORY = call -> new EventListener() {
        @Override
        public void callStart(Call call) {
            Timber.d("request %s", call.request().url());
        }

        @Override
        public void callEnd(Call call) {
            Timber.d("request done %s", call.request().url());
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            // Failures log at error level with the exception's toString, which gives its class and
            // message.
            Timber.e("request failed %s: %s", call.request().url(), ioe.toString());
        }
    };
}
