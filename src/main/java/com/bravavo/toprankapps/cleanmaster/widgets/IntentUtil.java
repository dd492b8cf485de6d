package com.bravavo.toprankapps.cleanmaster.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Intents for sharing and for the notification's shortcut buttons.
 */
public class IntentUtil {

    /**
     * Plain-text send intent; callers check who can take it.
     */
    public static Intent createShareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities with CATEGORY_DEFAULT, which are the ones an
        // implicit startActivity can reach.
        return context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Unlike the message and phone intents, the battery, call and launcher intents come back
     * without an availability check.
     */
    public static Intent getBatteryIntent() {
        return new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
    }

    public static Intent getCallIntent() {
        // ACTION_CALL_BUTTON opens the dialer's call screen and does not place a call.
        return new Intent(Intent.ACTION_CALL_BUTTON);
    }

    public static Intent getLauncherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    /**
     * Null when no messaging app is installed.
     */
    public static Intent getMessageIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING);
        return isIntentAvailable(context, intent) ? intent : null;
    }

    /**
     * Null when no dialer is installed.
     */
    public static Intent getPhoneIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        return isIntentAvailable(context, intent) ? intent : null;
    }
}
