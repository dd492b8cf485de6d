/*
 * Drives a three-page pager of app-management screens. Positions 0, 1 and 2 map to the uninstall,
 * app manager and app move fragments and to their string-resource titles.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.toprankapps.cleanmaster.appmove.AppManagerFragment;
import com.bravavo.toprankapps.cleanmaster.appmove.AppMoveFragment;
import com.bravavo.toprankapps.cleanmaster.appmove.UninstallFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private Context context;

	public TabPagerAdapter(Context context, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Positions 0 to 2 are the only ones both switches below handle.
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment for the position is already held
		// by the FragmentManager, so a new instance is built on the first visit to each page.
		Fragment fragment = null;
		DebugLog.log("===== AppPagerAdapter getItem ======= " + position);
		switch (position) {
		case 0:
			fragment = UninstallFragment.newInstance();
			break;
		case 1:
			fragment = AppManagerFragment.newInstance();
			break;
		case 2:
			fragment = AppMoveFragment.newInstance();
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		CharSequence ret = "";
		switch (position) {
		case 0:
			ret = context.getString(R.string.activity_app_manager_uninstall);
			break;
		case 1:
			ret = context.getString(R.string.activity_app_manager_apk);
			break;
		case 2:
			ret = context.getString(R.string.activity_app_manager_move);
			break;
		default:
			// Positions outside 0 to 2 fall back to the base PagerAdapter title, which is null.
			ret = super.getPageTitle(position);
		}
		return ret;
	}
}
