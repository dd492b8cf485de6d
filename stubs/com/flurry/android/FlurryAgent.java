package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK (not served by any registry): AnalyticsSession starts and
 * ends sessions through it; this one only keeps count of the open sessions.
 */
public final class FlurryAgent {
	private static int openSessions;

	public static synchronized void onStartSession(Context context, String apiKey) {
		openSessions++;
	}

	public static synchronized void onEndSession(Context context) {
		if (openSessions > 0)
			openSessions--;
	}
}
