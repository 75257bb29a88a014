package com.dalreria.comm.library.live;

/** The raw text of an answer, or the failure. */
public interface RxSubscriber {
    void onNext(String result);

    void onError(Throwable e);
}
