/*
 * Settings screen for task-killer reminders: a memory reminder with a threshold choice, an
 * overheat reminder and a shortcut toggle. Every value is kept in the PreferenceStore file named
 * SettingTaskKillerActivity, and getMemoryThreshold lets other code read the chosen threshold
 * without opening this screen. Listeners created in initToggles and onClickMemory receive this
 * activity and call back into the package-visible save, schedule and enable methods. Each reminder
 * is an hourly inexact alarm that broadcasts to RamReceiver, with the action ram or heat.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.ilsautils.prefs.PreferenceStore;
import com.bravavo.toprankapps.cleanmaster.UI.Title;
import com.bravavo.toprankapps.cleanmaster.adapter.ReminderAdapter;
import com.bravavo.toprankapps.cleanmaster.model.Radio;
import com.bravavo.toprankapps.cleanmaster.receivers.RamReceiver;
import com.bravavo.toprankapps.cleanmaster.widgets.Dialogs;
import com.bravavo.toprankapps.cleanmaster.widgets.ShortcutPrefs;

import java.util.ArrayList;

public class SettingTaskKillerActivity extends AnalyticsActivity {
	
	private static final String PREF_MEMORY_KEY = "memoryValue";
	private static final String PREF_MEMORY_INDEX = "memoryIndex";
	private static final String PREF_TASK_KEY = "taskToggle";
	private static final String PREF_HEAT_KEY = "heatToggle";
	private static final String PREF_SHORTCUT_KEY = "shortcutToggle";

	/**
	 * Returns the saved percentage, one of 80, 90 or 95 once a choice is stored; before that it is
	 * 90, matching the default index 1 in getMemoryIndex.
	 */
	public static long getMemoryThreshold(Context context) {
		return PreferenceStore.getLong(context,
				"SettingTaskKillerActivity",
				PREF_MEMORY_KEY, 90L);
	}

	TextView memoryValueView;
	private ReminderAdapter memoryAdapter;
	/**
	 * Order matters: stored indices point into this list, so index 1 is the 90% entry.
	 */
	ArrayList<Radio> memoryOptions;

	private AlarmManager alarmManager;
	private PendingIntent ramIntent;
	private PendingIntent heatIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_setting_task_killer);
		initViews();
	}

	private void initViews() {
		((Title) this.findViewById(R.id.titleBar))
				.setTitle(R.string.title_activity_setting_task_killer);

		memoryValueView = (TextView) findViewById(R.id.notification_memory_value);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent;
		intent = new Intent(this, RamReceiver.class);
		intent.setAction("ram");
		// The two intents differ only in their action, so each PendingIntent stays distinct and
		// can be cancelled alone, even though both use request code 0.
		ramIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		intent = new Intent(this, RamReceiver.class);
		intent.setAction("heat");
		heatIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		
		loadMemoryOptions();
		initToggles();
	}
	
	/**
	 * Saves both the index, which restores the dialog selection, and the percentage that
	 * getMemoryThreshold reads; the index must be 0 to 2.
	 */
	void saveMemoryIndex(int index) {
		PreferenceStore.putInt(this,
				"SettingTaskKillerActivity",
				PREF_MEMORY_INDEX, index);
		PreferenceStore.putLong(this,
				"SettingTaskKillerActivity",
				PREF_MEMORY_KEY, memoryOptions.get(index).getValue());
	}

	void scheduleRamCheck(boolean enable) {
		// Cancelling first means repeated enables never stack alarms, and passing false just
		// leaves the alarm cancelled.
		alarmManager.cancel(ramIntent);
		if (enable) {
			// First alarm fires one hour (3600000 ms) from now, then about hourly on elapsed time,
			// without waking the device.
			long time = SystemClock.elapsedRealtime() + 3600000;
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, time, 3600000, ramIntent);
		}
	}
	
	private void initToggles() {
		CheckBox task = (CheckBox) findViewById(R.id.notification_task_reminder_toggle);
		// The memory threshold row is enabled only while the task reminder is on.
		boolean toggle = getTaskToggle();
		task.setChecked(toggle);
		setMemoryEnabled(toggle);
		task.setOnClickListener(new SettingTaskKillerCheckListener(this));

		CheckBox temp = (CheckBox) findViewById(R.id.notification_over_heat_toggle);
		temp.setChecked(getHeatToggle());
		temp.setOnClickListener(new SettingTaskKillerToggleListener(this));

		CheckBox shortcut = (CheckBox) findViewById(R.id.notification_shortcut_toggle);
		toggle = getShortcutToggle();
		shortcut.setChecked(toggle);
		// The shortcut preference defaults to true, so on a first run ShortcutPrefs is switched on
		// here to match the checked box.
		if (toggle && !ShortcutPrefs.isShortcutEnabled(this)) {
			ShortcutPrefs.setShortcutEnabled(this, true);
		}
		shortcut.setOnClickListener(new SettingTaskKillerShortcutListener(this));
	}

	/**
	 * Same cancel-then-reschedule pattern as scheduleRamCheck, using the heat intent.
	 */
	final void scheduleHeatCheck(boolean enable) {
		alarmManager.cancel(heatIntent);
		if (enable) {
			long time = SystemClock.elapsedRealtime() + 3600000;
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, time, 3600000, heatIntent);
		}
	}
	
	private void loadMemoryOptions() {
		memoryOptions = new ArrayList<Radio>();
		memoryOptions.add(new Radio(this.getString(
				R.string.activity_setting_junk_files_over) + " 80%", 80L, false));
		memoryOptions.add(new Radio(this.getString(
				R.string.activity_setting_junk_files_over) + " 90%", 90L, false));
		memoryOptions.add(new Radio(this.getString(
				R.string.activity_setting_junk_files_over) + " 95%", 95L, false));

		// The stored index must be 0 to 2, since it picks the label straight from the list.
		memoryValueView.setText(memoryOptions.get(getMemoryIndex()).getName());
		memoryAdapter = new ReminderAdapter(this, memoryOptions);
	}
	
	final void setMemoryEnabled(boolean enable) {
		findViewById(R.id.notification_memory_layout).setEnabled(enable);
		findViewById(R.id.notification_memory_name).setEnabled(enable);
		memoryValueView.setEnabled(enable);		
	}
	
	/**
	 * Defaults to 1, the 90% option.
	 */
	private int getMemoryIndex() {
		return PreferenceStore.getInt(this,
				"SettingTaskKillerActivity", PREF_MEMORY_INDEX, 1);
	}
	
	final void saveTaskToggle(boolean checked) {
		PreferenceStore.putBoolean(this,
				"SettingTaskKillerActivity", PREF_TASK_KEY, checked);
	}

	final void saveHeatToggle(boolean checked) {
		PreferenceStore.putBoolean(this,
				"SettingTaskKillerActivity", PREF_HEAT_KEY, checked);
	}

	private boolean getTaskToggle() {
		return PreferenceStore.getBoolean(this,
				"SettingTaskKillerActivity", PREF_TASK_KEY, false);
	}
	
	final void saveShortcutToggle(boolean checked) {
		PreferenceStore.putBoolean(this,
				"SettingTaskKillerActivity", PREF_SHORTCUT_KEY, checked);
	}

	private boolean getHeatToggle() {
		return PreferenceStore.getBoolean(this,
				"SettingTaskKillerActivity", PREF_HEAT_KEY, false);
	}
	
	/**
	 * Unlike the two reminders, which default to off, the shortcut defaults to on.
	 */
	private boolean getShortcutToggle() {
		return PreferenceStore.getBoolean(this,
				"SettingTaskKillerActivity", PREF_SHORTCUT_KEY, true);
	}

	public void onClickMemory(View view) {
		// Clears every check before marking the saved index, so the dialog shows exactly one
		// selection even after earlier picks.
		for (Radio o : memoryOptions) {
			o.setChecked(false);
		}
		int index = getMemoryIndex();
		memoryOptions.get(index).setChecked(true);

		Dialogs.showRadioListDialog(SettingTaskKillerActivity.this,
				getString(R.string.activity_setting_task_killer_memory), memoryAdapter,
				new SettingTaskKillerSpinnerListener(this));
	}

}
