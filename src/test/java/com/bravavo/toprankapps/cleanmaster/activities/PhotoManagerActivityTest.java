/*
 * Runs the photo grid against two images on the test card that are listed in TestMedia. Tapping a
 * cell starts a view intent for that file. Ticking a cell labels the delete button with its size.
 * Confirming removes the file and its media row and sets a static flag on StorageActivity. A fresh
 * screen with an empty images table shows the no-pictures text.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.testing.TestPhone;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoManagerActivityTest {

	@Test
	public void gridSelectDeleteAfterConfirmAndOpenAPictureThenAnEmptyGridSaysSo() throws Exception {
		TestPhone.resetSingletons();
		File card = TestPhone.makeCard();
		try {
			File cat = TestPhone.write(card, "DCIM/cat.jpg", 3000);
			File dog = TestPhone.write(card, "DCIM/dog.jpg", 5000);
			// Answers the app's media queries and deletes from the tables filled here.
			TestMedia media = TestMedia.register();
			media.add("images", "_data", cat.getPath(), "title", "cat", "_size", 3000);
			media.add("images", "_data", dog.getPath(), "title", "dog", "_size", 5000);

			PhotoManagerActivity activity = Robolectric.buildActivity(PhotoManagerActivity.class).setup().get();
			GridView grid = activity.findViewById(R.id.photo_manager_gridview);
			TextView delete = activity.findViewById(R.id.bottom_flow_button);
			// One cell per media row.
			assertEquals(2, grid.getChildCount());

			Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(dog), "image/*");
			ResolveInfo viewer = new ResolveInfo();
			viewer.activityInfo = new ActivityInfo();
			viewer.activityInfo.packageName = "com.example.gallery";
			viewer.activityInfo.name = "Viewer";
			// Registers a viewer for exactly this data and type, so the tap can resolve to it.
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, viewer);
			// Position 1 is the dog, the second row added.
			grid.performItemClick(grid.getChildAt(1), 1, 1);
			// Intent has no value equality, so both are compared as URI strings.
			assertEquals(view.toUri(0), shadowOf(activity).getNextStartedActivity().toUri(0));

			grid.getChildAt(1).findViewById(R.id.item_photo_checkbox).performClick();
			assertEquals(activity.getString(R.string.activity_file_manager_bottom_btn_delete) + " "
					+ AppUtils.formatSize(activity, 5000), delete.getText().toString());
			delete.performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
			// Deletion finishes after the click returns, so the test waits for the grid to drop to
			// one cell.
			TestPhone.idleUntil(() -> grid.getChildCount() == 1);
			assertFalse(dog.exists());
			// Only the cat's path remains; the provider's delete matched the dog by its _data.
			assertEquals("[" + cat.getPath() + "]", media.rows("images").stream().map(r -> r.getAsString("_data")).toList().toString());
			// The static flag is left set once a photo was deleted.
			assertEquals(true, StorageActivity.returningFromDetail);

			// Empties the shared table before a fresh screen queries it.
			media.rows("images").clear();
			activity = Robolectric.buildActivity(PhotoManagerActivity.class).setup().get();
			TextView empty = activity.findViewById(R.id.empty_text);
			assertEquals(activity.getString(R.string.activity_file_manager_no_pic), empty.getText().toString());
		} finally {
			TestPhone.deleteCard(card);
		}
	}
}
