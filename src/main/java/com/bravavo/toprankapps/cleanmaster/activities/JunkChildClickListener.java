/*
 * Opens JunkCleanActivity's item dialog for the tapped child row, passing its group and child
 * positions. Returning false leaves the click unhandled, so the list's default processing still
 * runs.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.ExpandableListView;

class JunkChildClickListener implements ExpandableListView.OnChildClickListener {
	final JunkCleanActivity activity;

	JunkChildClickListener(JunkCleanActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent,View v,int groupPosition,int childPosition,long id){
		activity.showItemDialog(groupPosition,childPosition);
		return false;
	}
}
