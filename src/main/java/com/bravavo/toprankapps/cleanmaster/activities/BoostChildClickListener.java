/*
 * Handles taps on a child row of BoostActivity's expandable list. It looks up the Junk entry at
 * that group and child position and opens a stop-app dialog with the entry's icon, title and
 * formatted size.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.ExpandableListView;

import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.toprankapps.cleanmaster.model.Junk;
import com.bravavo.toprankapps.cleanmaster.widgets.Dialogs;

import java.util.ArrayList;

class BoostChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
    final BoostActivity activity;

    BoostChildClickListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        Junk junk = (Junk) ((ArrayList) activity.childItems.get(i)).get(j);
        String s = AppUtils.formatSize(activity, junk.getSize());
        Dialogs.showStopAppDialog(activity, junk.getIcon(), junk.getTitle(), s, new BoostChildActionListener(this, i, j), new AppSettingsAction(this, junk));
        // Returning false tells the list view that the click was not consumed here.
        return false;
    }
}
