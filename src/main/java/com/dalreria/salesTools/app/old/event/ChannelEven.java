/*
 * Empty class; only its type distinguishes an instance.
 */
package com.dalreria.salesTools.app.old.event;

public class ChannelEven {
}
