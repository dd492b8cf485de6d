/*
 * Callback whose execute makes JunkCleanActivity recompute its bottom button; pass it to any code
 * that must trigger that refresh.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.callback.Callback;

class JunkCleanRefreshListener implements Callback {
	final JunkCleanActivity activity;

	JunkCleanRefreshListener(JunkCleanActivity activity){
		this.activity=activity;
	}

	@Override
	public void execute() {
		activity.updateBottomButton();
	}
}
