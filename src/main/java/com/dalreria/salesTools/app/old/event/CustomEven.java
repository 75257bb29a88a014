/*
 * Carries one flag, isDelay, which defaults to false and is set by the boolean constructor.
 */
package com.dalreria.salesTools.app.old.event;

public class CustomEven {
	public boolean isDelay = false;

	public CustomEven() {
	}

	public CustomEven(boolean refresh) {
		this.isDelay = refresh;
	}
}
