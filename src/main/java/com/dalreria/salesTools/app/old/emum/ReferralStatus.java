/*
 * Referral status values whose numeric codes are stored as strings. For example, FAILED holds "3".
 */
package com.dalreria.salesTools.app.old.emum;

public enum ReferralStatus {
	WHOLE(0),
	PENDING(1),
	SUCCESS(2),
	FAILED(3),
	CLIENT_ARRIVE(4),
	CLIENT_SUCCESS(5),
	INVALIDATE(6);
	/**
	 * Every constructor overwrites the "0" initializer. The field is public and non-final.
	 */
	public String statusValue = "0";

	ReferralStatus(int statusValue) {
		this.statusValue = String.valueOf(statusValue);
	}
}
