/*
 * Tests the app manager's first tab and holds the static helpers that MoveTabTest imports. install
 * registers or updates a package and its sizes in Robolectric's shadow package manager. shown
 * flattens the expandable list into group and row titles, and list, row and clickRow find and
 * click its views. The main test seeds use counts in the RecentApps preferences and a system
 * settings activity for the details intent. It then checks grouping, the five sort options,
 * search, the row dialog and the ticked-app bottom button. The second test loads apps through an
 * instance made by AppMaster.createInstance.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.testing.TestPhone;
import com.bravavo.toprankapps.cleanmaster.activities.AppManagerActivity;
import com.bravavo.toprankapps.cleanmaster.model.Junk;
import com.bravavo.toprankapps.cleanmaster.model.JunkGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Uninstall tab: installed apps with their sizes and use counts (AppUseService's), grouped by use,
 * sorted, searched; a row's dialog and the ticked apps open the apps' system details.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallTabTest {

	/** Installs a user app (or updates an installed one) with its install time and sizes. */
	static ApplicationInfo install(String pkg, String label, long installed, long codeSize, long dataSize) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// A null result means the package is new. Otherwise the existing PackageInfo is edited and
		// re-added, so its flags, such as FLAG_EXTERNAL_STORAGE set by a caller, are kept.
		PackageInfo info = pm.getInternalMutablePackageInfo(pkg);
		if (info == null) {
			info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			// New packages get FLAG_INSTALLED without FLAG_SYSTEM, so they are user apps.
			info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		}
		info.versionName = "1.0";
		info.firstInstallTime = installed;
		info.applicationInfo.nonLocalizedLabel = label;
		// The sizes are registered with the package. For example, Game's code 200 plus data 500
		// later shows as 700 B.
		PackageStats stats = new PackageStats(pkg);
		stats.codeSize = codeSize;
		stats.dataSize = dataSize;
		pm.addPackage(info, stats);
		return info.applicationInfo;
	}

	/** What the list shows: each group's title and its rows' names. */
	static String shown(ExpandableListView list) {
		// Builds text such as "Often used: Mail;": each group's title and a colon, each child's
		// title after a space, then a semicolon. The casts require the adapter's groups to be
		// JunkGroup and its children Junk.
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder text = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			text.append(((JunkGroup) adapter.getGroup(g)).getTitle()).append(":");
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				text.append(" ").append(((Junk) adapter.getChild(g, c)).getTitle());
			text.append(";");
		}
		return text.toString();
	}

	/** The tab's list, inside the frame the fragment manager puts around a fragment's view. */
	static ExpandableListView list(Fragment tab) {
		// Child 0 of the fragment's root view is taken as the list.
		return (ExpandableListView) ((ViewGroup) tab.getView()).getChildAt(0);
	}

	static View row(ExpandableListView list, int group, int child) {
		// The group and child pair is packed, then mapped to a flat list position. Subtracting the
		// first visible position gives the index among the list's child views, and getChildAt
		// returns null when that row is not laid out.
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void clickRow(ExpandableListView list, int group, int child) {
		// The flat position is passed as the click position and the child index as the id.
		list.performItemClick(row(list, group, child),
				list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
	}

	@Test
	public void appsGroupedByUseSortedSearchedAndOpenedForUninstall() throws Exception {
		// Starts from reset shared state so the apps and use counts below are the ones the tab
		// loads.
		TestPhone.resetSingletons();
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		// the app itself, then three apps used 9, 5 and 1 times
		install(context.getPackageName(), "Cleaner", 1000, 100, 0);
		install("com.example.mail", "Mail", 4000, 300, 0);
		install("com.example.maps", "Maps", 2000, 3L << 30, 0);
		install("com.example.game", "Game", 3000, 200, 500);
		// Use counts are keyed by package: Mail 9 gives Often, Maps 5 gives Occasionally, Game 1
		// gives Rarely. commit writes them before the activity is built.
		context.getSharedPreferences("RecentApps", Context.MODE_PRIVATE).edit()
				.putString("apps", "{\"com.example.mail\":9,\"com.example.maps\":5,\"com.example.game\":1}").commit();
		// Registers a system-flagged settings activity that handles
		// ACTION_APPLICATION_DETAILS_SETTINGS in the default category with package data. The
		// details intents started below resolve to it.
		ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.AppDetails");
		IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("package");
		shadowOf(pm).addActivityIfNotPresent(settings);
		shadowOf(pm).getInternalMutablePackageInfo("com.android.settings").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
		shadowOf(pm).addIntentFilterForActivity(settings, filter);

		AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
		// Fragment 0 is the uninstall tab; its list fills in the background, hence the poll below.
		UninstallFragment tab = (UninstallFragment) activity.getSupportFragmentManager().getFragments().get(0);
		ExpandableListView list = list(tab);
		TestPhone.idleUntil(() -> shown(list).contains("Often"));
		assertEquals("Rarely used: Cleaner Game;Occasionally used: Maps;Often used: Mail;", shown(list));

		ListView sort = (ListView) tab.sortPopup.getContentView();
		// Options are clicked from 4 down to 0, so option 0 is applied last and restores the
		// grouped view for the rest of the test; sorted[0] is not checked.
		String[] sorted = new String[5];
		for (int option = 4; option >= 0; option--) {
			sort.performItemClick(null, option, option);
			sorted[option] = shown(list);
		}
		// Option 1 matches install time, newest first (4000, 3000, 2000, 1000).
		assertEquals("Installed apps: Mail Game Maps Cleaner;", sorted[1]);
		// Option 2 matches code size, largest first: Maps 3 GiB, Mail 300, Game 200, Cleaner 100.
		assertEquals("Installed apps: Maps Mail Game Cleaner;", sorted[2]);
		// Option 3 matches ordering by name.
		assertEquals("Installed apps: Cleaner Game Mail Maps;", sorted[3]);
		// Option 4 matches code plus data size: Maps 3 GiB, Game 700, Mail 300, Cleaner 100.
		assertEquals("Installed apps: Maps Game Mail Cleaner;", sorted[4]);

		EditText search = activity.findViewById(R.id.title_search_edit);
		// This mixed-case query keeps only Maps and Mail, and the Rarely used group disappears
		// once it has no rows.
		search.setText("m-A");
		assertEquals("Occasionally used: Maps;Often used: Mail;", shown(list));
		// Clearing the query restores all three groups, so group 2 is Often used with Mail.
		search.setText("");

		// Group 2, child 0 is Mail; the dialog's uninstall button starts Mail's details.
		clickRow(list, 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_uninstall).performClick();
		assertEquals("package:com.example.mail", shadowOf(activity).getNextStartedActivity().getDataString());

		// a ticked app (its row shows its size): the bottom button asks, then opens its details
		TestPhone.idleUntil(() -> row(list, 0, 1) != null);
		// Group 0, child 1 is Game; row returns null until it is laid out, hence the poll above.
		View game = row(list, 0, 1);
		assertEquals("700 B", ((TextView) game.findViewById(R.id.junk_child_size)).getText().toString());
		game.findViewById(R.id.junk_child_checkbox).performClick();
		// The bottom bar counts the ticked apps and sums their sizes: one app of 700 B.
		assertEquals("Apps: 1\t\t\tOccupied: 700 B", ((TextView) activity.findViewById(R.id.bottom_flow_text)).getText().toString());
		activity.findViewById(R.id.bottom_flow_layout).performClick();
		// The bottom button shows a confirmation, and its OK starts the ticked app's details.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals("package:com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void appsLoadThroughAnInstanceMadeBesideTheSingleton() throws Exception {
		TestPhone.resetSingletons();
		install("com.example.mail", "Mail", 4000, 300, 0);
		// A one-element array lets the callback lambda store the loaded list.
		final List<?>[] loaded = new List[1];
		AppMaster.createInstance(RuntimeEnvironment.getApplication()).loadApps(apps -> loaded[0] = apps);
		// The test passes once the callback has delivered any list; it fails if it never arrives.
		TestPhone.idleUntil(() -> loaded[0] != null);
	}
}
