package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.p;
import com.alinaapps.cleanmaster.R;
import com.c.a.ak;
import com.c.a.q;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.DocumentScanner;
import com.bravavo.ilsalib.appmaster.JunkScanner;
import com.bravavo.ilsalib.appmaster.SystemInfo;
import com.bravavo.ilsalib.cloud.CloudConfigFetcher;
import com.bravavo.ilsalib.cloud.CloudSession;
import com.bravavo.ilsalib.ilsautils.prefs.PreferenceStore;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.toprankapps.cleanmaster.UI.Dashboard;
import com.bravavo.toprankapps.cleanmaster.widgets.IntentUtil;
import com.bravavo.toprankapps.cleanmaster.widgets.ShortcutPrefs;

/**
 * Home screen showing storage and RAM dashboards and a rocket that starts a clean. When started
 * with the action "fromScanJunkService" it skips the automatic scans and launches the rocket at
 * once.
 */
public class MainActivity extends AnalyticsActivity {
	ActivityManager activityManager;
	private boolean rocketLaunched;
	private JunkScanner autoCleaner;
	private boolean fromScanJunk;
	private long lastBackPressTime;
	private LinearLayout blueBgLayout;

	private boolean skipResumeRefresh;
	private Dashboard storageDashboard;
	private Dashboard ramDashboard;
	private ImageView rotatingCircle;
	private ak circleRotator;
	private LinearLayout rocketLayout;
	private LinearLayout celebrateLayout;
	private ak scaleAnimator;
	private ak moveAnimator;
	long junkSize;
	long memorySize;

	/**
	 * Creates the home screen shortcut only once. The "shortcutExist" flag is written after the
	 * shortcut is made, so if creation throws, the next launch tries again.
	 */
	private void checkShortcut() {
		if (!isShortcutCreated()) {
			ShortcutPrefs.createShortcut(this, true);

			markShortcutCreated();
		}
	}

	/**
	 * Shows or hides the main content as a group while the rocket runs. The title, dashboard,
	 * buttons and app manager row are always switched together.
	 */
	final void setContentVisible(boolean aVisible) {
		if (aVisible) {
			findViewById(R.id.title).setVisibility(View.VISIBLE);
			findViewById(R.id.dashboard).setVisibility(View.VISIBLE);
			findViewById(R.id.dashboard_btns).setVisibility(View.VISIBLE);
			findViewById(R.id.app_manager).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.title).setVisibility(View.GONE);
			findViewById(R.id.dashboard).setVisibility(View.GONE);
			findViewById(R.id.dashboard_btns).setVisibility(View.GONE);
			findViewById(R.id.app_manager).setVisibility(View.GONE);
		}
	}

	private boolean isShortcutCreated() {
		return PreferenceStore.getBoolean(this, "shortcutFile",
				"shortcutExist", false);
	}

	/**
	 * Junk scans repeat after more than one day (86400000 ms) and document scans after more than
	 * three days (259200000 ms). A missing record reads as 0, so the first launch always scans.
	 */
	private boolean shouldScan(boolean aIsJunk) {
		boolean result = false;

		if (aIsJunk) {
			long lastScanJunkTime = PreferenceStore.getLong(this,
					"scanRecord", "junk", 0L);
			if (System.currentTimeMillis() - lastScanJunkTime > 86400000L) {
				result = true;
			}
		} else {
			long lastScanDocTime = PreferenceStore.getLong(this,
					"scanRecord", "doc", 0L);
			if (System.currentTimeMillis() - lastScanDocTime > 86400000L * 3L) {
				result = true;
			}
		}

		return result;
	}

	private void loadAds() {
		CloudConfigFetcher.fetch(p.a(this), CloudSession.getAccessToken(this),
				this, new MainActivityAdListener(this),
				new MainActivityErrorHandler(this));
	}
	/**
	 * Reads the launch action, starts any overdue background scans, then builds the views. This
	 * must run after setContentView, because every findViewById here depends on the layout.
	 */
	private void handleIntent() {
		// check whether started by the junk scan service
		String state = getIntent().getAction();
		if (state != null) {
			if (state.equals("fromScanJunkService")) {
				fromScanJunk = true;
			}
		}

		// automatically begin junk scan and doc scan if it's been a long time
		// to do so
		if (!fromScanJunk) {
			// check if should auto junk scan
			if (shouldScan(true)) {
				// record current time in prefs
				saveScanTime(true);

				autoCleaner = JunkScanner.getInstance();
				autoCleaner.startScan(
						this,
						com.bravavo.toprankapps.cleanmaster.activities.SettingJunkFilesActivity
								.isExcludeApkEnabled(this), null);
			}

			// check if should auto doc scan
			if (shouldScan(false)) {
				// record current time in prefs
				saveScanTime(false);

				// start auto doc scan
				DocumentScanner.getInstance(this).startScan();
			}
		}

		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		// avoid refresh on first resume
		skipResumeRefresh = true;

		initDashboards();
		rocketLayout = (LinearLayout) findViewById(R.id.main_rocket_layout);
		celebrateLayout = (LinearLayout) findViewById(R.id.main_celebrate_layout);
		blueBgLayout = (LinearLayout) findViewById(R.id.main_dashboard_blue_bg);

		startRocketRotation();

		// clickRocket is called only after the layouts it animates have been looked up.
		if (fromScanJunk) {
			// click on rocket to start auto clean directly
			clickRocket(null);
		}
	}
	/**
	 * Storage percentage is 100 * stats[2] / stats[0]. For example, with 8 of 16 units in those
	 * slots it gives 50. Any stats array whose length is not 3 shows 0.
	 */
	private void initDashboards() {
		storageDashboard = (Dashboard) findViewById(R.id.main_dashboard_storage);
		ramDashboard = (Dashboard) findViewById(R.id.main_dashboard_ram);
		long[] sdcardStats = SystemInfo.getSdCardStats();
		int storageUsed = (int) (sdcardStats.length == 3 ? 100 * sdcardStats[2]
				/ sdcardStats[0] : 0);
		storageDashboard.setPercentage(storageUsed, "%");
		storageDashboard.setTextSize(76);
		storageDashboard.setBgBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.bg_home_storage));
		storageDashboard.setName(getString(R.string.main_dashboard_storage));
		storageDashboard.setCornerTextSize(24);

		// The product is formed before dividing so the long math keeps precision. For example,
		// 1500 used out of 2000 total gives 75.
		int memoryUsed = (int) (100 * SystemInfo.getUsedMemory(this) / SystemInfo
				.readMemTotal(this));
		ramDashboard.setPercentage(memoryUsed, "%");
		ramDashboard.setBgBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_home_ram));
		ramDashboard.setName(getString(R.string.main_dashboard_ram));
		ramDashboard.setNameSize(14);
	}

	/**
	 * Repeats the percentage math from initDashboards, then resets both dashboards so they redraw
	 * with the new values.
	 */
	private void refreshDashboards() {
		long[] sDCardStats = SystemInfo.getSdCardStats();
		int storagePercent = (int) (sDCardStats.length == 3 ? 100
				* sDCardStats[2] / sDCardStats[0] : 0);
		storageDashboard.setPercentage(storagePercent, "%");

		int memoryUsed = (int) (100 * SystemInfo.getUsedMemory(this) / SystemInfo
				.readMemTotal(this));
		ramDashboard.setPercentage(memoryUsed, "%");

		storageDashboard.reset();
		ramDashboard.reset();
	}
	/**
	 * Makes a two-phase flip: rocket1 turns from 0 to -90 degrees after an 1800 ms delay, then the
	 * listener runs rocket2's 90-to-0 turn so the second image appears to finish the flip.
	 */
	private void startRocketRotation() {
		ImageView image1 = (ImageView) findViewById(R.id.main_rocket1);
		ImageView image2 = (ImageView) findViewById(R.id.main_rocket2);
		ak oa1 = q.a(image1, "rotationY",
				new float[] { 0, -90 });
		oa1.b(500L);
		oa1.d(1800L);
		ak oa2 = q.a(image2, "rotationY",
				new float[] { 90, 0 });
		oa2.b(500L);
		oa1.a(new MainActivityImageAnimatorListener(this, image2, oa2));
		oa1.a();
	}

	public void clickBoostBtn(View v) {
		// do auto boost
		Intent intent = new Intent(this, BoostActivity.class);
		intent.putExtra("autoBoost", true);
		startActivity(intent);
	}

	/**
	 * Stops the background junk scan before the clean screen opens, so the two do not run at once.
	 */
	public void clickCleanBtn(View v) {
		// stop autoCleaner
		if (autoCleaner != null) {
			autoCleaner.stopScan(false);
		}

		startActivity(new Intent(this, JunkCleanActivity.class));
	}

	public void clickRam(View v) {
		startActivity(new Intent(this, BoostActivity.class));
	}

	/**
	 * The rocketLaunched flag ignores repeat taps until onClickDone clears it. This keeps a second
	 * scan thread from starting.
	 */
	public void clickRocket(View v) {
		rotatingCircle = (ImageView) findViewById(R.id.main_circle);
		if (!rocketLaunched) {
			rocketLaunched = true;
			circleRotator = q.a(rotatingCircle, "rotation",
					new float[] { 0, 360 });
			circleRotator.b(700L);
			circleRotator.b(1);
			circleRotator.a(-1);
			rotatingCircle.setVisibility(View.VISIBLE);

			// enable rotation
			circleRotator.a();

			// start the background work
			startRocketThread();
		}
	}

	/**
	 * The scan work runs off the UI thread, and its runnable is given this activity.
	 */
	private void startRocketThread() {
		new Thread(new MainActivityScanRunnable(this)).start();
	}

	public void clickStorage(View v) {
		startActivity(new Intent(this, StorageActivity.class));
	}

	@Override
	public void onBackPressed() {
		// exit by pressing back button twice quickly within 2s
		if (System.currentTimeMillis() - lastBackPressTime < 2000) {
			super.onBackPressed();
		} else {
			lastBackPressTime = System.currentTimeMillis();

			Toast.makeText(this, R.string.exist, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Needs the circleRotator and rotatingCircle that clickRocket sets up. Calling this before
	 * clickRocket fails on the null animator.
	 */
	final void startRocketLaunch() {
		// hide content
		setContentVisible(false);

		// stop rotation
		circleRotator.b();
		rotatingCircle.setVisibility(View.GONE);

		// scale up
		scaleAnimator = q.a(blueBgLayout, "scaleY", new float[] {
				1, 2 });
		scaleAnimator.b(650L);
		scaleAnimator.a();

		// move up
		moveAnimator = q.a(rocketLayout, "y", new float[] {
				0, -this.computeRocketOffset() });
		moveAnimator.b(650L);
		moveAnimator.a(new AccelerateInterpolator());
		moveAnimator.a();

		// after things get hidden, refresh content
		moveAnimator.a(new MainActivityRefreshListener(this));
	}
	/**
	 * The items are staggered: item1's image starts at 600 ms, item2's text at 1200 ms and its
	 * image at 1800 ms. The listener on the last animation therefore fires only when the whole
	 * sequence is done.
	 */
	final void showCelebration() {
		// show celebrate, hide rocket
		celebrateLayout.setVisibility(View.VISIBLE);
		rocketLayout.setVisibility(View.GONE);

		// animate celebrate items
		Animation labelAnim1 = AnimationUtils.loadAnimation(this,
				R.anim.fade_in_half);
		Animation valueAnim1 = AnimationUtils.loadAnimation(this,
				R.anim.fade_in);
		Animation imageAnim1 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in);

		// item1
		findViewById(R.id.celebrate_label1).startAnimation(labelAnim1);

		TextView value1 = (TextView) findViewById(R.id.celebrate_value1);
		value1.setText(AppUtils.formatSize(this, junkSize));
		value1.startAnimation(valueAnim1);

		imageAnim1.setStartOffset(600);
		findViewById(R.id.celebrate_right_image1).startAnimation(imageAnim1);

		Animation labelAnim2 = AnimationUtils.loadAnimation(this,
				R.anim.fade_in_half);
		Animation valueAnim2 = AnimationUtils.loadAnimation(this,
				R.anim.fade_in);
		Animation imageAnim2 = AnimationUtils.loadAnimation(this,
				R.anim.scale_in);

		// item2
		labelAnim2.setStartOffset(1200);
		valueAnim2.setStartOffset(1200);
		findViewById(R.id.celebrate_label2).startAnimation(labelAnim2);

		TextView value2 = (TextView) findViewById(R.id.celebrate_value2);
		value2.setText(AppUtils.formatSize(this, memorySize));
		value2.startAnimation(valueAnim2);

		imageAnim2.setStartOffset(1800);
		findViewById(R.id.celebrate_right_image2).startAnimation(imageAnim2);

		imageAnim2.setAnimationListener(new CelebrateAnimationListener(this));
	}

	public void onClickAppManager(View v) {
		startActivity(new Intent(this, AppManagerActivity.class));
	}

	/**
	 * Reverses the launch by running the scale and move animators again. This needs
	 * startRocketLaunch to have run first, or both animators are null.
	 */
	public void onClickDone(View v) {
		// reset rocket state
		rocketLaunched = false;

		// hide celebrate buttons
		findViewById(R.id.celebrate_btn_layout).setVisibility(View.GONE);

		// hide complete picture
		findViewById(R.id.celebrate_complete_image).clearAnimation();
		findViewById(R.id.celebrate_complete_image).setVisibility(View.GONE);
		// show rocket bg
		findViewById(R.id.celebrate_rocket_image).setVisibility(View.VISIBLE);

		// switch visibility of layouts
		celebrateLayout.setVisibility(View.GONE);
		rocketLayout.setVisibility(View.VISIBLE);

		// scale down
		scaleAnimator.l();

		// set content visible after scaling down
		scaleAnimator.a(new MainActivityHideListener(this));

		// move down
		moveAnimator.f();
		moveAnimator.a(new DecelerateInterpolator());
		moveAnimator.l();

		refreshDashboards();
	}

	public void onClickSettings(View v) {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	/**
	 * Builds the share text from the last junk and memory sizes. If no activity can handle the
	 * share intent, a toast is shown and nothing is started.
	 */
	public void onClickShare(View v) {
		String result = AppUtils.formatSize(this, junkSize)
				+ " "
				+ getString(R.string.activity_celebrate_share_content_junk_param)
				+ " and "
				+ AppUtils.formatSize(this, memorySize)
				+ " "
				+ getString(R.string.activity_celebrate_share_content_memory_param);
		result = String.format(
				getString(R.string.activity_celebrate_share_content), result)
				+ " app link: market://details?id=" + getPackageName();
		final Intent shareIntent = IntentUtil.createShareIntent(result);

		// no app can share
		if (getPackageManager().queryIntentActivities(shareIntent, 0).size() <= 0) {
			DebugLog.showToast(this, R.string.toast_no_app_can_share);
		} else {
			startActivity(shareIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		handleIntent();

		checkShortcut();

		loadAds();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (autoCleaner != null) {
			// stop the auto scan
			autoCleaner.stopScan(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!skipResumeRefresh) {
			// refresh storage and memory usage
			refreshDashboards();

			// refresh junkSize
			junkSize = JunkScanner.getTotalSize(this);
		}

		skipResumeRefresh = false;
	}

	/**
	 * The rocket travels two thirds of its layout height, less 1.5 times 98dp. On a 600px layout
	 * at density 2, that is 400 - 294 = 106px.
	 */
	private float computeRocketOffset() {
		// magic offset
		float magicOffset = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 98,
				getResources().getDisplayMetrics());

		// Integer division runs before the multiply here. For example, a height of 601 gives 601 /
		// 3 * 2 = 400.
		return rocketLayout.getHeight() / 3 * 2 - magicOffset / 2 * 3;
	}

	private void markShortcutCreated() {
		PreferenceStore.putBoolean(this, "shortcutFile",
				"shortcutExist", true);
	}

	private void saveScanTime(boolean aIsJunk) {
		if (aIsJunk) {
			PreferenceStore.putLong(this, "scanRecord",
					"junk", System.currentTimeMillis());
		} else {
			PreferenceStore.putLong(this, "scanRecord",
					"doc", System.currentTimeMillis());
		}
	}
}
