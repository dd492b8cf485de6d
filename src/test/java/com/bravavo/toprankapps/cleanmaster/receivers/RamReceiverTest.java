/*
 * Switches on the reminder toggles in SettingTaskKillerActivity, picks the memory threshold, and
 * finds the two hourly alarms by their intent actions. It then fires the alarms' PendingIntents
 * directly and drains the main looper after each send. It checks notification 4, which background
 * package the shadow activity manager records as stopped, and the latest toast. The memory total
 * comes from this machine's /proc/meminfo and the temperature from its first thermal zone. Whether
 * the overheat reminder appears therefore depends on the host, and the test compares against that
 * reading. It runs with the ShadowProcessMemory shadow installed.
 */
package com.bravavo.toprankapps.cleanmaster.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.testing.ShadowProcessMemory;
import com.bravavo.testing.TestPhone;
import com.bravavo.toprankapps.cleanmaster.activities.SettingTaskKillerActivity;
import com.bravavo.toprankapps.cleanmaster.widgets.ShortcutPrefs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 13: the settings toggles set hourly alarms; the alarms' broadcasts post the memory reminder
 * over the chosen threshold and the overheat reminder over 55 °C; their actions stop background
 * apps and toast what was gained.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProcessMemory.class)
public class RamReceiverTest {

	@Test
	public void togglesSetAlarmsWhoseRemindersAndActionsFollowMemoryAndHeat() throws Exception {
		TestPhone.resetSingletons();
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ShadowActivityManager am = shadowOf(activityManager);
		// The last figure of music's entry reappears in the toast below as 20000 × 1024 bytes.
		am.setProcesses(Arrays.asList(TestPhone.process("com.example.screen", 1000, 200, 90000),
				TestPhone.process("com.example.music", 1001, 300, 20000)));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// the shortcut toggle is on by default and asks the launcher for the shortcut
		SettingTaskKillerActivity settings = Robolectric.buildActivity(SettingTaskKillerActivity.class).setup().get();
		assertTrue(ShortcutPrefs.isShortcutEnabled(settings));
		// The shortcut request must be the first broadcast the application sent.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());
		// memory reminder over 80%, overheat reminder on: two hourly alarms
		settings.findViewById(R.id.notification_task_reminder_toggle).performClick();
		settings.findViewById(R.id.notification_over_heat_toggle).performClick();
		settings.onClickMemory(null);
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view);
		options.performItemClick(null, 0, 0);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		// find fails the test with the missing action's name if an alarm is absent.
		ShadowAlarmManager.ScheduledAlarm ram = find(alarms, "ram"), heat = find(alarms, "heat");
		assertEquals(AlarmManager.INTERVAL_HOUR, ram.getIntervalMs());
		assertEquals(AlarmManager.INTERVAL_HOUR, heat.getIntervalMs());

		// 75% used: no reminder; 95% used: the reminder, whose tap stops the background app
		long total = memTotal();
		// With total/4 available, 75% is used, under the 80% threshold, so notification 4 stays
		// absent.
		setAvailable(am, total, total / 4);
		ram.operation.send();
		// send only queues the broadcast; idling the main looper delivers it.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(notifications).getNotification(4));
		// With total/20 available, 95% is used, over the threshold, and the content text ends in "
		// 95%".
		setAvailable(am, total, total / 20);
		ram.operation.send();
		ShadowLooper.idleMainLooper();
		Notification reminder = shadowOf(notifications).getNotification(4);
		assertEquals(app.getString(R.string.activity_setting_task_killer_notification_content_ram) + " 95%",
				shadowOf(reminder).getContentText().toString());
		// Tapping the reminder stops the background app: music is recorded, and the toast gives
		// the size freed.
		reminder.contentIntent.send();
		ShadowLooper.idleMainLooper();
		assertEquals("com.example.music", am.getBackgroundPackage());
		assertEquals(app.getString(R.string.activity_setting_task_killer_toast_ram) + " " + AppUtils.formatSize(app, 20000 * 1024L),
				ShadowToast.getTextOfLatestToast());

		// overheat: the reminder shows only when this machine's CPU reads above 55 °C
		notifications.cancelAll();
		heat.operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals(cpuTemperature() > 55, shadowOf(notifications).getNotification(4) != null);
		// A new process list makes the cool action's target, game, distinct from the one stopped
		// before.
		am.setProcesses(Arrays.asList(TestPhone.process("com.example.game", 1002, 400, 30000)));
		app.sendBroadcast(new Intent(app, RamReceiver.class).setAction("cool"));
		ShadowLooper.idleMainLooper();
		assertEquals("com.example.game", am.getBackgroundPackage());
		String cooled = ShadowToast.getTextOfLatestToast();
		String prefix = app.getString(R.string.activity_setting_task_killer_toast_cool) + " ";
		// The toast must end in a positive whole number without a leading zero, followed by °C.
		assertTrue(cooled, cooled.startsWith(prefix) && cooled.substring(prefix.length()).matches("[1-9]\\d*°C"));
	}

	private static ShadowAlarmManager.ScheduledAlarm find(List<ShadowAlarmManager.ScheduledAlarm> alarms, String action) {
		// Matches the action of the intent saved in each alarm's PendingIntent; the first match is
		// returned.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms)
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
				return alarm;
		throw new AssertionError("no alarm " + action);
	}

	private static void setAvailable(ShadowActivityManager am, long total, long available) {
		// A new MemoryInfo replaces the shadow's one; only totalMem and availMem are set.
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = total;
		memory.availMem = available;
		am.setMemoryInfo(memory);
	}

	/** The memory total the code reads from this machine, in bytes. */
	private static long memTotal() throws Exception {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			// The first line of /proc/meminfo reads "MemTotal: <n> kB"; field 1 times 1024 gives
			// bytes, e.g. 16000000 kB gives 16384000000.
			return Long.parseLong(reader.readLine().split("\\s+")[1]) * 1024;
		}
	}

	/** The CPU temperature this machine gives the code, 0 when it has no thermal zone. */
	private static int cpuTemperature() throws Exception {
		Path zone = Paths.get("/sys/devices/virtual/thermal/thermal_zone0/temp");
		if (!Files.exists(zone))
			return 0;
		int value = Integer.parseInt(Files.readAllLines(zone).get(0).trim());
		// Readings of 100 or more are taken as millidegrees (48000 gives 48); smaller readings are
		// taken as degrees.
		return value >= 100 ? value / 1000 : value;
	}
}
