/*
 * Builds SettingNotificationActivity, switches on ongoing notification 16, and adds rows and a
 * black style through its settings. Each button is pressed as a NotificationReceiver broadcast
 * named by its action, and the main looper is drained after every send. Every check re-inflates
 * the notification's bigContentView and reads an ImageView's drawable resource id or a text. The
 * test then starts BatteryService from the recorded start request, sends battery and ringer
 * broadcasts, and changes the rotation setting directly. DialogActivity sets the screen-off
 * timeout, and switching the toggle off removes the notification.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.device.ScreenBrightness;
import com.bravavo.testing.TestPhone;
import com.bravavo.toprankapps.cleanmaster.activities.DialogActivity;
import com.bravavo.toprankapps.cleanmaster.activities.SettingNotificationActivity;
import com.bravavo.toprankapps.cleanmaster.receivers.NotificationReceiver;
import com.bravavo.toprankapps.cleanmaster.services.BatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ongoing notification: its settings post, fill and restyle it; each button's broadcast
 * switches the device and its icon; battery, system broadcasts and the rotation setting redraw it;
 * the timeout dialog sets the screen-off timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class OngoingNotificationTest {
	/**
	 * The application and notification manager are shared by press, shown and icon.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void settingsPostTheNotificationItsButtonsSwitchTheDeviceAndRedrawIt() throws Exception {
		TestPhone.resetSingletons();
		ContentResolver settings = app.getContentResolver();
		// Reports a camera flash to the shadow package manager before the flash button is pressed.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Starting states for the cycles below: wifi off, ringer normal, brightness automatic.
		wifi.setWifiEnabled(false);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

		SettingNotificationActivity activity = Robolectric.buildActivity(SettingNotificationActivity.class).setup().get();
		// No notification 16 exists until the toggle is switched on.
		assertNull(shadowOf(manager).getNotification(16));
		activity.findViewById(R.id.notification_toggle).performClick();
		// One row of buttons at first; the two checks add rows, giving three.
		assertEquals(1, shown().getChildCount());
		assertEquals(R.drawable.btn_style_white_wifi_normal, icon(R.id.remote_image_13));
		activity.findViewById(R.id.notification_check02).performClick();
		activity.findViewById(R.id.notification_check03).performClick();
		assertEquals(3, shown().getChildCount());
		// By now a start request for BatteryService has been recorded; its intent is used to
		// create the service later.
		Intent battery = shadowOf(app).getNextStartedService();
		assertEquals(BatteryService.class.getName(), battery.getComponent().getClassName());
		activity.findViewById(R.id.notification_style_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_check_black).performClick();
		// The black style dialog changes which drawable set the buttons use.
		assertEquals(R.drawable.btn_style_black_wifi_normal, icon(R.id.remote_image_13));

		press("wifi");
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.btn_style_black_wifi_on, icon(R.id.remote_image_13));
		press("blueTooth");
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.btn_style_black_bluetooth_on, icon(R.id.remote_image_12));
		// this platform has no call that switches mobile data: the icon keeps the real state
		press("data");
		assertEquals(R.drawable.btn_style_black_date_normal, icon(R.id.remote_image_14));
		// brightness cycles from automatic through dark, half and full back to automatic
		int[] levels = { 30, 113, 225, -100 };
		int[] icons = { R.drawable.btn_style_black_brightness_dark, R.drawable.btn_style_black_brightness_50,
				R.drawable.btn_style_black_brightness_100, R.drawable.btn_style_black_brightness_auto };
		for (int i = 0; i < levels.length; i++) {
			press("bright");
			assertEquals(levels[i], ScreenBrightness.getScreenBrightness(app));
			assertEquals(icons[i], icon(R.id.remote_image_15));
		}
		press("rotate");
		assertEquals(1, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
		assertEquals(R.drawable.btn_style_black_rotate_on, icon(R.id.remote_image_21));
		press("flash");
		assertEquals(R.drawable.btn_style_black_flashlight_on, icon(R.id.remote_image_22));
		// the ringer cycles normal -> silent -> vibrate -> normal
		press("vibration");
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(R.drawable.btn_style_black_silent, icon(R.id.remote_image_32));
		press("vibration");
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals(R.drawable.btn_style_black_vibration, icon(R.id.remote_image_32));

		// The service is created from the recorded intent; level 45 of scale 50 shows as 90%.
		Robolectric.buildService(BatteryService.class, battery).create();
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 50));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("90%", ((TextView) shown().findViewById(R.id.remote_text_31)).getText().toString());

		// a change made elsewhere is read again on the system's broadcast
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.btn_style_black_vibration_ringtone, icon(R.id.remote_image_32));

		// The setting is written directly and no broadcast is sent; idling the looper is enough
		// for the icon to change.
		Settings.System.putInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.btn_style_black_rotate_normal, icon(R.id.remote_image_21));

		// Option 1 sets the screen-off timeout to 60000 ms and finishes the dialog activity.
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
		((ListView) dialog.findViewById(R.id.dialog_activity_list_view)).performItemClick(null, 1, 1);
		assertEquals(60000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
		assertTrue(dialog.isFinishing());

		// Switching the toggle off removes notification 16.
		activity.findViewById(R.id.notification_toggle).performClick();
		assertNull(shadowOf(manager).getNotification(16));
	}

	private void press(String action) {
		// An explicit broadcast to NotificationReceiver with the button's action, then the main
		// looper is drained so it is handled.
		app.sendBroadcast(new Intent(app, NotificationReceiver.class).setAction(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewGroup shown() {
		Notification notification = shadowOf(manager).getNotification(16);
		// Inflates bigContentView into a new FrameLayout parent on each call, so the views reflect
		// the latest posted notification.
		return (ViewGroup) notification.bigContentView.apply(app, new FrameLayout(app));
	}

	private int icon(int id) {
		// getCreatedFromResId gives the resource id the button's drawable was loaded from.
		return shadowOf(((ImageView) shown().findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
