/*
 * A retryWhen handler that sends each error through RetryDelayFunction, sharing one attempt
 * counter and a fixed delay.
 */
package app.common.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryPolicy implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    /**
     * Never reset, so the count covers every error the policy sees, including errors after a retry
     * has succeeded.
     */
    public int attempts;
    public final int maxRetries;
    public final int delayMillis;

    public RetryPolicy(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> throwableObservable) {
        return throwableObservable.flatMap(new RetryDelayFunction(this));
    }
}
