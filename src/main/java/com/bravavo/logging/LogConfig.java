/*
 * Process-wide logging switch: setEnabled and isEnabled write and read one static flag that starts
 * as true, and the private constructor blocks instances.
 */
package com.bravavo.logging;

import java.util.concurrent.atomic.AtomicInteger;

public final class LogConfig {

	private static final String TAG = LogConfig.class.getName();

	private static boolean enabled = true;

	private static AtomicInteger counter = new AtomicInteger(0);
	private final static FallbackSubclass LOCK = new FallbackSubclass();
	public static boolean verbose = true;
	static int level = 1;

	private LogConfig() {
	}

	public static void setEnabled(boolean pEnable) {
		enabled = pEnable;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
