/*
 * Consumes every group header click in BoostActivity's expandable list. Returning true marks the
 * click as handled, so the list skips its default expand or collapse on tap.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.ExpandableListView;

class BoostGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final BoostActivity activity;

    BoostGroupClickListener(BoostActivity activity) {
    	this.activity = activity;
    }

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
