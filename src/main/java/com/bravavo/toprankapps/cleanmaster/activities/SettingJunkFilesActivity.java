/*
 * Settings screen for the junk-file reminder, backed by the "SettingJunkFilesActivity" preference
 * group. It lets the user turn low-space alerts on or off and choose how often to check (in days),
 * the size threshold (in bytes) and whether APK files are excluded. Each choice is saved as a list
 * index and, for size, also as a byte value. scheduleScan replaces the repeating alarm that starts
 * ScanJunkService. Static readers let other screens, such as MainActivity, read these settings
 * without an instance.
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
import com.bravavo.toprankapps.cleanmaster.services.ScanJunkService;
import com.bravavo.toprankapps.cleanmaster.widgets.Dialogs;

import java.util.ArrayList;

public class SettingJunkFilesActivity extends AnalyticsActivity {
	TextView frequencyText;
	TextView sizeText;
	ArrayList<Radio> frequencyOptions;
	ArrayList<Radio> sizeOptions;
	private ReminderAdapter frequencyAdapter;
	private ReminderAdapter sizeAdapter;

	private AlarmManager alarmManager;
	private PendingIntent scanPendingIntent;

	private void initViews() {
		Title title = (Title) findViewById(R.id.titleBar);
		title.setTitle(R.string.title_activity_setting_junk_files);

		frequencyText = (TextView) findViewById(R.id.notification_frequency_value);
		sizeText = (TextView) findViewById(R.id.notification_size_value);

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Request code 0 with an explicit service intent yields the same PendingIntent on each
		// creation, so cancel in scheduleScan matches an alarm set earlier.
		scanPendingIntent = PendingIntent.getService(this, 0, new Intent(this,
				ScanJunkService.class), 0);

		initFrequencyOptions();
		initSizeOptions();
		initCheckboxes();
	}

	void saveFrequencyIndex(int aIndex) {
		PreferenceStore.putInt(this,
				"SettingJunkFilesActivity",
				"frequencyIndex", aIndex);
	}

	/**
	 * Always clears the existing alarm first, so turning the toggle off leaves no scan scheduled.
	 * When on, it sets an inexact repeating alarm whose first run and period are both the chosen
	 * number of days.
	 */
	void scheduleScan(boolean aLowSpaceToggled) {
		// clear previous scan
		alarmManager.cancel(scanPendingIntent);

		if (aLowSpaceToggled) {
			// set up repeating scan
			long targetMillis = frequencyOptions.get(getFrequencyIndex())
					.getValue();
			// Example: the default index 1 gives 3 days, so 3 * 86400000 = 259200000 ms. Elapsed
			// realtime is used, so the interval does not depend on wall-clock changes.
			long spanMillis = 86400000L * targetMillis;
			long firstTriggerMillis = SystemClock.elapsedRealtime()
					+ spanMillis;

			alarmManager.setInexactRepeating(
					AlarmManager.ELAPSED_REALTIME, firstTriggerMillis,
					spanMillis, scanPendingIntent);
		}
	}

	public static boolean isExcludeApkEnabled(Context aContext) {
		return PreferenceStore.getBoolean(aContext,
				"SettingJunkFilesActivity",
				"excludeApkToggle", false);
	}

	/**
	 * The default 104857600 bytes is 100 MB (100*1024*1024), the same as the default size index 1.
	 */
	public static long getSizeLimit(Context aContext) {
		return PreferenceStore.getLong(
				aContext,
				"SettingJunkFilesActivity",
				"sizeValue",
				104857600L);
	}
	/**
	 * Option rows are enabled only while the low-space toggle is on, both here at startup and in
	 * its click listener.
	 */
	private void initCheckboxes() {
		CheckBox lowSpaceToggle = (CheckBox) findViewById(R.id.notification_low_space_toggle);
		// low space notification toggle
		boolean isLowSpaceToggled = isLowSpaceToggled();
		lowSpaceToggle.setChecked(isLowSpaceToggled);
		setOptionsEnabled(isLowSpaceToggled);
		lowSpaceToggle.setOnClickListener(new SettingJunkFilesCheckListener(
				this));

		// exclude apk files
		CheckBox excludeApkToggle = (CheckBox) findViewById(R.id.notification_exclude_apk_files);
		excludeApkToggle.setChecked(isExcludeApkEnabled(this));
		excludeApkToggle.setOnClickListener(new SettingJunkFilesToggleListener(
				this));
	}

	/**
	 * Also stores the byte value, so getSizeLimit can read it without building the option list.
	 */
	void saveSizeIndex(int aIndex) {
		PreferenceStore.putInt(this,
				"SettingJunkFilesActivity",
				"sizeIndex", aIndex);

		PreferenceStore.putLong(this,
				"SettingJunkFilesActivity",
				"sizeValue", sizeOptions.get(aIndex)
						.getValue());
	}

	void setOptionsEnabled(boolean aEnabled) {
		findViewById(R.id.notification_frequency_layout).setEnabled(aEnabled);
		findViewById(R.id.notification_frequency_name).setEnabled(aEnabled);
		frequencyText.setEnabled(aEnabled);

		findViewById(R.id.notification_size_layout).setEnabled(aEnabled);
		findViewById(R.id.notification_size_name).setEnabled(aEnabled);
		sizeText.setEnabled(aEnabled);
	}
	/**
	 * Thresholds are in bytes using 1024-based megabytes (50 MB = 52428800). The stored index
	 * selects the label, so the order of this list must match saved indexes.
	 */
	private void initSizeOptions() {
		sizeOptions = new ArrayList<Radio>();
		sizeOptions.add(new Radio(getString(R.string.activity_setting_junk_files_over)
				+ " 50MB", 52428800L, false));
		sizeOptions.add(new Radio(getString(R.string.activity_setting_junk_files_over)
				+ " 100MB", 104857600L, false));
		sizeOptions.add(new Radio(getString(R.string.activity_setting_junk_files_over)
				+ " 300MB", 314572800L, false));
		sizeOptions.add(new Radio(getString(R.string.activity_setting_junk_files_over)
				+ " 500MB", 524288000L, false));

		sizeText.setText(sizeOptions.get(getSizeIndex()).getName());

		sizeAdapter = new ReminderAdapter(this, sizeOptions);
	}

	final void saveLowSpaceToggle(boolean aLowSpaceToggled) {
		PreferenceStore.putBoolean(this,
				"SettingJunkFilesActivity",
				"lowSpaceToggle", aLowSpaceToggled);
	}

	/**
	 * Values are in days and are multiplied into milliseconds by scheduleScan. A stored index must
	 * stay within these four entries.
	 */
	private void initFrequencyOptions() {
		frequencyOptions = new ArrayList<Radio>();
		frequencyOptions.add(new Radio(
				getString(R.string.activity_setting_junk_files_every_day), 1L,
				false));
		frequencyOptions.add(new Radio(
				getString(R.string.activity_setting_junk_files_every) + " 3 "
						+ getString(R.string.activity_setting_junk_files_days),
				3L, false));
		frequencyOptions.add(new Radio(
				getString(R.string.activity_setting_junk_files_every) + " 7 "
						+ getString(R.string.activity_setting_junk_files_days),
				7L, false));
		frequencyOptions.add(new Radio(
				getString(R.string.activity_setting_junk_files_every) + " 15 "
						+ getString(R.string.activity_setting_junk_files_days),
				15L, false));

		frequencyText.setText(frequencyOptions.get(getFrequencyIndex())
				.getName());

		frequencyAdapter = new ReminderAdapter(this, frequencyOptions);
	}

	final void saveExcludeApk(boolean aExcludeApk) {
		PreferenceStore.putBoolean(this,
				"SettingJunkFilesActivity",
				"excludeApkToggle", aExcludeApk);
	}

	private boolean isLowSpaceToggled() {
		return PreferenceStore.getBoolean(this,
				"SettingJunkFilesActivity",
				"lowSpaceToggle", false);
	}

	/**
	 * With no saved value, index 1 is used, which means every 3 days.
	 */
	private int getFrequencyIndex() {
		return PreferenceStore.getInt(this,
				"SettingJunkFilesActivity",
				"frequencyIndex",
				1);
	}

	private int getSizeIndex() {
		return PreferenceStore.getInt(this,
				"SettingJunkFilesActivity",
				"sizeIndex",
				1);
	}

	/**
	 * Check states live in the Radio objects that the adapter was built over, so they are cleared
	 * and set from the saved index before each dialog opens.
	 */
	public void onClickFrequency(View v) {
		// reset all check states
		for (Radio radio : frequencyOptions) {
			radio.setChecked(false);
		}

		// check the checked one
		int checkedIndex = getFrequencyIndex();
		frequencyOptions.get(checkedIndex).setChecked(true);

		// show dialog
		Dialogs.showRadioListDialog(this,
				getString(R.string.activity_setting_junk_files_frequency),
				frequencyAdapter, new SettingJunkFilesSpinnerListener(this));
	}

	/**
	 * Same pattern as onClickFrequency, for the size threshold list.
	 */
	public void onClickSize(View v) {
		// reset all check states
		for (Radio radio : sizeOptions) {
			radio.setChecked(false);
		}

		// check the checked one
		int checkedIndex = getSizeIndex();
		sizeOptions.get(checkedIndex).setChecked(true);

		// show dialog
		Dialogs.showRadioListDialog(this,
				getString(R.string.activity_setting_junk_files_size),
				sizeAdapter, new SettingJunkFilesSizeSpinnerListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_junk_files);

		initViews();
	}
}
