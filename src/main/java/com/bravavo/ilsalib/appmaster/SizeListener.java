/*
 * Receives a summed size, or 0 when the timeout reports first.
 */
package com.bravavo.ilsalib.appmaster;

public interface SizeListener {

	void onSizeCalculated(long size);
	
}
