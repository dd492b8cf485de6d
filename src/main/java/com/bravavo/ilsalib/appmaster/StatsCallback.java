/*
 * Signals that one app's size request has finished.
 */
package com.bravavo.ilsalib.appmaster;

public interface StatsCallback {

	void onComplete();
	
}
