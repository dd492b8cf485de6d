package com.bravavo.toprankapps.cleanmaster.appmove;

import static com.bravavo.toprankapps.cleanmaster.appmove.UninstallTabTest.clickRow;
import static com.bravavo.toprankapps.cleanmaster.appmove.UninstallTabTest.row;
import static com.bravavo.toprankapps.cleanmaster.appmove.UninstallTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.SpannedString;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.ilsalib.appmaster.ScanCallback;
import com.bravavo.testing.TestPhone;
import com.bravavo.toprankapps.cleanmaster.activities.AppManagerActivity;
import com.bravavo.toprankapps.cleanmaster.widgets.JunkSizeStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * APK tab: the .apk files a junk scan of the test's card found, grouped installed / not installed,
 * sorted; ticked files cleaned after the confirm, a row's dialog installs or cleans one file; the
 * cleaned files leave the stored junk and join the lifetime total; none left shows the empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkTabTest {

	/**
	 * An .apk file on the card, modified at the given second, that the package manager reads as a
	 * package; its label may be styled text.
	 */
	public static File apk(File card, String name, CharSequence label, int bytes, int modified) throws Exception {
		File file = TestPhone.write(card, "Download/" + name, bytes);
		// Converts seconds to milliseconds. The tab's default and time sorts go by these times.
		file.setLastModified(modified * 1000L);
		PackageInfo info = new PackageInfo();
		// The package name comes from the label, so "Mail" gives com.example.mail, matching the
		// app installed in the test.
		info.packageName = "com.example." + label.toString().toLowerCase();
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		// Keyed by path, so only this file reads as a package.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
		return file;
	}

	@Test
	public void apkFilesGroupedSortedCleanedAndInstalled() throws Exception {
		TestPhone.resetSingletons();
		Context context = RuntimeEnvironment.getApplication();
		File card = TestPhone.makeCard();
		try {
			// Sizes 400 + 100 + 300 + 200 = 1000, the junk total checked below. Times are 4000,
			// 3000, 2000 and 1000 s.
			File mail = apk(card, "mail.apk", "Mail", 400, 4000);
			// A styled label must still show and sort as "Zip".
			File zip = apk(card, "zip.apk", new SpannedString("Zip"), 100, 3000);
			File old = apk(card, "old.apk", "Old", 300, 2000);
			File fresh = apk(card, "new.apk", "New", 200, 1000);
			// This is the same package as mail.apk, which puts Mail in the Installed group.
			UninstallTabTest.install("com.example.mail", "Mail", 1000, 100, 0);
			final Map<?, ?>[] scanned = new Map[1];
			JunkScanner.getInstance().startScan(context, false, new ScanCallback() {
				public void onSize(long size) {}
				public void onCount(int count) {}
				public void onPath(String path) {}
				public void onResult(Map<String, ArrayList<String>> map) {
					scanned[0] = map;
				}
			});
			TestPhone.idleUntil(() -> scanned[0] != null);
			assertEquals(1000, JunkScanner.getTotalSize(context));

			AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
			((ViewPager) activity.findViewById(R.id.app_manager_pager)).setCurrentItem(1);
			AppManagerFragment tab = (AppManagerFragment) activity.getSupportFragmentManager().getFragments().get(1);
			ExpandableListView list = UninstallTabTest.list(tab);
			// The default order is newest first (Zip 3000, Old 2000, New 1000). Option 1 is oldest
			// first. Option 2 is largest first (Old 300, New 200, Zip 100).
			assertEquals("Installed: Mail;Not installed: Zip Old New;", shown(list));
			ListView sort = (ListView) tab.sortPopup.getContentView();
			sort.performItemClick(null, 1, 1);
			assertEquals("Installed: Mail;Not installed: New Old Zip;", shown(list));
			sort.performItemClick(null, 2, 2);
			assertEquals("Installed: Mail;Not installed: Old New Zip;", shown(list));

			// a row's clean, here of a row off screen: done at once, and a later sort keeps it gone
			shadowOf(Looper.getMainLooper()).idle();
			// Under the size sort, group 1 row 1 is New (200 bytes), leaving 1000 − 200 = 800.
			clickRow(list, 1, 1);
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clean).performClick();
			assertFalse(tab.cleaning || fresh.exists() || JunkScanner.getJunkMap(context).containsKey("new.apk"));
			sort.performItemClick(null, 0, 0);
			assertEquals("Installed: Mail;Not installed: Zip Old;", shown(list));
			assertEquals(800, JunkScanner.getTotalSize(context));

			// ticked Mail and Zip, one in each group: their rows slide out, the files go
			shadowOf(Looper.getMainLooper()).idle();
			// After the time sort, Mail is row 0 of group 0 and Zip is row 0 of group 1.
			row(list, 0, 0).findViewById(R.id.junk_child_checkbox).performClick();
			row(list, 1, 0).findViewById(R.id.junk_child_checkbox).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			activity.findViewById(R.id.bottom_flow_layout).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
			for (View row : new View[] { row(list, 0, 0), row(list, 1, 0) })
				assertSame(row.getTag(R.id.anim), row.getAnimation());
			TestPhone.idleUntil(() -> !tab.cleaning);
			assertEquals("Not installed: Old;", shown(list));
			assertFalse(mail.exists() || zip.exists() || JunkScanner.getJunkMap(context).containsKey("zip.apk"));
			// 800 − 400 − 100 = 300 left, while the lifetime total holds 200 + 400 + 100 = 700.
			assertEquals(300, JunkScanner.getTotalSize(context));
			assertEquals(700, JunkSizeStore.getTotalJunkSize(context));

			// the last one: installed from its dialog, then cleaned; the empty text shows
			clickRow(list, 0, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_install_btn).performClick();
			Intent install = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW + " " + Uri.fromFile(old), install.getAction() + " " + install.getData());
			clickRow(list, 0, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clean).performClick();
			TestPhone.idleUntil(() -> !tab.cleaning);
			assertEquals("", shown(list));
			// 700 plus Old's 300 gives 1000.
			assertEquals(1000, JunkSizeStore.getTotalJunkSize(context));
			TextView empty = tab.getView().findViewById(R.id.empty_text);
			assertEquals("No APK files found", empty.getText().toString());
			// A width above zero means the empty text was laid out, not only marked visible.
			assertTrue(empty.isShown() && empty.getWidth() > 0);
		} finally {
			TestPhone.deleteCard(card);
		}
	}
}
