/*
 * Keeps AppManagerActivity in step with its pager. On each page change it records the tab index
 * and hides the title views, hides the keyboard for any page after the first, and forwards the
 * selection to the fragment at that index.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bravavo.toprankapps.cleanmaster.appmove.AppManagerFragment;
import com.bravavo.toprankapps.cleanmaster.appmove.AppMoveFragment;
import com.bravavo.toprankapps.cleanmaster.appmove.UninstallFragment;

class AppManagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final AppManagerActivity activity;

    AppManagerPageChangeListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.currentTab = i;
        activity.hideTitleViews();
        if (i > 0) {
            activity.hideSoftKeyboard();
        }
        // The fragment manager's list must hold the pages in tab order: index 0 an
        // UninstallFragment, 1 an AppManagerFragment, 2 an AppMoveFragment. Otherwise the casts
        // below throw ClassCastException.
        Fragment fragment = (Fragment) activity.getSupportFragmentManager().getFragments().get(i);
        switch (i) {
            case 0:
                ((UninstallFragment) fragment).onPageSelected(i);
                break;

            case 1:
                ((AppManagerFragment) fragment).onPageSelected(i);
                break;

            case 2:
                ((AppMoveFragment) fragment).onPageSelected(i);
                break;
        }
    }
}
