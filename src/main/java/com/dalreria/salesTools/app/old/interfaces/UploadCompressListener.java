package com.dalreria.salesTools.app.old.interfaces;

/**
 * Callback pair: onError receives the failure's Throwable, and onSuccess takes no arguments.
 */
public interface UploadCompressListener {
	void onError(Throwable e);

	void onSuccess();

}
