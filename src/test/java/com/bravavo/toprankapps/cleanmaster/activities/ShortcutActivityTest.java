/*
 * Starts the shortcut screen with one screen app and one background app running. It checks that
 * the background app is stopped and the dialog names its memory. It then checks that the screen
 * closes by itself 2.4 seconds later, or at once through the dialog's button. The start helper
 * waits until the dialog field is set, because the dialog appears only after the app's own work
 * runs.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.testing.ShadowProcessMemory;
import com.bravavo.testing.TestPhone;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

/** Job 15: the home-screen shortcut stops background apps, shows the memory freed and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class ShortcutActivityTest {

	@Test
	public void stopsBackgroundAppsShowsTheFreedSizeAndClosesAfterTheDelayOrOnTheButton() throws Exception {
		TestPhone.resetSingletons();
		Context context = RuntimeEnvironment.getApplication();
		ShadowActivityManager am = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		// Only the music process's 20000 kB appears in the dialog; the screen process's 90000 does
		// not.
		am.setProcesses(Arrays.asList(TestPhone.process("com.example.screen", 1000, 200, 90000),
				TestPhone.process("com.example.music", 1001, 300, 20000)));
		// The expected title formats 20000 × 1024 = 20,480,000 bytes.
		String shown = context.getString(R.string.activity_shortcut_dialog_title, AppUtils.formatSize(context, 20000 * 1024L));

		// left alone: closes itself 2.4 s after the dialog shows
		Intent fromIcon = new Intent();
		// Source bounds like those a launcher sets; the second run starts with none.
		fromIcon.setSourceBounds(new Rect(100, 200, 200, 300));
		ShortcutActivity activity = start(fromIcon);
		// The music package is the one reported as stopped.
		assertEquals("com.example.music", am.getBackgroundPackage());
		assertEquals(shown, ((TextView) activity.dialog.findViewById(R.id.dialog_shortcut_title)).getText().toString());
		assertFalse(activity.isFinishing());
		// Advances the main clock 2400 ms, reaching the delay that closes the screen.
		ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
		assertTrue(activity.isFinishing());
		assertFalse(activity.dialog.isShowing());

		// the dialog's button closes it at once
		activity = start(new Intent());
		activity.dialog.findViewById(R.id.dialog_shortcut_btn).performClick();
		assertTrue(activity.isFinishing());
		assertFalse(activity.dialog.isShowing());
	}

	/**
	 * Returns once the dialog exists, so callers can read it.
	 */
	private static ShortcutActivity start(Intent intent) throws Exception {
		ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class, intent).setup().get();
		TestPhone.idleUntil(() -> activity.dialog != null);
		return activity;
	}
}
