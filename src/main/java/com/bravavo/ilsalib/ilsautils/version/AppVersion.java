package com.bravavo.ilsalib.ilsautils.version;

/**
 * The version of the config asset this build reads: ConfigLoader opens config_v&lt;version&gt;.xml
 * only when its version equals this one.
 */
public class AppVersion {
	/**
	 * Changing this makes ConfigLoader look for a config asset with a different name.
	 */
	private static final float LATEST_VERSION = 1.0f;

	public static float getLatestVersion() {
		return LATEST_VERSION;
	}
}
