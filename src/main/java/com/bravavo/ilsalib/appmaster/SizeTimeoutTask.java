/*
 * Timer task that, if its results list is still empty, marks it and posts a size of 0 to the
 * listener on the main thread.
 */
package com.bravavo.ilsalib.appmaster;

import java.util.List;
import java.util.TimerTask;

final class SizeTimeoutTask extends TimerTask{
	
	final List results;
	final SizeListener listener;
	final int total;
	
	SizeTimeoutTask(List results, SizeListener listener, int total){
		this.results=results;
		this.listener=listener;
		this.total=total;
	}
	
	@Override
	public void run() {
		if (results.isEmpty() && listener != null) {
			results.add(true);
			AppUtils.log("==== handled by timer app size info ==== " + total);
			AppMaster.requireInstance().postOnMain(new SizeTimeoutNotifier(SizeTimeoutTask.this));
		}
	}
	
}
