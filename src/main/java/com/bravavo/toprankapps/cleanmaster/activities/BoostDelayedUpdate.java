/*
 * Delayed auto-boost step that reaches BoostActivity through the update and scan tasks and kills
 * the selected processes.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

class BoostDelayedUpdate implements Runnable{
	final BoostUpdateTask task;

	BoostDelayedUpdate(BoostUpdateTask task){
		this.task=task;
	}

	@Override
	public void run() {
		task.task.activity.killSelectedProcesses();
	}
}
