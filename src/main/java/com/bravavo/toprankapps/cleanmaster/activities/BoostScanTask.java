/*
 * Loads the running apps, then posts BoostUpdateTask to the UI thread so the list is updated
 * there.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

class BoostScanTask implements Runnable {
	final BoostActivity activity;

	BoostScanTask(BoostActivity activity){
		this.activity=activity;
	}

	@Override
	public void run(){
		activity.loadRunningApps();
		activity.runOnUiThread(new BoostUpdateTask(this));
	}
}
