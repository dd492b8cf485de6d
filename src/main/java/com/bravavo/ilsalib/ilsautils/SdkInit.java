package com.bravavo.ilsalib.ilsautils;

import android.content.Context;

import com.bravavo.ilsalib.ilsautils.info.ConfigLoader;

/**
 * Sets up the library: creates the shared ConfigLoader that ConfigLoader.getInstance() returns.
 */
public class SdkInit {

	/**
	 * Call this before anything uses ConfigLoader.getInstance().
	 */
	public static void init(Context context) {
		ConfigLoader.newInstance(context);
	}
}
