package com.dalreria.comm.library.live.interfaces;

/** The end of compressing the files of an upload. */
public interface UploadCompressListener {
    void onSuccess();

    void onError(Throwable t);
}
