/*
 * Gets and sets the system screen-off timeout through Settings.System. On failure it shows a
 * StringIds message instead of throwing.
 */
package com.bravavo.ilsalib.device;

import android.content.Context;
import android.provider.Settings;

import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.ilsalib.resources.StringIds;

public class ScreenTimeout {

	public static int getScreenOffTimeout(Context context) {
		// A failed read returns 0 after the message, which cannot be told apart from a stored
		// value of 0.
		int screenOffTimeout = 0;
		try {
			screenOffTimeout = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Exception e) {
            DebugLog.showMessage(context, StringIds.get_screen_lock_time_failed);
		}
		return screenOffTimeout;
	}

	public static void setScreenOffTimeout(Context context, int timeout) {
		try {
			// The timeout is written as given, in the setting's milliseconds, with no range check.
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, timeout);
		} catch (Exception e) {
            DebugLog.showMessage(context, StringIds.set_screen_lock_time_failed);
		}
	}

}
