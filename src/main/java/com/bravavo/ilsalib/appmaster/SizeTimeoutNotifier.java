/*
 * Runnable that reports a size of 0 to the timed-out task's listener.
 */
package com.bravavo.ilsalib.appmaster;

class SizeTimeoutNotifier implements Runnable{
	
	final SizeTimeoutTask task;
	
	SizeTimeoutNotifier(SizeTimeoutTask task){
		this.task=task;
	}
	
	@Override
	public void run() {
		task.listener.onSizeCalculated(0);
	}

}
