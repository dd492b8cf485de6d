/*
 * UI-thread step after a scan: refreshes the list and opens the first group. With auto boost on,
 * it schedules process killing 800 ms later; otherwise it refreshes the bottom button.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

class BoostUpdateTask implements Runnable {
	final BoostScanTask task;

	BoostUpdateTask(BoostScanTask task){
		this.task=task;
	}

	@Override
	public void run(){
		task.activity.adapter.notifyDataSetChanged();
		task.activity.listView.expandGroup(0);
		if(task.activity.autoBoost){
			task.activity.handler.postDelayed(new BoostDelayedUpdate(this),800);
		}else{
			task.activity.updateBottomButton();
		}
	}
}
