package com.bravavo.ilsalib.appmaster;

import android.content.Context;
import android.text.format.Formatter;

public class AppUtils {
    private static boolean loggingDisabled;
	/**
	 * Negative sizes give null, so -1 from getUsedMemory shows as no value.
	 */
	public static String formatSize(Context context, long bytes) {
		return bytes < 0 ? null : Formatter.formatFileSize(context, bytes);
	}
    public static void disableLogging() {
        loggingDisabled = true;
    }

    /**
     * Logs to standard out until disableLogging is called; that cannot be undone.
     */
    public static void log(String s) {
        if(!loggingDisabled)
            System.out.println(s);
    }
}
