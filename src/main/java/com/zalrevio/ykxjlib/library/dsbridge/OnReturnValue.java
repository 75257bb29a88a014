package com.zalrevio.ykxjlib.library.dsbridge;

/**
 * Receives what a page handler returned to DWebView.callHandler.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
