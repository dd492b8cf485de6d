/*
 * Writes debug lines to Logcat only while a process-wide switch is on, and shows short toasts from
 * either a string resource or plain text.
 */
package com.bravavo.ilsalib.ilsautils.log;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Debug logging behind a switch, and the short messages the library shows to the user.
 */
public class DebugLog {
	private static final String TAG = "DebugLog";
	/**
	 * Starts on, so logging runs until setDebug(false) is called; both log overloads check it on
	 * every call.
	 */
	private static boolean debug = true;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void showMessage(Context context, int resId) {
		// Behaves exactly like showToast with a resource id.
		showToast(context, context.getString(resId));
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, String msg) {
		showToast(context, msg);
	}
}
