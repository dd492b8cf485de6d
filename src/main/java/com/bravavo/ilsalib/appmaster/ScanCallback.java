package com.bravavo.ilsalib.appmaster;

import java.util.ArrayList;
import java.util.Map;

/**
 * used to return the junk scan result
 */
public interface ScanCallback {
	/**
	 * Reports a running size total during a scan.
	 */
	void onSize(long size);

	void onCount(int count);

	/**
	 * Reports the path currently being scanned.
	 */
	void onPath(String path);
	/**
	 * junk scan result
	 */
	void onResult(Map<String, ArrayList<String>> map);

}
