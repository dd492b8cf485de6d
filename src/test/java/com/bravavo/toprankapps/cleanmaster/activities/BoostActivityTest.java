/*
 * Takes BoostActivity through listing, unticking, a row dialog, a manual boost and an auto boost.
 * One ActivityManager shadow serves both activities. Three processes are registered, and
 * ShadowProcessMemory reports their memory. Only the two with importance 300 and 400 are listed,
 * since the button totals 50000 KB, which is 20000 + 30000. The shadow's getBackgroundPackage
 * tells which package was stopped last. The celebration intent must carry the freed size and a
 * temperature.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.testing.ShadowProcessMemory;
import com.bravavo.testing.TestPhone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the boost screen lists the background apps, stops the ticked ones and celebrates. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class BoostActivityTest {

	/**
	 * Waits for group 0 to hold its two rows, or for the activity to finish, so the same helper
	 * can also start the auto-boost screen, which may finish on its own.
	 */
	private static BoostActivity start(Intent intent) throws Exception {
		BoostActivity activity = Robolectric.buildActivity(BoostActivity.class, intent).setup().get();
		TestPhone.idleUntil(() -> activity.childItems.get(0).size() == 2 || activity.isFinishing());
		return activity;
	}

	@Test
	public void listsBackgroundAppsStopsTheTickedOnesAndCelebratesByHandOrByItself() throws Exception {
		TestPhone.resetSingletons();
		Context context = RuntimeEnvironment.getApplication();
		ShadowActivityManager am = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		// Importance 200, 300 and 400, with 90000, 20000 and 30000 KB. The 200 process is left off
		// the list.
		am.setProcesses(Arrays.asList(TestPhone.process("com.example.screen", 1000, 200, 90000),
				TestPhone.process("com.example.music", 1001, 300, 20000),
				TestPhone.process("com.example.game", 1002, 400, 30000)));
		BoostActivity activity = start(new Intent());
		TextView button = activity.findViewById(R.id.bottom_flow_button);
		// The list fills in asynchronously, so the test waits for the label to show the 50000 KB
		// total, converted to bytes.
		TestPhone.idleUntil(() -> button.getText().toString().equals(
				activity.getString(R.string.activity_boost_flow_btn_boost) + " " + AppUtils.formatSize(activity, 50000 * 1024L)));

		// untick the rows: the total follows, and with nothing ticked Boost only toasts
		tick(activity, 2);
		// Row 2 is the music app, the first child, so unticking it leaves only the game's 30000
		// KB. Unticking row 3 then drops the size from the label.
		assertEquals(activity.getString(R.string.activity_boost_flow_btn_boost) + " " + AppUtils.formatSize(activity, 30000 * 1024L),
				button.getText().toString());
		tick(activity, 3);
		assertEquals(activity.getString(R.string.activity_boost_flow_btn_boost), button.getText().toString());
		button.performClick();
		assertEquals(activity.getString(R.string.toast_select_first), ShadowToast.getTextOfLatestToast());

		// a row's dialog: system details, then stop that app
		new BoostChildClickListener(activity).onChildClick(activity.listView, null, 0, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_stop_btn).performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.example.music", details.getDataString());
		new BoostChildClickListener(activity).onChildClick(activity.listView, null, 0, 0, 0);
		// The clean button stops the music app, and the list shrinks to the game alone.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clean).performClick();
		assertEquals("com.example.music", am.getBackgroundPackage());
		TestPhone.idleUntil(() -> activity.childItems.get(0).size() == 1);

		// tick the game and boost: it is stopped and the celebration shows the memory freed
		tick(activity, 2);
		// With music gone, row 2 is the game, ticked again above. Boost stops it, then the screen
		// finishes and starts the celebration with 30000 KB freed.
		button.performClick();
		TestPhone.idleUntil(activity::isFinishing);
		assertEquals("com.example.game", am.getBackgroundPackage());
		assertCelebration(shadowOf(activity).getNextStartedActivity(), 30000 * 1024L);

		// auto boost: every background app is stopped without a tap
		BoostActivity auto = start(new Intent().putExtra("autoBoost", true));
		// Moves the main looper's clock on by 800 ms, so work the screen posted with a delay comes
		// due.
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		TestPhone.idleUntil(auto::isFinishing);
		assertEquals("com.example.game", am.getBackgroundPackage());
		assertCelebration(shadowOf(auto).getNextStartedActivity(), 50000 * 1024L);
	}

	/** Clicks the check box of the list's row at this position (header and group come first), then lets it redraw. */
	private static void tick(BoostActivity activity, int row) {
		// getChildAt counts the laid-out rows, so the positions hold only while every row fits on
		// screen.
		activity.listView.getChildAt(row).findViewById(R.id.junk_child_checkbox).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The celebration must open CelebrateActivity with type 33. Its first data entry is the freed
	 * size, formatted. The second is a whole number not starting with 0, followed by °C.
	 */
	private static void assertCelebration(Intent intent, long freed) {
		assertEquals(CelebrateActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(33, intent.getIntExtra("type", 0));
		ArrayList<String> data = intent.getStringArrayListExtra("data");
		assertEquals(AppUtils.formatSize(RuntimeEnvironment.getApplication(), freed), data.get(0));
		assertTrue(data.get(1), data.get(1).matches("[1-9]\\d*°C"));
	}
}
