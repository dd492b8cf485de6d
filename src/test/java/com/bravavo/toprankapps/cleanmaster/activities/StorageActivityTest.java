/*
 * Checks the storage screen on a 90%-full card with one app, photo, music file and document. First
 * the document and junk scans run, so the screen opens with their results. The test reads the dial
 * text, tab counts and junk line, and taps each tab to check the screen it opens. One-tap clean
 * deletes the junk file, starts the celebration and zeroes the line; a second tap toasts. After
 * opening a detail screen and changing the card and media, a restart must show the new figures.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.DocumentScanner;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.ilsalib.appmaster.ScanCallback;
import com.bravavo.testing.TestPhone;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorageActivityTest {

	/**
	 * Joins the texts of the given views, each followed by '|', so the result ends with a trailing
	 * '|'.
	 */
	private static String texts(StorageActivity activity, int... ids) {
		StringBuilder texts = new StringBuilder();
		for (int id : ids)
			texts.append(((TextView) activity.findViewById(id)).getText()).append('|');
		return texts.toString();
	}

	/** Taps the view and returns what it started: the screen's class, with the "music" extra if any. */
	private static String tap(StorageActivity activity, int id) {
		activity.findViewById(id).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The greedy regex keeps the text after the last dot, the simple class name, and appends "
		// true" or " false" when a "music" extra exists.
		return intent.getComponent().getClassName().replaceAll(".*\\.", "") + (intent.hasExtra("music") ? " " + intent.getBooleanExtra("music", false) : "");
	}

	@Test
	public void dialTabsAndJunkLineThenOneTapCleanAndCountsReloadAfterADetailScreen() throws Exception {
		TestPhone.resetSingletons();
		File card = TestPhone.makeCard();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// 1000 blocks with 100 free at 4096 bytes per block: 900 × 4096 used of 1000 × 4096,
			// 90% used, "almost full".
			ShadowStatFs.registerStats(card, 1000, 100, 100);
			PackageInfo game = new PackageInfo();
			game.packageName = "com.example.game";
			// With this app, the game makes "Apps: 2".
			shadowOf(context.getPackageManager()).installPackage(game);
			TestMedia media = TestMedia.register();
			media.add("images", "_data", "/DCIM/a.jpg");
			media.add("audio", "_data", "/Music/a.mp3");
			// A document scan now finds report.pdf, giving "Documents: 1".
			TestPhone.write(card, "report.pdf", 10);
			DocumentScanner.getInstance(context).startScan();
			TestPhone.idleUntil(() -> DocumentScanner.getInstance(context).getFilePaths().size() == 1);
			// Written after the document scan, so only the junk scan sees it; the clean must
			// delete it.
			File temp = TestPhone.write(card, "upload.temp", 50);
			// A one-slot array, because the callback can only write through an effectively final
			// reference.
			final boolean[] scanned = new boolean[1];
			JunkScanner.getInstance().startScan(context, false, new ScanCallback() {
				public void onSize(long size) {}
				public void onCount(int count) {}
				public void onPath(String path) {}
				public void onResult(Map<String, ArrayList<String>> map) {
					scanned[0] = true;
				}
			});
			TestPhone.idleUntil(() -> scanned[0]);
			// Whatever size the junk scan found, formatted the same way the screen formats it.
			String junk = AppUtils.formatSize(context, JunkScanner.getTotalSize(context));

			// 90% used; the user apps are this app and the game
			ActivityController<StorageActivity> controller = Robolectric.buildActivity(StorageActivity.class).setup();
			StorageActivity activity = controller.get();
			assertEquals(AppUtils.formatSize(context, 900 * 4096) + " / " + AppUtils.formatSize(context, 1000 * 4096)
					+ "|Storage is almost full|Apps: 2|Photos: 1|Music: 1|Documents: 1|" + junk + " of junk can be cleaned|",
					texts(activity, R.id.storage_status, R.id.storage_text, R.id.storage_tab_app, R.id.storage_tab_photo,
							R.id.storage_tab_music, R.id.storage_tab_doc, R.id.storage_junk_detail_text));
			// The music and document tabs open the same file screen, told apart by the music
			// extra.
			assertEquals("[AppManagerActivity, PhotoManagerActivity, FileManagerActivity true,"
					+ " FileManagerActivity false]", Arrays.asList(tap(activity, R.id.storage_tab_app),
							tap(activity, R.id.storage_tab_photo), tap(activity, R.id.storage_tab_music), tap(activity, R.id.storage_tab_doc)).toString());

			// The clean button is the second child of the junk row.
			View clean = ((ViewGroup) activity.findViewById(R.id.storage_junk_layout)).getChildAt(1);
			clean.performClick();
			TestPhone.idleUntil(() -> !temp.exists());
			Intent celebrate = shadowOf(activity).getNextStartedActivity();
			assertEquals(CelebrateActivity.class.getName(), celebrate.getComponent().getClassName());
			assertEquals(22, celebrate.getIntExtra("type", 0));
			// The celebration receives the cleaned junk size twice.
			assertEquals(Arrays.asList(junk, junk), celebrate.getStringArrayListExtra("data"));
			// The line now reports zero junk.
			assertEquals(AppUtils.formatSize(context, 0) + " of junk can be cleaned", texts(activity, R.id.storage_junk_detail_text).replace("|", ""));
			clean.performClick();
			// Nothing is left, so a second clean only toasts.
			assertEquals("There is no junk to clean", ShadowToast.getTextOfLatestToast());

			// Tapping the junk row itself opens the junk cleaner, a detail screen.
			assertEquals("JunkCleanActivity", tap(activity, R.id.storage_junk_layout));
			// 250 free blocks: 75% used, which reads "Storage is fine".
			ShadowStatFs.registerStats(card, 1000, 250, 250);
			media.add("images", "_data", "/DCIM/b.jpg");
			// Back from the detail screen, the restart must reload the dial text and counts:
			// "Photos: 2".
			controller.pause().stop().restart().start().resume();
			assertEquals("Storage is fine|Photos: 2|", texts(activity, R.id.storage_text, R.id.storage_tab_photo));
		} finally {
			TestPhone.deleteCard(card);
		}
	}
}
