package com.prinolor.app.lib.network.interfaces;

/** A download's progress, its result and its failure. */
public interface DownLoadResult<T> {
    void Progress(int progress, long currentSize, long totalSize);

    void onError(Throwable e);

    void onNext(T t);
}
