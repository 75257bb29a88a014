package com.prinolor.app.lib.network.interfaces;

/** The raw answer of a request, or its failure. */
public interface NetWorkResult {
    void onNext(String result);

    void onError(Throwable e);
}
