/*
 * Keeps one ongoing status-bar notification whose expanded body is built from up to three rows of
 * quick-setting buttons. The constructor builds a base notification, caches the stored display
 * options and device states through loadSettings, and starts watching the auto-rotate setting.
 * Each showNotification call rebuilds every row from those cached fields, greys out toggles that
 * are off, and wires each button to a NotificationReceiver broadcast or an activity PendingIntent.
 * It then posts under id 16, the same id cancelNotification removes. Setters persist options but
 * don't redraw, so callers follow them with showNotification; whether the third row is shown also
 * decides whether BatteryService runs.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.device.BluetoothState;
import com.bravavo.ilsalib.device.Flashlight;
import com.bravavo.ilsalib.device.MobileData;
import com.bravavo.ilsalib.device.Ringer;
import com.bravavo.ilsalib.device.RotationState;
import com.bravavo.ilsalib.device.ScreenBrightness;
import com.bravavo.ilsalib.device.ScreenTimeout;
import com.bravavo.ilsalib.device.Wifi;
import com.bravavo.ilsalib.ilsautils.prefs.PreferenceStore;
import com.bravavo.toprankapps.cleanmaster.activities.DialogActivity;
import com.bravavo.toprankapps.cleanmaster.activities.MainActivity;
import com.bravavo.toprankapps.cleanmaster.receivers.NotificationReceiver;
import com.bravavo.toprankapps.cleanmaster.services.BatteryService;

public class NotificationController {

    /**
     * Single lazily created instance that getInstance builds on first use.
     */
    private static NotificationController instance;

    /**
     * Application context, taken in the constructor so the long-lived singleton doesn't keep the
     * caller's own context.
     */
    Context context;
    private NotificationManager notificationManager;
    private String packageName;
    /**
     * Built once in the constructor; showNotification only swaps its custom view before each post.
     */
    private Notification notification;
    private NotificationCompat.Builder builder;

    /**
     * Cached at load. -100 selects the auto icon, above 113 the full icon, exactly 113 the half
     * icon, and anything else the dark icon.
     */
    public int brightness;
    public boolean bluetoothEnabled;
    public boolean wifiEnabled;
    public boolean dataEnabled;
    public boolean hasFlash;
    /**
     * False after every loadSettings call; it is reset there, not read from the device.
     */
    public boolean flashlightOn;
    public boolean rotationEnabled;
    /**
     * Ringer's code: 0 silent, 1 normal, 2 vibrate.
     */
    public int vibrationMode;
    /**
     * 0 to 3, bucketed from the screen-off timeout in loadSettings.
     */
    public int screenTimeoutLevel;
    /**
     * Shown in the third row only when above 0; loadSettings doesn't set it.
     */
    public int batteryPercent;

    /**
     * Created by a field initializer, so it already exists when the constructor body calls
     * registerRotationObserver.
     */
    private ContentObserver settingsObserver = new RotationObserver(this, new Handler());

    /**
     * Cached copies of the persisted display options. The setters update both the field and the
     * stored value, while showNotification reads only the fields.
     */
    private boolean showing;
    private boolean whiteTheme;
    private boolean showSecond;
    private boolean showThird;

    /**
     * Order matters here: the builder must be configured before build(), and loadSettings must
     * fill the cached fields before anything renders.
     */
    private NotificationController(Context context) {
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        this.packageName = this.context.getPackageName();
        this.builder = new NotificationCompat.Builder(this.context);

        Intent notIntent = new Intent(this.context, MainActivity.class);
        // Request code 0 and no flags, so an equal intent created later, such as the first row's
        // MainActivity intent, gets this same PendingIntent back.
        PendingIntent pendingNotIntent = PendingIntent.getActivity(this.context, 0, notIntent, 0);
        // setOnlyAlertOnce stops repeated notify calls from alerting again, setOngoing keeps the
        // notification from being swiped away, and setWhen(0L) fixes its timestamp.
        this.builder
                .setSmallIcon(R.drawable.notificationicon)
                .setContentTitle(this.context.getString(R.string.activity_notification_main_title))
                .setContentText(this.context.getString(R.string.activity_notification_main_content))
                .setWhen(0L)
                .setContentIntent(pendingNotIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX);
        this.notification = builder.build();

        loadSettings();
        registerRotationObserver();
    }

    /**
     * The context from the first call builds the instance; contexts passed later are ignored.
     */
    public static NotificationController getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationController(context);
        }

        return instance;
    }

    /**
     * Fills the third row with the battery text and the ringer label and icon. Only modes 0 and 2
     * get their own look; 1 and any other value fall to the ringtone branch. The white and black
     * branches differ only in their drawables.
     */
    private void updateVibrationRow(RemoteViews content) {

        if (this.whiteTheme) {
            // At 0 or below, the layout's own text stays in place.
            if (this.batteryPercent > 0) {
                content.setTextViewText(R.id.remote_text_31, batteryPercent + "%");
            }

            if (this.vibrationMode == 0) {
                content.setTextViewText(R.id.remote_text_32, this.context.getString(
                        R.string.activity_notification_item_vibration_silent));
                content.setInt(R.id.remote_image_32, "setImageResource",
                        R.drawable.btn_style_white_silent);
            } else if (this.vibrationMode == 2) {
                content.setTextViewText(R.id.remote_text_32,
                        this.context.getString(R.string.activity_notification_item_vibration));
                content.setInt(R.id.remote_image_32, "setImageResource",
                        R.drawable.btn_style_white_vibration);
            } else {
                content.setTextViewText(R.id.remote_text_32, this.context.getString(
                        R.string.activity_notification_item_vibration_ringtone));
                content.setInt(R.id.remote_image_32, "setImageResource",
                        R.drawable.btn_style_white_vibration_ringtone);
            }
        } else {
            if (this.batteryPercent > 0) {
                content.setTextViewText(R.id.remote_text_31, batteryPercent + "%");
            }

            if (this.vibrationMode == 0) {
                content.setTextViewText(R.id.remote_text_32, this.context.getString(
                        R.string.activity_notification_item_vibration_silent));
                content.setInt(R.id.remote_image_32, "setImageResource",
                        R.drawable.btn_style_black_silent);
            } else if (vibrationMode == 2) {
                content.setTextViewText(R.id.remote_text_32,
                        this.context.getString(R.string.activity_notification_item_vibration));
                content.setInt(R.id.remote_image_32, "setImageResource",
                        R.drawable.btn_style_black_vibration);
            } else {
                content.setTextViewText(R.id.remote_text_32, this.context.getString(
                        R.string.activity_notification_item_vibration_ringtone));
                content.setInt(R.id.remote_image_32, "setImageResource",
                        R.drawable.btn_style_black_vibration_ringtone);
            }
        }
    }

    /**
     * Greys out rotation and flashlight only when they are off. An enabled toggle keeps the
     * layout's default styling, which works because showNotification inflates fresh rows on every
     * call.
     */
    private void updateToggleColorsRow(RemoteViews content) {

        if (this.whiteTheme) {
            if (!this.rotationEnabled) {
                content.setTextColor(R.id.remote_text_21,
                        this.context.getResources().getColor(R.color.notification_white_disable));
                content.setInt(R.id.remote_image_21, "setImageResource",
                        R.drawable.btn_style_white_rotate_normal);
            }

            // The flashlight appears disabled unless the device has one and it is on. loadSettings
            // sets it off, so this branch always runs after loading.
            if (!this.hasFlash || !this.flashlightOn) {
                content.setTextColor(R.id.remote_text_22,
                        this.context.getResources().getColor(R.color.notification_white_disable));
                content.setInt(R.id.remote_image_22, "setImageResource",
                        R.drawable.btn_style_white_flashlight_normal);
            }
        } else {
            if (!this.rotationEnabled) {
                content.setTextColor(R.id.remote_text_21,
                        this.context.getResources().getColor(R.color.notification_black_disable));
                content.setInt(R.id.remote_image_21, "setImageResource",
                        R.drawable.btn_style_black_rotate_normal);
            }

            if (!this.hasFlash || !this.flashlightOn) {
                content.setTextColor(R.id.remote_text_22,
                        this.context.getResources().getColor(R.color.notification_black_disable));
                content.setInt(R.id.remote_image_22, "setImageResource",
                        R.drawable.btn_style_black_flashlight_normal);
            }
        }
    }

    /**
     * Applies the same off-only styling for Bluetooth, Wi-Fi and mobile data, plus one brightness
     * icon picked from the cached level. For example, 200 picks the full icon and 50 the dark one.
     */
    private void updateQuickSettingsRow(RemoteViews content) {
        if (this.whiteTheme) {
            if (!this.bluetoothEnabled) {
                content.setTextColor(R.id.remote_text_12,
                        this.context.getResources().getColor(R.color.notification_white_disable));
                content.setInt(R.id.remote_image_12, "setImageResource",
                        R.drawable.btn_style_white_bluetooth_normal);
            }

            if (!this.wifiEnabled) {
                content.setTextColor(R.id.remote_text_13,
                        this.context.getResources().getColor(R.color.notification_white_disable));
                content.setInt(R.id.remote_image_13, "setImageResource",
                        R.drawable.btn_style_white_wifi_normal);
            }

            if (!this.dataEnabled) {
                content.setTextColor(R.id.remote_text_14,
                        this.context.getResources().getColor(R.color.notification_white_disable));
                content.setInt(R.id.remote_image_14, "setImageResource",
                        R.drawable.btn_style_white_date_normal);
            }

            if (brightness == -100) {
                content.setInt(R.id.remote_image_15, "setImageResource",
                        R.drawable.btn_style_white_brightness_auto);
            } else if (brightness > 113) {
                content.setInt(R.id.remote_image_15, "setImageResource",
                        R.drawable.btn_style_white_brightness_100);
            } else if (brightness == 113) {
                content.setInt(R.id.remote_image_15, "setImageResource",
                        R.drawable.btn_style_white_brightness_50);
            } else {
                content.setInt(R.id.remote_image_15, "setImageResource",
                        R.drawable.btn_style_white_brightness_dark);
            }
        } else {
            if (!this.bluetoothEnabled) {
                content.setTextColor(R.id.remote_text_12,
                        this.context.getResources().getColor(R.color.notification_black_disable));
                content.setInt(R.id.remote_image_12, "setImageResource",
                        R.drawable.btn_style_black_bluetooth_normal);
            }

            if (!this.wifiEnabled) {
                content.setTextColor(R.id.remote_text_13,
                        this.context.getResources().getColor(R.color.notification_black_disable));
                content.setInt(R.id.remote_image_13, "setImageResource",
                        R.drawable.btn_style_black_wifi_normal);
            }

            if (!this.dataEnabled) {
                content.setTextColor(R.id.remote_text_14,
                        this.context.getResources().getColor(R.color.notification_black_disable));
                content.setInt(R.id.remote_image_14, "setImageResource",
                        R.drawable.btn_style_black_date_normal);
            }

            if (brightness == -100) {
                content.setInt(R.id.remote_image_15, "setImageResource",
                        R.drawable.btn_style_black_brightness_auto);
            } else if (brightness > 113) {
                content.setInt(R.id.remote_image_15, "setImageResource",
                        R.drawable.btn_style_black_brightness_100);
            } else if (brightness == 113) {
                content.setInt(R.id.remote_image_15, "setImageResource",
                        R.drawable.btn_style_black_brightness_50);
            } else {
                content.setInt(R.id.remote_image_15, "setImageResource",
                        R.drawable.btn_style_black_brightness_dark);
            }
        }
    }

    /**
     * The ringer button broadcasts action vibration to NotificationReceiver; the other four
     * buttons open activities built by IntentUtil or DialogActivity.
     */
    private void bindThirdRowClicks(RemoteViews content) {
        Intent intentBatteryMode = IntentUtil.getBatteryIntent();
        PendingIntent pendingIntentBatteryMode = PendingIntent.getActivity(this.context, 0,
                intentBatteryMode, 0);
        content.setOnClickPendingIntent(R.id.remote_31, pendingIntentBatteryMode);

        Intent intentVi = new Intent(this.context, NotificationReceiver.class);
        intentVi.setAction("vibration");
        // All broadcasts share request code 0, but their different actions make the intents
        // unequal, so each button still gets its own PendingIntent.
        PendingIntent pendingIntentVi = PendingIntent.getBroadcast(this.context, 0, intentVi, 0);
        content.setOnClickPendingIntent(R.id.remote_32, pendingIntentVi);

        Intent intentSc = new Intent(this.context, DialogActivity.class);
        PendingIntent pIntentSc = PendingIntent.getActivity(this.context, 0, intentSc, 0);
        content.setOnClickPendingIntent(R.id.remote_33, pIntentSc);

        Intent intentCall = IntentUtil.getCallIntent();
        PendingIntent pendingIntentCall = PendingIntent.getActivity(this.context, 0, intentCall, 0);
        content.setOnClickPendingIntent(R.id.remote_34, pendingIntentCall);

        Intent intentLauncher = IntentUtil.getLauncherIntent();
        PendingIntent pendingIntentLauncher = PendingIntent.getActivity(this.context, 0,
                intentLauncher, 0);
        content.setOnClickPendingIntent(R.id.remote_35, pendingIntentLauncher);
    }

    /**
     * Rotate and flash broadcast to NotificationReceiver. Message and phone are bound only when
     * IntentUtil returns an intent; otherwise those buttons get no click action. The last button
     * opens the system settings screen.
     */
    private void bindSecondRowClicks(RemoteViews content) {
        Intent intentRo = new Intent(this.context, NotificationReceiver.class);
        intentRo.setAction("rotate");
        PendingIntent pendingIntentRo = PendingIntent.getBroadcast(this.context, 0, intentRo, 0);
        content.setOnClickPendingIntent(R.id.remote_21, pendingIntentRo);

        Intent intentFla = new Intent(this.context, NotificationReceiver.class);
        intentFla.setAction("flash");
        PendingIntent pendingIntentFla = PendingIntent.getBroadcast(this.context, 0, intentFla, 0);
        content.setOnClickPendingIntent(R.id.remote_22, pendingIntentFla);

        Intent intentMsg = IntentUtil.getMessageIntent(this.context);
        if (intentMsg != null) {
            PendingIntent pendingIntentMsg = PendingIntent
                    .getActivity(this.context, 0, intentMsg, 0);
            content.setOnClickPendingIntent(R.id.remote_23, pendingIntentMsg);
        }
        Intent intentPhone = IntentUtil.getPhoneIntent(this.context);
        if (intentPhone != null) {
            PendingIntent pendingIntentPhone = PendingIntent
                    .getActivity(this.context, 0, intentPhone, 0);
            content.setOnClickPendingIntent(R.id.remote_24, pendingIntentPhone);
        }
        Intent intentSet = new Intent("android.settings.SETTINGS");
        PendingIntent pendingIntentSet = PendingIntent.getActivity(this.context, 0, intentSet, 0);
        content.setOnClickPendingIntent(R.id.remote_25, pendingIntentSet);
    }

    /**
     * The first button reopens MainActivity; the other four broadcast Bluetooth, Wi-Fi, data and
     * brightness actions.
     */
    private void bindFirstRowClicks(RemoteViews content) {
        Intent intentBoost = new Intent(this.context, MainActivity.class);
        PendingIntent pendingIntentBoost = PendingIntent
                .getActivity(this.context, 0, intentBoost, 0);
        content.setOnClickPendingIntent(R.id.remote_11, pendingIntentBoost);

        Intent intentBlt = new Intent(this.context, NotificationReceiver.class);
        intentBlt.setAction("blueTooth");
        PendingIntent pendingIntentBlt = PendingIntent.getBroadcast(this.context, 0, intentBlt, 0);
        content.setOnClickPendingIntent(R.id.remote_12, pendingIntentBlt);

        Intent intentWi = new Intent(this.context, NotificationReceiver.class);
        intentWi.setAction("wifi");
        PendingIntent pendingIntentWi = PendingIntent.getBroadcast(this.context, 0, intentWi, 0);
        content.setOnClickPendingIntent(R.id.remote_13, pendingIntentWi);

        Intent intentDa = new Intent(this.context, NotificationReceiver.class);
        intentDa.setAction("data");
        PendingIntent pendingIntentDa = PendingIntent.getBroadcast(this.context, 0, intentDa, 0);
        content.setOnClickPendingIntent(R.id.remote_14, pendingIntentDa);

        Intent intentBr = new Intent(this.context, NotificationReceiver.class);
        intentBr.setAction("bright");
        PendingIntent pendingIntentBr = PendingIntent.getBroadcast(this.context, 0, intentBr, 0);
        content.setOnClickPendingIntent(R.id.remote_15, pendingIntentBr);
    }

    /**
     * notifyForDescendants is true, so changes under the auto-rotate URI also reach
     * settingsObserver.
     */
    private void registerRotationObserver() {
        this.context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(
                        Settings.System.ACCELEROMETER_ROTATION
                ),
                true,
                settingsObserver);
    }

    /**
     * Reads the four persisted options, then snapshots the device states. Later changes aren't
     * picked up unless something updates these public fields.
     */
    private void loadSettings() {
        this.showing = isShowing();
        this.whiteTheme = isWhiteTheme();
        this.showSecond = isShowingSecond();
        this.showThird = isShowingThird();

        this.bluetoothEnabled = BluetoothState.isEnabled();
        this.wifiEnabled = Wifi.isWifiOn(this.context);
        this.dataEnabled = MobileData.isMobileDataEnabled(this.context);
        this.brightness = ScreenBrightness.getScreenBrightness(this.context);
        this.rotationEnabled = RotationState.isEnabled(this.context);
        this.hasFlash = Flashlight.hasFlash(this.context);
        this.flashlightOn = false;

        this.vibrationMode = Ringer.getRingerMode(this.context);
        int screenTimeout = ScreenTimeout.getScreenOffTimeout(this.context);

        // bucket the screen-off timeout by whole minutes
        int timeout = screenTimeout / 60000;
        // Integer division truncates. For example, 30000 gives 0 and level 0; 120000 gives 2 and
        // level 1; 299999 gives 4 and level 1; 300000 gives exactly 5 and level 2; 600000 gives 10
        // and level 3. Zero or negative timeouts land in level 0.
        if (timeout < 1) {
            this.screenTimeoutLevel = 0;
        } else if (timeout < 5) {
            this.screenTimeoutLevel = 1;
        } else if (timeout == 5) {
            this.screenTimeoutLevel = 2;
        } else {
            this.screenTimeoutLevel = 3;
        }
    }

    /**
     * A SecurityException is printed and swallowed so the notification update continues.
     */
    private void stopBatteryService() {
        Intent intent = new Intent(this.context, BatteryService.class);
        try {
            this.context.stopService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as stopBatteryService: a refused start is only logged.
     */
    private void startBatteryService() {
        Intent intent = new Intent(this.context, BatteryService.class);
        try {
            this.context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the posted notification by its id and stops the battery service, but leaves showing
     * unchanged, so a later showNotification posts it again.
     */
    public void cancelNotification() {
        this.notificationManager.cancel(16);

        stopBatteryService();
    }

    /**
     * Persists the flag under notificationStatus; call showNotification afterwards, since nothing
     * is redrawn here.
     */
    public void setShowing(boolean show) {
        this.showing = show;
        PreferenceStore.putBoolean(this.context, "notificationStatus", "showing", show);
    }

    /**
     * Does nothing while showing is false, and doesn't cancel an existing notification in that
     * case. Each call inflates new rows, so no styling from a previous post carries over.
     */
    public void showNotification() {

        if (this.showing) {
            RemoteViews parentView = new RemoteViews(this.packageName,
                    R.layout.remote_notification_container);

            //1.remove all rows
            parentView.removeAllViews(R.id.notification_container);

            //2.add first row to remote views
            RemoteViews viewFirst = this.whiteTheme ?
                    new RemoteViews(this.packageName, R.layout.remote_notification_white_01) :
                    new RemoteViews(this.packageName, R.layout.remote_notification_black_01);
            // Row one is always present. Its off-state colours are applied before its clicks are
            // bound, and then it is appended to the container.
            updateQuickSettingsRow(viewFirst);
            bindFirstRowClicks(viewFirst);
            parentView.addView(R.id.notification_container, viewFirst);

            // Rows are appended in order, so the second and third rows always appear below the
            // first.
            if (this.showSecond) {
                //3.add second row to remote views
                RemoteViews viewSecond = this.whiteTheme ?
                        new RemoteViews(this.packageName, R.layout.remote_notification_white_02) :
                        new RemoteViews(this.packageName, R.layout.remote_notification_black_02);
                updateToggleColorsRow(viewSecond);
                bindSecondRowClicks(viewSecond);
                parentView.addView(R.id.notification_container, viewSecond);
            }

            if (this.showThird) {
                //4.add third row to remote views
                RemoteViews viewThird = this.whiteTheme ?
                        new RemoteViews(this.packageName, R.layout.remote_notification_white_03) :
                        new RemoteViews(this.packageName, R.layout.remote_notification_black_03);
                updateVibrationRow(viewThird);
                bindThirdRowClicks(viewThird);
                parentView.addView(R.id.notification_container, viewThird);

                // The battery service runs only while the third row is shown; hiding the row stops
                // it on the next call.
                startBatteryService();
            } else {
                stopBatteryService();
            }

            //5.show notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // From Jelly Bean on, the rows form the expanded view and the collapsed view keeps
                // the builder's title and text; older versions replace the collapsed view instead.
                this.notification.bigContentView = parentView;
            } else {
                this.notification.contentView = parentView;
            }
            // Reposting with the same id replaces the earlier notification instead of adding
            // another.
            this.notificationManager.notify(16, this.notification);
        }
    }

    /**
     * Persisted under isWhite; takes effect on the next showNotification.
     */
    public void setWhiteTheme(boolean isWhite) {
        this.whiteTheme = isWhite;
        PreferenceStore.putBoolean(this.context, "notificationStatus", "isWhite", isWhite);
    }

    /**
     * Persisted under showSecond; visible only after showNotification runs again.
     */
    public void setShowSecond(boolean isShow) {
        this.showSecond = isShow;
        PreferenceStore.putBoolean(this.context, "notificationStatus", "showSecond", isShow);
    }

    /**
     * Reads the stored value, not the cached field. It defaults to false, so nothing shows until
     * setShowing(true) has been stored.
     */
    public boolean isShowing() {
        return PreferenceStore.getBoolean(this.context, "notificationStatus", "showing", false);
    }

    /**
     * Persisted under showThird; the next showNotification also starts or stops the battery
     * service to match.
     */
    public void setShowThird(boolean isShow) {
        this.showThird = isShow;
        PreferenceStore.putBoolean(this.context, "notificationStatus", "showThird", isShow);
    }

    /**
     * Defaults to true, so the white layouts are used when nothing is stored.
     */
    public boolean isWhiteTheme() {
        return PreferenceStore.getBoolean(this.context, "notificationStatus", "isWhite", true);
    }

    /**
     * Defaults to false, so only the first row shows when nothing is stored.
     */
    public boolean isShowingSecond() {
        return PreferenceStore.getBoolean(this.context, "notificationStatus", "showSecond", false);
    }

    /**
     * Defaults to false, which also keeps the battery service stopped on each showNotification
     * call.
     */
    public boolean isShowingThird() {
        return PreferenceStore.getBoolean(this.context, "notificationStatus", "showThird", false);
    }
}
