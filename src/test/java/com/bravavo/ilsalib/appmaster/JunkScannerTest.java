/*
 * Checks that JunkScanner groups the junk files it finds on a test card by type and sums their
 * sizes, and that startClean deletes them, keeping APKs when passed true. A second test checks
 * that a scanner stopped with stopScan(true) still reports its next scan.
 */
package com.bravavo.ilsalib.appmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravavo.testing.TestPhone;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JunkScannerTest {
	private Context context;
	private File card;

	@Before
	public void setUp() throws Exception {
		TestPhone.resetSingletons();
		context = RuntimeEnvironment.getApplication();
		card = TestPhone.makeCard();
	}

	@After
	public void tearDown() {
		TestPhone.deleteCard(card);
	}

	/** Junk types found on this test's card, each with its paths there. */
	private Map<String, ArrayList<String>> junkOnCard(Map<String, ArrayList<String>> map) {
		// A TreeMap sorts the keys, so toString() gives one fixed order for the comparison below.
		Map<String, ArrayList<String>> mine = new TreeMap<String, ArrayList<String>>();
		for (Map.Entry<String, ArrayList<String>> entry : map.entrySet())
			for (String path : entry.getValue())
				if (path.startsWith(card.getPath())) {
					if (!mine.containsKey(entry.getKey()))
						mine.put(entry.getKey(), new ArrayList<String>());
					mine.get(entry.getKey()).add(path.substring(card.getPath().length() + 1));
				}
		return mine;
	}

	@Test
	public void scanGroupsAndSizesJunkThenCleanDeletesItKeepingApksWhenAsked() throws Exception {
		// The junk entry expected here is the cache folder, not img.bin, hence getParentFile().
		File appCache = TestPhone.write(card, "Android/data/com.example.game/cache/img.bin", 100).getParentFile();
		File temp = TestPhone.write(card, "upload.temp", 50);
		File log = TestPhone.write(card, "app.log", 30);
		File cache = TestPhone.write(card, "thumbcache.db", 40);
		File apk = TestPhone.write(card, "Download/game.apk", 200);
		File login = TestPhone.write(card, "notes/login.txt", 10);

		// A one-slot array lets the callback, an inner class, hand its map back to the test.
		final Map<String, ArrayList<String>>[] result = new Map[1];
		JunkScanner.getInstance().startScan(context, false, new ScanCallback() {
			public void onSize(long size) {}
			public void onCount(int count) {}
			public void onPath(String path) {}
			public void onResult(Map<String, ArrayList<String>> map) {
				result[0] = map;
			}
		});
		TestPhone.idleUntil(() -> result[0] != null);

		// The app cache is keyed by package name, the APK by its file name, and the rest by type:
		// cache, log and temp.
		assertEquals("{cache=[thumbcache.db], com.example.game=[Android/data/com.example.game/cache],"
				+ " game.apk=[Download/game.apk], log=[app.log], temp=[upload.temp]}", junkOnCard(result[0]).toString());
		// Expected minimum: the folder's own length plus 100 + 50 + 30 + 40 + 200 = 420 bytes of
		// files; >= allows for junk found off the card.
		long expected = appCache.length() + 100 + 50 + 30 + 40 + 200;
		assertTrue(JunkScanner.getTotalSize(context) >= expected);

		JunkScanner.startClean(context, true);
		// The test waits for the deletions and for the stored map to shrink to one card entry
		// instead of checking right after startClean.
		TestPhone.idleUntil(() -> !temp.exists());
		TestPhone.idleUntil(() -> junkOnCard(JunkScanner.getJunkMap(context)).size() == 1);
		assertFalse(appCache.exists() || log.exists() || cache.exists());
		assertTrue(apk.exists() && login.exists());
		assertEquals("{game.apk=[Download/game.apk]}", junkOnCard(JunkScanner.getJunkMap(context)).toString());

		// With false, the APK is deleted too, leaving no card entries.
		JunkScanner.startClean(context, false);
		TestPhone.idleUntil(() -> junkOnCard(JunkScanner.getJunkMap(context)).isEmpty());
		assertFalse(apk.exists());
	}

	@Test
	public void aScannerStoppedWithTheFlagReportsItsNextScan() throws Exception {
		TestPhone.write(card, "app.log", 30);
		final int[] results = new int[1];
		ScanCallback callback = new ScanCallback() {
			public void onSize(long size) {}
			public void onCount(int count) {}
			public void onPath(String path) {}
			public void onResult(Map<String, ArrayList<String>> map) {
				results[0]++;
			}
		};
		JunkScanner scanner = JunkScanner.getInstance();
		scanner.startScan(context, false, callback);
		TestPhone.idleUntil(() -> results[0] == 1);
		// Stopped between the two scans; the second scan must still call onResult, bringing the
		// count to 2.
		scanner.stopScan(true);
		scanner.startScan(context, false, callback);
		TestPhone.idleUntil(() -> results[0] == 2);
	}
}
