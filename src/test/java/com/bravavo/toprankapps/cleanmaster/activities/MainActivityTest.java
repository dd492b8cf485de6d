/*
 * Drives the home screen through two scenarios on the phone that setUpPhone builds before each
 * test and removeCard tears down. The first checks the dashboards, the start-up scans, the single
 * shortcut and the prompt, and that a relaunch with recent scan records starts no scan. The second
 * runs the rocket clean, then share, back, double back to exit, and a launch from the junk
 * reminder. Each scenario polls with runUntil, which advances the main looper and redraws both
 * dashboards until a condition holds. ShadowKills collects every stop request in call order in a
 * static list that setUpPhone empties.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.DocumentScanner;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.ilsalib.ilsautils.prefs.PreferenceStore;
import com.bravavo.ilsalib.resources.StringIds;
import com.bravavo.testing.ShadowProcessMemory;
import com.bravavo.testing.TestPhone;
import com.bravavo.toprankapps.cleanmaster.widgets.JunkSizeStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen on a card of 1000 blocks with 400 free (60% used), memory half free, a junk log,
 * an APK and a document on the card, and three running apps of which two are in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowKills.class)
public class MainActivityTest {
	/**
	 * Milliseconds in a day: 24 × 60 × 60 × 1000.
	 */
	private static final long DAY = 86400000L;
	private Application app;
	private File card;
	private File log;
	private File apk;
	private File doc;
	/**
	 * Total memory in bytes from the first line of /proc/meminfo; setFreeMemory sets free memory
	 * as a fraction of it, so the RAM dashboard's percentage is predictable.
	 */
	private long totalMem;

	/** Records every package whose background processes the app stops. */
	@Implements(ActivityManager.class)
	public static class ShadowKills extends ShadowProcessMemory {
		/**
		 * Static, so it outlives each activity; setUpPhone clears it, and the tests compare its
		 * order and size.
		 */
		static final List<String> killed = new ArrayList<String>();

		@Implementation
		protected void killBackgroundProcesses(String packageName) {
			// Records the call in order.
			killed.add(packageName);
		}
	}

	@Before
	public void setUpPhone() throws Exception {
		// Clears state that a previous test's scanners may have left.
		TestPhone.resetSingletons();
		ShadowKills.killed.clear();
		app = RuntimeEnvironment.getApplication();
		card = TestPhone.makeCard();
		// 1000 blocks with 400 free: 600 / 1000 = 60% used, the "60" the storage dashboard must
		// show.
		ShadowStatFs.registerStats(card, 1000, 400, 400);
		// The log (3000) and the APK (5000) make the 8000 bytes of junk; the document (100) is
		// never counted as junk.
		log = TestPhone.write(card, "notes/run.log", 3000);
		apk = TestPhone.write(card, "Download/game.apk", 5000);
		doc = TestPhone.write(card, "notes/plan.txt", 100);
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			// The first line reads like "MemTotal: <n> kB": the whitespace split puts the number
			// at index 1, and × 1024 turns kB into bytes.
			totalMem = Long.parseLong(reader.readLine().split("\\s+")[1]) * 1024;
		}
		// Half free gives the "50" on the RAM dashboard.
		setFreeMemory(totalMem / 2);
		ActivityManager am = app.getSystemService(ActivityManager.class);
		// The music and game processes carry 20000 and 30000, the memory figures whose sum the
		// celebration later reports as freed.
		shadowOf(am).setProcesses(Arrays.asList(TestPhone.process("com.example.phone", 1000, 100, 10000),
				TestPhone.process("com.example.music", 1001, 300, 20000),
				TestPhone.process("com.example.game", 1002, 400, 30000)));
	}

	@After
	public void removeCard() {
		TestPhone.deleteCard(card);
	}

	/**
	 * Free memory total / 2 reads "50"; total / 4 reads "75". The dashboard therefore shows the
	 * used share.
	 */
	private void setFreeMemory(long free) {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = totalMem;
		memory.availMem = free;
		shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
	}

	/** Runs the app's threads, the clock and the dashboards' frames until the condition holds. */
	private static void runUntil(MainActivity activity, BooleanSupplier condition) throws InterruptedException {
		// An off-screen 1000×1000 bitmap; drawing the dashboards into it each pass lets work done
		// during drawing move forward.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
		TestPhone.idleUntil(() -> {
			// Each pass advances the main clock by 50 ms, so posted delays elapse.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			activity.findViewById(R.id.main_dashboard_storage).draw(canvas);
			activity.findViewById(R.id.main_dashboard_ram).draw(canvas);
			return condition.getAsBoolean();
		});
	}

	/**
	 * The percentage label inside the given dashboard's layout.
	 */
	private static String text(MainActivity activity, int dashboard) {
		return ((TextView) activity.findViewById(dashboard).findViewById(R.id.dashboard_percentage)).getText().toString();
	}

	/**
	 * The last scan time of that kind, or 0 if none was recorded.
	 */
	private long scanTime(String kind) {
		return PreferenceStore.getLong(app, "scanRecord", kind, 0L);
	}

	/**
	 * Counts every INSTALL_SHORTCUT broadcast sent so far; the shadow keeps them across activity
	 * builds, so a count of 1 after a second launch means one shortcut in all.
	 */
	private int shortcutsMade() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()))
				count++;
		return count;
	}

	@Test
	public void startShowsDashboardsScansWhenOverdueMakesTheShortcutOnceAndPrompts() throws Exception {
		// No scan record exists yet, so both records being at least this time proves that
		// launching ran both scans.
		long before = System.currentTimeMillis();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(scanTime("junk") >= before && scanTime("doc") >= before);
		// Waits for 60% storage, 50% RAM, 8000 bytes of junk (3000 + 5000), the document listed,
		// and a dialog.
		runUntil(main, () -> text(main, R.id.main_dashboard_storage).equals("60")
				&& text(main, R.id.main_dashboard_ram).equals("50")
				&& JunkScanner.getTotalSize(app) == 8000
				&& DocumentScanner.getInstance(app).getFilePaths().contains(doc.getPath())
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		// the cloud fetch fails (closed port): the prompt with empty values, the review request
		assertEquals(app.getString(StringIds.review_content),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, shortcutsMade());

		// junk scanned 23 hours ago, documents two days ago: neither is due
		long junk = System.currentTimeMillis() - DAY + 3600000L;
		long docs = System.currentTimeMillis() - 2 * DAY;
		PreferenceStore.putLong(app, "scanRecord", "junk", junk);
		PreferenceStore.putLong(app, "scanRecord", "doc", docs);
		// Builds a second launch after the scan records were back-dated.
		Robolectric.buildActivity(MainActivity.class).setup();
		// The first launch stamped the current time when it scanned; unchanged values here mean
		// neither scan started.
		assertEquals(junk, scanTime("junk"));
		assertEquals(docs, scanTime("doc"));
		// Still 1: the second launch sent no shortcut.
		assertEquals(1, shortcutsMade());
	}

	@Test
	public void rocketStopsAppsCleansJunkCelebratesSharesAndComesBack() throws Exception {
		// With APK files excluded, junk is the 3000-byte log alone.
		PreferenceStore.putBoolean(app, "SettingJunkFilesActivity", "excludeApkToggle", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		runUntil(main, () -> JunkScanner.getTotalSize(app) == 3000 && JunkScanner.getJunkMap(app).size() == 2);

		// The rocket is the parent of the circle view.
		View rocket = (View) main.findViewById(R.id.main_circle).getParent();
		rocket.performClick();
		// Second tap while the first clean is still running.
		rocket.performClick();
		ViewGroup buttons = (ViewGroup) main.findViewById(R.id.celebrate_btn_layout);
		// Waits for the celebration buttons and for the log to be deleted.
		runUntil(main, () -> buttons.isShown() && !log.exists());
		// The excluded APK and the non-junk document survive.
		assertTrue(apk.exists() && doc.exists());
		String junk = AppUtils.formatSize(main, 3000);
		// (20000 + 30000) × 1024 = 51,200,000 bytes from the two background apps.
		String memory = AppUtils.formatSize(main, (20000 + 30000) * 1024L);
		assertEquals(junk, ((TextView) main.findViewById(R.id.celebrate_value1)).getText().toString());
		assertEquals(memory, ((TextView) main.findViewById(R.id.celebrate_value2)).getText().toString());
		// every app asked to stop once, the lifetime total counts the junk once: the second tap started nothing
		assertEquals(Arrays.asList("com.example.phone", "com.example.music", "com.example.game"), ShadowKills.killed);
		// 3000, not 6000: the junk was cleaned once.
		assertEquals(3000, JunkSizeStore.getTotalJunkSize(main));

		// The first button shares; with no app for ACTION_SEND it only toasts.
		buttons.getChildAt(0).performClick();
		assertEquals(main.getString(R.string.toast_no_app_can_share), ShadowToast.getTextOfLatestToast());
		ResolveInfo sharer = new ResolveInfo();
		sharer.activityInfo = new ActivityInfo();
		sharer.activityInfo.packageName = "com.example.chat";
		sharer.activityInfo.name = "Share";
		// Registers an app that handles plain-text ACTION_SEND, so the next share tap starts an
		// activity.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
		buttons.getChildAt(0).performClick();
		String shared = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains(junk) && shared.contains(memory));

		// A quarter free: the RAM dashboard must show "75" after going back.
		setFreeMemory(totalMem / 4);
		buttons.getChildAt(1).performClick();
		runUntil(main, () -> main.findViewById(R.id.dashboard).isShown() && text(main, R.id.main_dashboard_ram).equals("75"));

		// The first back only toasts; the second finishes.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exist), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());

		// the junk reminder's notification: no automatic scan though one is due, the rocket at once
		PreferenceStore.putLong(app, "scanRecord", "junk", 0L);
		// This action goes straight to the rocket, so the junk record stays 0 although a scan is
		// due.
		MainActivity fromNotification = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).setAction("fromScanJunkService")).setup().get();
		runUntil(fromNotification, () -> fromNotification.findViewById(R.id.celebrate_btn_layout).isShown());
		assertEquals(0L, scanTime("junk"));
		// Six: this launch asked the same three packages again.
		assertEquals(6, ShadowKills.killed.size());
	}
}
