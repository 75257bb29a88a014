/*
 * For each upstream error it increments the shared attempt count in RetryPolicy. While the count
 * is within maxRetries, it emits a timer that resubscribes after delayMillis; otherwise it
 * re-emits the error to end the stream.
 */
package app.common.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    public final RetryPolicy policy;

    public RetryDelayFunction(RetryPolicy policy) {
        this.policy = policy;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        policy.attempts++;
        // Example with maxRetries 3: errors one to three each wait, and the fourth error fails the
        // stream.
        if (policy.attempts <= policy.maxRetries) {
            Timber.d("get error, it will try after " + policy.delayMillis
                    + " millisecond, retry count " + policy.attempts);
            return Observable.timer(policy.delayMillis, TimeUnit.MILLISECONDS);
        }
        return Observable.error(throwable);
    }
}
