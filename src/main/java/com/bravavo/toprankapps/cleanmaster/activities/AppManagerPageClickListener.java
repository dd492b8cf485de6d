/*
 * Routes clicks from a shared view to the fragment of the current tab, using the index that
 * AppManagerPageChangeListener stores in currentTab.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.support.v4.app.Fragment;
import android.view.View;

import com.bravavo.toprankapps.cleanmaster.appmove.AppManagerFragment;
import com.bravavo.toprankapps.cleanmaster.appmove.AppMoveFragment;
import com.bravavo.toprankapps.cleanmaster.appmove.UninstallFragment;

class AppManagerPageClickListener implements android.view.View.OnClickListener {
    final AppManagerActivity activity;

    AppManagerPageClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The lookup relies on the same ordering as the page listener: list position equals tab
        // index. A currentTab above 2 matches no case, so the click is ignored after the lookup.
        Fragment fragment = (Fragment) activity.getSupportFragmentManager().getFragments().get(activity.currentTab);
        switch (activity.currentTab) {
            case 0:
                ((UninstallFragment) fragment).onClick(view);
                break;

            case 1:
                ((AppManagerFragment) fragment).onClick(view);
                break;

            case 2:
                ((AppMoveFragment) fragment).onClick(view);
                break;
        }
    }
}
