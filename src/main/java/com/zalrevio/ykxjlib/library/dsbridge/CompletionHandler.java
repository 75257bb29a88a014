package com.zalrevio.ykxjlib.library.dsbridge;

/**
 * Hands the result of an asynchronous bridge method back to the page.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
