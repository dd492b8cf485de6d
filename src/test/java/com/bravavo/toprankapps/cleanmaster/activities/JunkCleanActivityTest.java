/*
 * Drives JunkCleanActivity's scan, list and clean steps. setUp reports system cache for the app's
 * own package. scan creates the screen, waits for the cache group to finish scanning, then makes
 * it visible. listed writes every group and row as text, so whole lists compare at once. The tests
 * cover a full clean with row animations, a one-row clean through the row dialog, and a partial
 * clean. They check JunkScanner's total and JunkSizeStore's stored total after each clean.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannedString;
import android.view.View;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.testing.TestPhone;
import com.bravavo.toprankapps.cleanmaster.appmove.ApkTabTest;
import com.bravavo.toprankapps.cleanmaster.model.Junk;
import com.bravavo.toprankapps.cleanmaster.widgets.JunkSizeStore;
import com.bravavo.toprankapps.cleanmaster.widgets.ListAnimationUtils;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The junk clean screen on a card of the test's own, with 700 KB of system cache (over the
 * 600 KB floor) reported for the one installed app.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {
	/**
	 * 700 × 1024 = 716,800 bytes.
	 */
	private static final long SYSTEM_CACHE = 700 * 1024;
	private Context context;
	private File card;
	private JunkCleanActivity activity;

	@Before
	public void setUp() throws Exception {
		TestPhone.resetSingletons();
		context = RuntimeEnvironment.getApplication();
		card = TestPhone.makeCard();
		PackageManager pm = context.getPackageManager();
		PackageStats stats = new PackageStats(context.getPackageName());
		stats.cacheSize = SYSTEM_CACHE;
		// Attaches the cache size to the app's own installed package, so the scan finds system
		// cache to list.
		shadowOf(pm).addPackage(pm.getPackageInfo(context.getPackageName(), 0), stats);
	}

	@After
	public void tearDown() {
		TestPhone.deleteCard(card);
	}

	/** Opens the screen, waits for the scan to be listed and shows the screen. */
	private TextView scan() throws Exception {
		// Only created at first, so the button can be read while scanning, when it says "Stop".
		ActivityController<JunkCleanActivity> controller = Robolectric.buildActivity(JunkCleanActivity.class).create();
		activity = controller.get();
		TextView button = activity.findViewById(R.id.bottom_flow_button);
		assertEquals("Stop", button.getText().toString());
		TestPhone.idleUntil(() -> !activity.groups.get(0).isScanning());
		// Started, resumed and made visible only after the scan, so the views get a size for
		// drawing and animation.
		controller.start().resume().visible();
		return button;
	}

	/** Idles and draws the screen (which runs its animations) until the condition holds. */
	private void drawUntil(BooleanSupplier condition) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// The bitmap only needs to exist: drawing into it is what moves the animations on.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		TestPhone.idleUntil(() -> {
			screen.draw(new Canvas(picture));
			return condition.getAsBoolean();
		});
	}

	/**
	 * Each group becomes "title size:" followed by " [row size]" for each row and a newline. Sizes
	 * are raw byte counts.
	 */
	private String listed() {
		StringBuilder out = new StringBuilder();
		for (int g = 0; g < activity.groups.size(); g++) {
			out.append(activity.groups.get(g).getTitle()).append(' ').append(activity.groups.get(g).getSize()).append(':');
			for (Junk junk : activity.junkChildren.get(g))
				out.append(" [").append(junk.getTitle()).append(' ').append(junk.getSize()).append(']');
			out.append('\n');
		}
		return out.toString();
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void scansListsCleansEveryRowAndCelebrates() throws Exception {
		// junk[0] is the cache folder, not img.bin. The APK helper builds one labelled Game,
		// listed at 200 bytes.
		File[] junk = { TestPhone.write(card, "Android/data/com.example.game/cache/img.bin", 100).getParentFile(),
				TestPhone.write(card, "thumbcache.db", 40), TestPhone.write(card, "app.log", 30),
				TestPhone.write(card, "upload.temp", 50), ApkTabTest.apk(card, "game.apk", new SpannedString("Game"), 200, 0) };
		TextView button = scan();
		// The Unknown row counts the folder's own length plus the 100-byte file inside it.
		long appCache = junk[0].length() + 100;
		// The APK's 200 bytes are the only part outside the cache group, hence total − 200 for
		// that group.
		long total = SYSTEM_CACHE + appCache + 40 + 30 + 50 + 200;
		assertEquals("Cache junk " + (total - 200) + ": [System cache " + SYSTEM_CACHE + "] [Unknown " + appCache
				+ "] [Shared cache 40] [Log files 30] [Temporary files 50]\nAPK files 200: [Game 200]\n", listed());
		assertEquals("Clean junk " + AppUtils.formatSize(context, total), button.getText().toString());

		button.performClick();
		// One idle lets the click set up the slide animations before they are counted.
		shadowOf(activity.getMainLooper()).idle();
		int sliding = 0;
		for (int i = 0; i < activity.junkListView.getChildCount(); i++)
			if (activity.junkListView.getChildAt(i).getAnimation() != null)
				sliding++;
		// Five cache rows plus the APK row make six.
		assertEquals("every row slides out, the APK row too", 6, sliding);
		drawUntil(() -> activity.isFinishing());
		// Files may still be deleted after the screen finishes, so the test waits for them
		// separately.
		TestPhone.idleUntil(() -> Arrays.stream(junk).noneMatch(File::exists));

		Intent celebrate = shadowOf(activity).getNextStartedActivity();
		assertEquals(CelebrateActivity.class.getName(), celebrate.getComponent().getClassName());
		assertEquals(22, celebrate.getIntExtra("type", 0));
		// Both data entries carry the same formatted total.
		assertEquals(Arrays.asList(AppUtils.formatSize(context, total), AppUtils.formatSize(context, total)),
				celebrate.getStringArrayListExtra("data"));
	}

	@Test
	public void rowDialogCleansOneItemOffScreen() throws Exception {
		TestPhone.write(card, "app.log", 30);
		TestPhone.write(card, "upload.temp", 50);
		File apk = TestPhone.write(card, "Download/game.apk", 200);
		TextView button = scan();
		assertNull("the APK row is below the screen",
				ListAnimationUtils.getAnimatedGroupChildView(activity, activity.junkListView, 1, 0));

		// Group 1, child 0 is the APK row.
		activity.showItemDialog(1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clean).performClick();
		// Waits for the file to go and for the scanner's total to fall to 30 + 50 = 80.
		TestPhone.idleUntil(() -> !apk.exists() && JunkScanner.getTotalSize(context) <= 80);

		assertEquals("Cache junk " + (SYSTEM_CACHE + 80) + ": [System cache " + SYSTEM_CACHE
				+ "] [Log files 30] [Temporary files 50]\nAPK files 0:\n", listed());
		assertEquals("Clean junk " + AppUtils.formatSize(context, SYSTEM_CACHE + 80), button.getText().toString());
		// JunkScanner's total leaves out the system cache. JunkSizeStore holds the 200 bytes
		// cleaned here.
		assertEquals(80, JunkScanner.getTotalSize(context));
		assertEquals(200, JunkSizeStore.getTotalJunkSize(context));
	}

	@Test
	public void partialCleanTakesOnlyTheCleanedFilesOffTheStoredJunkTotal() throws Exception {
		TestPhone.write(card, "app.log", 30);
		TestPhone.write(card, "upload.temp", 50);
		TestPhone.write(card, "Download/game.apk", 200);
		TextView button = scan();
		// 30 + 50 + 200 = 280, again without the system cache.
		assertEquals(280, JunkScanner.getTotalSize(context));
		// Child 2 of the cache group is the 50-byte temporary file, so it is kept.
		activity.junkChildren.get(0).get(2).setChecked(false);

		button.performClick();
		// Waits until the APK group is empty and only the kept 50 bytes remain in the scanner.
		drawUntil(() -> activity.groups.get(1).getSize() == 0 && JunkScanner.getTotalSize(context) <= 50);

		assertEquals("Cache junk 50: [Temporary files 50]\nAPK files 0:\n", listed());
		// With a row left, the screen stays open.
		assertFalse(activity.isFinishing());
		assertEquals(50, JunkScanner.getTotalSize(context));
		// The stored total equals what was cleaned: the system cache, the 30-byte log and the
		// 200-byte APK.
		assertEquals(SYSTEM_CACHE + 30 + 200, JunkSizeStore.getTotalJunkSize(context));
	}
}
