/*
 * Drives the app manager's third pager tab under Robolectric, once with only one card present and
 * once with a second card added. It reuses UninstallTabTest's install, shown, list and clickRow
 * helpers on the same shadow package manager. With one card the tab shows its empty text. With two
 * cards it lists the apps that can be moved, and picks in its sort popup reorder them. The row
 * dialog's move button then starts an activity whose data names the chosen package.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import static com.bravavo.toprankapps.cleanmaster.appmove.UninstallTabTest.install;
import static com.bravavo.toprankapps.cleanmaster.appmove.UninstallTabTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.testing.TestPhone;
import com.bravavo.toprankapps.cleanmaster.activities.AppManagerActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Move tab: with an external card beside the phone's own, the user apps whose install location
 * allows it, sorted; a row's dialog opens the app's details. Without that card, the empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveTabTest {

	/**
	 * Each call builds a new AppManagerActivity and switches its pager to index 2. It then
	 * advances the main looper one second so the tab's delayed load runs. The returned fragment is
	 * the one the fragment manager lists at index 2.
	 */
	private static AppMoveFragment openMoveTab() {
		AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
		((ViewPager) activity.findViewById(R.id.app_manager_pager)).setCurrentItem(2);
		// the tab loads its apps a second after it is made
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return (AppMoveFragment) activity.getSupportFragmentManager().getFragments().get(2);
	}

	@Test
	public void movableAppsListedSortedAndOpenedOnlyWithAnExternalCard() throws Exception {
		// Starts from reset shared state so the apps installed below are the ones the tab loads.
		TestPhone.resetSingletons();
		// Maps, Notes and Atlas allow an external install location. Radio is internal-only and
		// Moved already carries FLAG_EXTERNAL_STORAGE, and the expected lists leave both of them
		// out.
		install("com.example.maps", "Maps", 3000, 100, 0).installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
		install("com.example.notes", "Notes", 2000, 3L << 30, 0).installLocation = PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL;
		install("com.example.atlas", "Atlas", 1000, 300, 0).installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
		install("com.example.radio", "Radio", 1000, 300, 0).installLocation = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
		ApplicationInfo moved = install("com.example.moved", "Moved", 1000, 300, 0);
		moved.installLocation = PackageInfo.INSTALL_LOCATION_AUTO;
		moved.flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
		// This first card alone gives the empty text; the finally block deletes it.
		File phone = TestPhone.makeCard();
		// Stays null until the second card is made, so the finally block deletes only cards that
		// exist.
		File external = null;
		try {
			AppMoveFragment tab = openMoveTab();
			// The empty text view appears only after the delayed load, so the test polls for it.
			TestPhone.idleUntil(() -> tab.getView().findViewById(R.id.empty_text) != null);
			TextView empty = tab.getView().findViewById(R.id.empty_text);
			assertEquals("No apps can be moved", empty.getText().toString());
			// Being shown with a nonzero width means the text is laid out and visible, not merely
			// inflated.
			assertTrue(empty.isShown() && empty.getWidth() > 0);

			// A second card, then a fresh activity and tab, since the first tab was built without
			// it.
			external = TestPhone.makeCard();
			AppMoveFragment cardTab = openMoveTab();
			ExpandableListView list = UninstallTabTest.list(cardTab);
			TestPhone.idleUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) > 0);
			// The default order Maps, Notes, Atlas matches install times 3000, 2000, 1000, newest
			// first.
			assertEquals("Movable apps: Maps Notes Atlas;", shown(list));
			ListView sort = (ListView) cardTab.sortPopup.getContentView();
			sort.performItemClick(null, 1, 1);
			// Option 1 matches ordering by name (Atlas, Maps, Notes). Option 2 matches ordering by
			// size, largest first: Notes 3 GiB, Atlas 300, Maps 100.
			assertEquals("Movable apps: Atlas Maps Notes;", shown(list));
			sort.performItemClick(null, 2, 2);
			assertEquals("Movable apps: Notes Atlas Maps;", shown(list));

			// After the size sort, child 1 of group 0 is Atlas, so the dialog's move button must
			// start Atlas's details.
			UninstallTabTest.clickRow(list, 0, 1);
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_move).performClick();
			assertEquals("package:com.example.atlas",
					shadowOf(cardTab.getActivity()).getNextStartedActivity().getDataString());
		} finally {
			// Cards are deleted whether the assertions pass or fail.
			TestPhone.deleteCard(phone);
			if (external != null)
				TestPhone.deleteCard(external);
		}
	}
}
