package com.dalreria.comm.library.live.interfaces;

import com.dalreria.comm.library.live.RxResult;
import com.prinolor.app.lib.network.exception.ApiException;

/** The answer of one request: its parsed result, or the failure. */
public interface CallBack {
    void onNext(RxResult result);

    void onError(ApiException e);
}
