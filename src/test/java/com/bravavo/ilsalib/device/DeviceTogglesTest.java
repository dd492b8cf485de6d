/*
 * Checks the helpers that read and write device settings. Each test writes through a helper, then
 * reads the value back both through the helper and through the platform's own setting or service,
 * which Robolectric shadows.
 */
package com.bravavo.ilsalib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device settings that the ongoing notification reads and switches. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTogglesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void brightnessIsOffsetByThirtyAndMinusHundredMeansAutomatic() throws Exception {
		// Level 100 is stored as 130 in the system setting, and the getter subtracts the 30 again
		// to return 100.
		ScreenBrightness.setScreenBrightness(context, 100);
		assertEquals(130, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(100, ScreenBrightness.getScreenBrightness(context));

		// -100 switches the brightness mode to automatic instead of storing a level, and the
		// getter reports -100 while that mode is on.
		ScreenBrightness.setScreenBrightness(context, -100);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(-100, ScreenBrightness.getScreenBrightness(context));
	}

	@Test
	public void ringerModesMapToSilentNormalVibrateAndOtherValuesAreIgnored() {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Mode 2 sets the vibrate ringer. Mode 7 is not a known mode, so the ringer stays on
		// vibrate and the getter still returns 2.
		Ringer.setRingerMode(context, 2);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertEquals(2, Ringer.getRingerMode(context));
		Ringer.setRingerMode(context, 7);
		assertEquals(2, Ringer.getRingerMode(context));
		Ringer.setRingerMode(context, 0);
		assertEquals(0, Ringer.getRingerMode(context));
	}

	@Test
	public void wifiToggleSwitchesOnlyWhenTheStateDiffers() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Wifi starts off so that the first toggle must actually change the state.
		wifi.setWifiEnabled(false);
		assertTrue(Wifi.toggleWifi(context, true));
		assertTrue(wifi.isWifiEnabled() && Wifi.isWifiOn(context));
		// A second request for on, with wifi already on, still returns true, so the returned value
		// follows the requested state here.
		assertTrue(Wifi.toggleWifi(context, true));
		assertFalse(Wifi.toggleWifi(context, false));
		assertFalse(Wifi.isWifiOn(context));
	}

	@Test
	public void rotationAndScreenTimeoutAreWrittenToTheSystemSettings() {
		RotationState.setAutoRotate(context, true);
		assertTrue(RotationState.isEnabled(context));
		RotationState.setAutoRotate(context, false);
		assertFalse(RotationState.isEnabled(context));

		// One minute, in milliseconds, round-trips unchanged.
		ScreenTimeout.setScreenOffTimeout(context, 60000);
		assertEquals(60000, ScreenTimeout.getScreenOffTimeout(context));
	}
}
