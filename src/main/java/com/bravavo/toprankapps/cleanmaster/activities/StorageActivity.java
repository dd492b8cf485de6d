/*
 * Storage overview screen: a dashboard gauge of SD-card usage, tab labels with counts of apps,
 * photos, music and documents, and a junk panel with one-tap cleaning. initStorage fills
 * everything once. onResume refreshes the gauge with animation every time, but rebuilds the tabs
 * and the junk panel only when onClickDetail has set returningFromDetail. Music and documents
 * share FileManagerActivity and are told apart by a boolean extra. Cleaning adds the junk size to
 * a running total and opens CelebrateActivity with both sizes formatted.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.DocumentScanner;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.ilsalib.appmaster.SystemInfo;
import com.bravavo.toprankapps.cleanmaster.UI.Dashboard;
import com.bravavo.toprankapps.cleanmaster.widgets.JunkSizeStore;

import java.util.ArrayList;

public class StorageActivity extends AnalyticsActivity implements View.OnClickListener {
	
	Dashboard dashboard;
	TextView statusView;
	TextView textView;
	
	private long junkSize;
	private TextView junkDetailView;
	private AppMaster storageManager;

	/**
	 * Static, so every instance shares it and it outlives a recreated activity; set when leaving
	 * for the detail screen and cleared once handled.
	 */
	public static boolean returningFromDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_storage);
		initStorage();
	}
	
	private void initStorage() {
		// Reset on each creation, so a leftover true cannot make the first onResume rebuild what
		// onCreate just built.
		returningFromDetail = false;
		storageManager = AppMaster.getInstance(this);
		((TextView) findViewById(R.id.title_name))
				.setText(R.string.activity_storage_title);

		initDashboard();
		setTabs();
		showJunk();
	}
	
	private void refreshStorage(boolean isAnimated) {
		int percent;
		String status = "";
		long[] sizes = SystemInfo.getSdCardStats();

		// Used only when three values come back, and the label reads as sizes[2] / sizes[0]; any
		// other length shows 0% and an empty status.
		if (sizes.length == 3) {
			// Multiplying before dividing keeps precision in long math: 8000 of 32000 gives
			// 8000*100/32000 = 25.
			percent = (int) ((sizes[2] * 100) / sizes[0]);
			status = AppUtils.formatSize(this, sizes[2]) + " / "
					+ AppUtils.formatSize(this, sizes[0]);
		} else {
			percent = 0;
		}

		statusView.setText(status);
		// 80% and above shows the full message.
		if (percent < 80) {
			textView.setText(getString(R.string.activity_storage_is_fine));
		} else {
			textView.setText(getString(R.string.activity_storage_full));
		}

		dashboard.setPercentage(percent, "%");
		// reset is called only for animated refreshes, as from onResume, not for the first fill in
		// initDashboard.
		if (isAnimated) {
			dashboard.reset();
		}
	}

	private void showJunk() {
		// Reads a stored total from JunkScanner instead of scanning, and this value drives the
		// empty check in onClickClean.
		junkSize = JunkScanner.getTotalSize(this);
		junkDetailView = (TextView) findViewById(R.id.storage_junk_detail_text);
		junkDetailView.setText(AppUtils.formatSize(this, junkSize)
				+ getString(R.string.activity_storage_detail_text));

		// Both views share one Animation instance so they slide in together.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
		findViewById(R.id.storage_junk_layout).startAnimation(animation);
		findViewById(R.id.storage_line).startAnimation(animation);
	}

	private void setTabs() {
		TextView appTabView = (TextView) findViewById(R.id.storage_tab_app);
		TextView photoTabView = (TextView) findViewById(R.id.storage_tab_photo);
		TextView musicTabView = (TextView) findViewById(R.id.storage_tab_music);
		TextView docTabView = (TextView) findViewById(R.id.storage_tab_doc);

		// Counts are queried again on each call, which happens in initStorage and after returning
		// from the detail screen.
		appTabView.setText(getString(R.string.activity_storage_apps) + storageManager.getInstalledAppCount());
		photoTabView.setText(getString(R.string.activity_storage_photos) + SystemInfo.queryPictureFiles(this).size());
		musicTabView.setText(getString(R.string.activity_storage_music) + SystemInfo.queryMusicFiles(this).size());
		docTabView.setText(getString(R.string.activity_storage_docs)
				+ DocumentScanner.getInstance(this).getFilePaths().size());

		appTabView.setOnClickListener(this);
		photoTabView.setOnClickListener(this);
		musicTabView.setOnClickListener(this);
		docTabView.setOnClickListener(this);
	}

	private void initDashboard() {
		dashboard = (Dashboard) findViewById(R.id.storage_dashboard);
		statusView = (TextView) findViewById(R.id.storage_status);
		textView = (TextView) findViewById(R.id.storage_text);

		dashboard.hideName();
		refreshStorage(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.storage_tab_app:
			startActivity(new Intent(this, AppManagerActivity.class));
			break;
		case R.id.storage_tab_photo:
			startActivity(new Intent(this, PhotoManagerActivity.class));
			break;
		case R.id.storage_tab_music:
			Intent musicIntent = new Intent(this, FileManagerActivity.class);
			musicIntent.putExtra("music", true);
			startActivity(musicIntent);
			break;
		case R.id.storage_tab_doc:
			Intent documentIntent = new Intent(this, FileManagerActivity.class);
			documentIntent.putExtra("music", false);
			startActivity(documentIntent);
			break;
		default:
			break;
		}
	}
	
	public void onClickClean(View v) {
		// With no junk, a toast and an early return leave the total unchanged and skip the
		// celebration screen.
		if (junkSize == 0) {
			Toast.makeText(this, getString(R.string.activity_storage_no_junk),
					Toast.LENGTH_SHORT).show();
			return;
		}
		boolean excludeApk = SettingJunkFilesActivity
				.isExcludeApkEnabled(StorageActivity.this);
		JunkScanner.startClean(this, excludeApk);
		JunkCleanActivity.freeStorage(this);
		
		// The total grows before the list is built, so the second entry already includes this
		// clean.
		JunkSizeStore.addTotalJunkSize(this, junkSize);
		// The panel shows zero at once, and junkSize is zeroed below so a second tap hits the
		// empty check.
		junkDetailView.setText(AppUtils.formatSize(this, 0L)
				+ getString(R.string.activity_storage_detail_text));

		Intent intent = new Intent(StorageActivity.this,
				CelebrateActivity.class);
		intent.putExtra("type", 22);
		ArrayList<String> list = new ArrayList<String>();
		list.add(AppUtils.formatSize(this, junkSize));
		list.add(AppUtils.formatSize(this,
				JunkSizeStore.getTotalJunkSize(this)));
		intent.putExtra("data", list);
		// Cleared only after its last use in the list.
		junkSize = 0;
		startActivity(intent);
	}
	
	public void onClickDetail(View v) {
		returningFromDetail = true;
		Intent intent = new Intent(this, JunkCleanActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (returningFromDetail) {
			returningFromDetail = false;
			setTabs();
			showJunk();
		}
		// The gauge refreshes with animation on every resume, including the first after onCreate,
		// which had already filled it without animation.
		refreshStorage(true);
	}
}
