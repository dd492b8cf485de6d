/*
 * Tests FileManagerActivity in music mode and in documents mode, each on a fresh card with
 * singletons reset. Music rows come from a TestMedia provider holding two audio entries, while
 * document rows come from DocumentScanner's scan of the card. Both tests tick rows, confirm the
 * delete dialog and wait for the list to empty. They then check that the files are gone, that the
 * media rows or the scanner index no longer hold them, and the empty-list text.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.DocumentScanner;
import com.bravavo.testing.TestPhone;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {
	/**
	 * Made in setUp and deleted with everything on it in tearDown.
	 */
	private File card;

	@Before
	public void setUp() throws Exception {
		TestPhone.resetSingletons();
		card = TestPhone.makeCard();
	}

	@After
	public void tearDown() {
		TestPhone.deleteCard(card);
	}

	/**
	 * The "music" extra picks the mode: true lists audio, false lists documents.
	 */
	private static FileManagerActivity open(boolean music) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class).putExtra("music", music);
		return Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
	}

	/**
	 * Joins a row's three text views with '|'. In documents mode, the same views hold the file
	 * name, the date and the size.
	 */
	private static String row(View row) {
		return ((TextView) row.findViewById(R.id.music_title)).getText() + "|" + ((TextView) row.findViewById(R.id.music_artist)).getText()
				+ "|" + ((TextView) row.findViewById(R.id.music_size)).getText();
	}

	/** Confirms the delete and waits until the list has no rows; returns the empty view's text. */
	private static String deleteAll(FileManagerActivity activity) throws Exception {
		ListView list = activity.findViewById(R.id.music_manager_list_view);
		// The bottom button opens a confirmation dialog, and the files go only after its OK.
		activity.findViewById(R.id.bottom_flow_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// The delete finishes asynchronously, so the test waits until the list has no child views.
		TestPhone.idleUntil(() -> list.getChildCount() == 0);
		return ((TextView) activity.findViewById(R.id.empty_text)).getText().toString();
	}

	@Test
	public void musicListsSelectsAllDeletesAfterConfirmAndOpensASong() throws Exception {
		// The media rows point at the real files and repeat their sizes, 4000 and 6000 bytes.
		File song = TestPhone.write(card, "Music/song.mp3", 4000);
		File tune = TestPhone.write(card, "Music/tune.mp3", 6000);
		TestMedia media = TestMedia.register();
		media.add("audio", "_data", song.getPath(), "title", "Song", "artist", "Band", "_size", 4000);
		media.add("audio", "_data", tune.getPath(), "title", "Tune", "artist", "Duo", "_size", 6000);

		FileManagerActivity activity = open(true);
		ListView list = activity.findViewById(R.id.music_manager_list_view);
		// The rows appear in the order the media entries were added.
		assertEquals("Song|Band|" + AppUtils.formatSize(activity, 4000), row(list.getChildAt(0)));
		assertEquals("Tune|Duo|" + AppUtils.formatSize(activity, 6000), row(list.getChildAt(1)));

		// Registers a player for exactly this view intent, so the started intent can be compared
		// whole through toUri.
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(tune), "audio/*");
		ResolveInfo player = new ResolveInfo();
		player.activityInfo = new ActivityInfo();
		player.activityInfo.packageName = "com.example.player";
		player.activityInfo.name = "Player";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, player);
		// Position 1 is the tune.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(view.toUri(0), shadowOf(activity).getNextStartedActivity().toUri(0));

		// Selecting all puts the sum on the button: 4000 + 6000 = 10000 bytes.
		activity.findViewById(R.id.action1).performClick();
		assertEquals(activity.getString(R.string.activity_file_manager_bottom_btn_delete) + " "
				+ AppUtils.formatSize(activity, 10000), ((TextView) activity.findViewById(R.id.bottom_flow_button)).getText());
		assertEquals(activity.getString(R.string.activity_file_manager_no_music), deleteAll(activity));
		assertFalse(song.exists() || tune.exists());
		// Deleting also removes the entries from the media provider, not only the files.
		assertEquals(0, media.rows("audio").size());
	}

	@Test
	public void documentsListNameAndDateThenDeleteDropsThemFromTheIndex() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File report = TestPhone.write(card, "report.pdf", 2000);
		// The reset in setUp makes getInstance build a fresh scanner, so only this card's file is
		// indexed.
		DocumentScanner scanner = DocumentScanner.getInstance(context);
		scanner.startScan();
		// The scan runs off the main thread, so the test waits for its one result.
		TestPhone.idleUntil(() -> scanner.getFilePaths().size() == 1);

		FileManagerActivity activity = open(false);
		ListView list = activity.findViewById(R.id.music_manager_list_view);
		// The date is the file's last-modified time, in the default locale's medium date format.
		assertEquals("report.pdf|" + DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(report.lastModified())) + "|"
				+ AppUtils.formatSize(activity, 2000), row(list.getChildAt(0)));

		// Here the single row is ticked by hand instead of with select-all.
		list.getChildAt(0).findViewById(R.id.music_checkbox).performClick();
		assertEquals(activity.getString(R.string.activity_file_manager_no_docs), deleteAll(activity));
		assertFalse(report.exists());
		// Deleting also drops the path from the scanner's list.
		assertEquals(0, scanner.getFilePaths().size());
	}
}
