/*
 * Shows a tabbed pager of app-management fragments under one title bar, and hands back, title,
 * bottom-bar and page-change events to helper listener objects that each receive this activity.
 * The visible tab index lives in currentTab, which starts at 0, and dispatchTouchEvent reads it to
 * block all input while the fragment at index 1 is cleaning. The analytics session is built once
 * in onCreate, started in onResume and ended in onStop. hideTitleViews and hideSoftKeyboard are
 * package-private so the helpers can reset the title bar and keyboard.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.analytics.AnalyticsSession;
import com.bravavo.ilsalib.ilsautils.info.ConfigLoader;
import com.bravavo.toprankapps.cleanmaster.adapter.TabPagerAdapter;
import com.bravavo.toprankapps.cleanmaster.appmove.AppManagerFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 应用管理
 */
public class AppManagerActivity extends FragmentActivity {

	/**
	 * Index of the visible tab; it is set to 0 in initViews and compared with 1 when deciding
	 * whether to swallow touches.
	 */
	int currentTab;
	private AnalyticsSession analytics;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches are swallowed only while tab 1 is showing and its fragment reports a clean in progress;
		// otherwise they dispatch normally.
		AppManagerFragment appManagerFragment = null;
		// The cast only happens when exactly three fragments are registered, and it assumes the
		// one at position 1 is an AppManagerFragment; any other count leaves the reference null,
		// so touches pass through.
		if (getSupportFragmentManager().getFragments() != null
				&& getSupportFragmentManager().getFragments().size() == 3) {
			appManagerFragment = (AppManagerFragment) getSupportFragmentManager()
					.getFragments().get(1);
		}
		if (currentTab == 1 && appManagerFragment != null
				&& appManagerFragment.cleaning) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_manager);
		// The session is created before initViews, so the later start and end calls in onResume
		// and onStop always find it set.
		analytics = new AnalyticsSession(this, ConfigLoader.getInstance()
				.getAppInfo().getFlurryKey(), ConfigLoader.getInstance()
				.getAppInfo().getHockeyAppKey());
		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		analytics.startSession();
	}

	@Override
	protected void onStop() {
		super.onStop();
		analytics.endSession();
	}

	private void initViews() {
		currentTab = 0;

		AppManagerFinishListener finishListener = new AppManagerFinishListener(this);
		// 返回按钮
		findViewById(R.id.back).setOnClickListener(finishListener);
		// 标题名
		findViewById(R.id.title_name).setOnClickListener(finishListener);
		((FrameLayout) findViewById(R.id.bottom_flow_layout))
				.setOnClickListener(new AppManagerPageClickListener(this));

		initPager();
	}

	private void initPager() {
		ViewPager pager = (ViewPager) findViewById(R.id.app_manager_pager);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.app_manager_indicator);

		pager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
		// With a limit of 2, up to two pages on each side of the current one stay attached instead
		// of being destroyed when swiped away.
		pager.setOffscreenPageLimit(2);
		indicator.setViewPager(pager);
		// The page-change listener is set on the indicator rather than the pager, because the
		// indicator installs its own listener on the pager in setViewPager.
		indicator.setOnPageChangeListener(new AppManagerPageChangeListener(this));
	}

	/**
	 * 隐藏右上角按钮
	 */
	final void hideTitleViews() {
		findViewById(R.id.title_search_layout).setVisibility(View.GONE);
		findViewById(R.id.title_search_cancel).setVisibility(View.GONE);
		findViewById(R.id.title_apk_spinner).setVisibility(View.GONE);
		findViewById(R.id.title_move_spinner).setVisibility(View.GONE);
		findViewById(R.id.title_search_btn).setVisibility(View.GONE);
		findViewById(R.id.title_more).setVisibility(View.GONE);
	}

	final void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is dismissed through the search field's window token; a flags value of 0
		// hides it unconditionally.
		imm.hideSoftInputFromWindow(findViewById(R.id.title_search_edit)
				.getWindowToken(), 0);
	}
}
