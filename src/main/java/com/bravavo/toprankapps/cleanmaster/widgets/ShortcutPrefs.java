package com.bravavo.toprankapps.cleanmaster.widgets;

import android.content.Context;
import android.content.Intent;

import com.alinaapps.cleanmaster.R;
import com.bravavo.toprankapps.cleanmaster.activities.ShortcutActivity;

/**
 * The home-screen shortcut that opens ShortcutActivity, and whether it is switched on.
 */
public class ShortcutPrefs {

    /**
     * Asks the launcher to add the shortcut (create true) or to remove it (create false).
     */
    public static void createShortcut(Context context, boolean create) {
        Intent target = new Intent(context, ShortcutActivity.class);
        target.setAction(Intent.ACTION_MAIN);
        // Only launchers that handle these broadcasts act on them. Nothing reports back, so
        // success is unknown here.
        Intent intent = new Intent(create ? "com.android.launcher.action.INSTALL_SHORTCUT"
                : "com.android.launcher.action.UNINSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.notificationicon));
        // false asks the launcher not to add a second copy of an existing shortcut.
        intent.putExtra("duplicate", false);
        context.sendBroadcast(intent);
    }

    public static boolean isShortcutEnabled(Context context) {
        // The file and key must match the ones setShortcutEnabled writes.
        return context.getSharedPreferences("shortcut", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    /**
     * Stores the choice and adds or removes the shortcut to match.
     */
    public static void setShortcutEnabled(Context context, boolean enabled) {
        // The choice is stored before the broadcast, so it is kept even if no launcher acts on it.
        context.getSharedPreferences("shortcut", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).commit();
        createShortcut(context, enabled);
    }
}
