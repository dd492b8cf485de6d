/*
 * Holds integer string resource ids as compile-time constants. The device classes use them to pick
 * the message that DebugLog.showMessage shows when a settings read or write fails.
 */
package com.bravavo.ilsalib.resources;

public final class StringIds {
    /**
     * These static final int constants are copied into calling classes at compile time, so
     * changing a value means recompiling every class that uses it.
     */
    public static final int app_name = 2131361915;
    public static final int cancel = 2131361919;
    public static final int ok = 2131361966;
    /**
     * ScreenBrightness and ScreenTimeout pass the six get_ and set_ ids that start here to
     * DebugLog.showMessage.
     */
    public static final int get_screen_brightness_failed = 2131361937;
    public static final int set_screen_brightness_failed = 2131361974;
    public static final int get_screen_brightness_mode_failed = 2131361938;
    public static final int set_screen_brightness_mode_failed = 2131361975;
    public static final int get_screen_lock_time_failed = 2131361939;
    public static final int set_screen_lock_time_failed = 2131361976;
    public static final int brightness_mode_auto = 2131361917;
    public static final int brightness_setting = 2131361918;
    public static final int review_title = 2131361972;
    public static final int review_content = 2131361967;
    public static final int review_now = 2131361970;
    public static final int review_later = 2131361968;
    public static final int review_nerver = 2131361969;
    public static final int review_thanks = 2131361971;
    public static final int install_content = 2131361943;
    public static final int install_now = 2131361945;
    public static final int install_later = 2131361944;
    public static final int install_thanks = 2131361946;
    public static final int version_released = 2131361994;
    public static final int wifi_unexist = 2131361995;
}
