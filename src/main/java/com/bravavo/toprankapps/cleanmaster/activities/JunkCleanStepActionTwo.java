package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

/**
 * Deferred callback that cleans the item at the two stored indices when invoked.
 */
class JunkCleanStepActionTwo implements ActionCallback {

	final JunkCleanActivity activity;
	final int firstArg;
	final int secondArg;

	JunkCleanStepActionTwo(JunkCleanActivity activity, int arg1, int arg2) {
		this.activity = activity;
		this.firstArg = arg1;
		this.secondArg = arg2;
	}

	@Override
	public void onAction() {
		activity.cleanItem(firstArg, secondArg);
	}

}
