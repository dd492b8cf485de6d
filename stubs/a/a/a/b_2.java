package a.a.a;

import android.content.Context;

/**
 * Stand-in for the crash-report library's registration call (not served by any registry):
 * AnalyticsSession registers each screen with its channel; this one only remembers the last one.
 */
public final class b_2 {
	private static String channel;

	public static void a(Context context, String appChannel) {
		channel = appChannel;
	}
}
