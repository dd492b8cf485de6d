package net.hockeyapp.android;

import android.content.Context;

/**
 * Stand-in for HockeyApp's crash-report registration call (not served by any registry):
 * AnalyticsSession registers each screen with the app's HockeyApp id; this one only remembers the
 * last one.
 */
public final class CrashManager {
	private static String appIdentifier;

	public static void register(Context context, String appId) {
		appIdentifier = appId;
	}
}
