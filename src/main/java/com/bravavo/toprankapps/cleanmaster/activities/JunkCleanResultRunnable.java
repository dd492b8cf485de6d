/*
 * Runnable that carries one Junk result and passes it to JunkCleanActivity.deleteItem when run, so
 * the deletion can be posted for later execution.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.model.Junk;

class JunkCleanResultRunnable implements Runnable {

	final JunkCleanActivity activity;
	final Junk result;

	JunkCleanResultRunnable(JunkCleanActivity activity, Junk result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		activity.deleteItem(result);
	}

}
