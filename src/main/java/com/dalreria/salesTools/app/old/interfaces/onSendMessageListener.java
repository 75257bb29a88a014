package com.dalreria.salesTools.app.old.interfaces;

/**
 * Argument-free callback pair reporting whether a send failed or succeeded.
 */
public interface onSendMessageListener {
	void onSendFailed();

	void onSendSuccess();
}
