/*
 * Reads and writes the system screen brightness and its automatic or manual mode through
 * Settings.System. Callers use a shifted scale: their value is the raw setting minus 30, and -100
 * stands for automatic mode. Setting a value first switches the mode, then writes the brightness
 * and notifies observers of the brightness URI. Failures show a message from StringIds instead of
 * throwing.
 */
package com.bravavo.ilsalib.device;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.ilsalib.resources.StringIds;

public class ScreenBrightness {

    public static int getScreenBrightness(Context context) {
        int rawBrightness = getRawScreenBrightness(context);
        int screenBrightness;
        // In automatic mode the raw level is read but ignored, and -100 is returned. In manual
        // mode, for example, raw 130 becomes 100 and raw 30 becomes 0.
        if (getScreenBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
            screenBrightness = -100;
        else
            screenBrightness = rawBrightness - 30;
        return screenBrightness;
    }

    public static void setScreenBrightness(Context context, int value) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            // -100 switches to automatic mode and stores a raw level of 75. Any other value, for
            // example 70, switches to manual mode and stores 70 + 30 = 100.
            if (value == -100) {
                setScreenBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 75);
                resolver.notifyChange(uri, null);
            } else {
                setScreenBrightnessMode(context,Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value + 30);
                resolver.notifyChange(uri, null);
            }
        } catch (Exception e) {
            // Only errors from the brightness write land here. setScreenBrightnessMode catches and
            // reports its own failure, so a failed mode write does not stop the brightness write.
            DebugLog.showMessage(context, StringIds.set_screen_brightness_failed);
        }
    }

    private static int getScreenBrightnessMode(Context context) {
        // Manual is the fallback when the mode cannot be read, so getScreenBrightness then reports
        // the raw level minus 30.
        int screenBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        try {
            screenBrightnessMode = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            DebugLog.showMessage(context, StringIds.get_screen_brightness_mode_failed);

        }
        return screenBrightnessMode;
    }

    private static void setScreenBrightnessMode(Context context, int mode) {
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            DebugLog.showMessage(context, StringIds.set_screen_brightness_mode_failed);
        }

    }

    private static int getRawScreenBrightness(Context context) {
        // The fallback of 30 makes a failed read come out as 0 on the caller's scale.
        int screenBrightness = 30;
        try {
            screenBrightness = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            DebugLog.showMessage(context, StringIds.get_screen_brightness_failed);
        }
        return screenBrightness;
    }

}
