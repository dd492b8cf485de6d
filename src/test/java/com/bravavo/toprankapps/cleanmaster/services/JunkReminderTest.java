/*
 * Switches on the low-space reminder in SettingJunkFilesActivity and checks the repeating scan
 * alarm's interval as the frequency changes. It also checks the size limit and APK exclusion
 * chosen through dialog lists. It then replays the alarm's saved intent into a ScanJunkService
 * built by Robolectric, on a test card holding files sized with setLength. scan waits for the new
 * top-priority thread and drains the main looper before notification 3 is checked. Switching the
 * toggle off must remove the alarm.
 */
package com.bravavo.toprankapps.cleanmaster.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.testing.TestPhone;
import com.bravavo.toprankapps.cleanmaster.activities.MainActivity;
import com.bravavo.toprankapps.cleanmaster.activities.SettingJunkFilesActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/**
 * The junk reminder: its settings set the repeating alarm, the alarm's ScanJunkService scans the
 * card and notifies only when the junk is over the chosen size.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkReminderTest {
	/**
	 * Milliseconds in a day.
	 */
	private static final long DAY = 86400000L;

	@Test
	public void settingsScheduleTheScanWhichNotifiesOnlyAboveTheLimit() throws Exception {
		TestPhone.resetSingletons();
		File card = TestPhone.makeCard();
		try {
			SettingJunkFilesActivity activity = Robolectric.buildActivity(SettingJunkFilesActivity.class).setup().get();
			AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			activity.findViewById(R.id.notification_low_space_toggle).performClick();
			// Switching the reminder on schedules the scan every 3 days; frequency option 2 makes
			// it 7 days.
			assertEquals(3 * DAY, scanAlarm(alarms).getIntervalMs());
			activity.findViewById(R.id.notification_frequency_layout).performClick();
			pick(2);
			assertEquals(7 * DAY, scanAlarm(alarms).getIntervalMs());
			activity.findViewById(R.id.notification_size_layout).performClick();
			pick(0);
			activity.findViewById(R.id.notification_exclude_apk_files).performClick();
			// Size option 0 gives 52428800 bytes, which is 50 × 1048576, i.e. 50 MiB.
			assertEquals(52428800L, SettingJunkFilesActivity.getSizeLimit(activity));
			assertTrue(SettingJunkFilesActivity.isExcludeApkEnabled(activity));

			// 60 MB of APK files are left out of the junk size: no notification
			NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			// The intent saved in the alarm's PendingIntent is the one the service would receive.
			Intent alarmIntent = shadowOf(scanAlarm(alarms).operation).getSavedIntent();
			// 60 << 20 is 62914560 bytes, over the 50 MiB limit, but APK files are excluded, so no
			// notification 3.
			sized(new File(card, "big.apk"), 60 << 20);
			scan(alarmIntent);
			assertNull(shadowOf(notifications).getNotification(3));

			// A non-APK file of the same size crosses the limit. The notification opens
			// MainActivity with action fromScanJunkService.
			sized(new File(card, "big.temp"), 60 << 20);
			scan(alarmIntent);
			Notification notification = shadowOf(notifications).getNotification(3);
			Intent open = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
			assertEquals("fromScanJunkService", open.getAction());

			// Toggling the reminder off leaves no alarm aimed at ScanJunkService.
			activity.findViewById(R.id.notification_low_space_toggle).performClick();
			assertNull(scanAlarm(alarms));
		} finally {
			TestPhone.deleteCard(card);
		}
	}

	private static ScheduledAlarm scanAlarm(AlarmManager alarms) {
		// Matches each alarm's saved intent by component class name; returns null when none
		// matches.
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(ScanJunkService.class.getName()))
				return alarm;
		return null;
	}

	private static void pick(int option) {
		// Clicks an option in the latest dialog's list, using the position as the id.
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view);
		list.performItemClick(null, option, option);
	}

	private static void sized(File file, long bytes) throws Exception {
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			// setLength gives the file its full length without writing its contents.
			out.setLength(bytes);
		}
	}

	/** Runs the service as the alarm would and waits for its scan to end. */
	private static void scan(Intent intent) throws Exception {
		ScanJunkService service = Robolectric.buildService(ScanJunkService.class, intent).create().get();
		// The threads running before the call are recorded so the threads the scan starts can be
		// told apart.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		service.onHandleIntent(intent);
		// the scanner's thread is the new one of top priority
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && thread.getPriority() == Thread.MAX_PRIORITY)
				thread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
