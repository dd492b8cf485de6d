/*
 * Keeps a running total of junk size in the private "totalJunkSize" preferences file, under the
 * key "junkSize".
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.content.Context;
import android.content.SharedPreferences;

public class JunkSizeStore {
    public static long getTotalJunkSize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("totalJunkSize", Context.MODE_PRIVATE);
        // Returns 0 until any size has been stored.
        return preferences.getLong("junkSize", 0);
    }

    public static void addTotalJunkSize(Context context, long size) {
        SharedPreferences preferences = context.getSharedPreferences("totalJunkSize", Context.MODE_PRIVATE);
        // The new value is the stored total plus size; for example, 300 stored and 200 added gives
        // 500.
        long totalSize = getTotalJunkSize(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("junkSize", totalSize + size);
        // commit writes synchronously, so the new total is on disk before the method returns.
        editor.commit();
    }
}
