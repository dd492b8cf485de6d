/*
 * Callback tied to one junk entry by its group and child positions, which asks JunkCleanActivity
 * to clean that entry when the action fires.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

class JunkCleanItemAction implements ActionCallback {

	final JunkCleanActivity activity;
	final int groupIndex;
	final int childIndex;

	/**
	 * The positions are captured at construction, so they must still point at the same entry when
	 * onAction runs.
	 */
	JunkCleanItemAction(JunkCleanActivity activity, int groupIndex, int childIndex) {
		this.activity = activity;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

	@Override
	public void onAction() {
		activity.cleanItem(groupIndex, childIndex);
	}

}
