package com.dalreria.comm.library.live.interfaces;

/** The comm library's name for {@link com.dalreria.salesTools.app.old.interfaces.UploadCompressListener}. */
public interface UploadCompressListener extends com.dalreria.salesTools.app.old.interfaces.UploadCompressListener {
}
