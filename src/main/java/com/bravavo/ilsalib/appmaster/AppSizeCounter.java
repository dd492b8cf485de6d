package com.bravavo.ilsalib.appmaster;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Counts per-app size callbacks and notifies the listener on the main thread once all of them have
 * arrived.
 */
final class AppSizeCounter implements StatsCallback{
	
	final List results;
	final int total;
	final AppsLoadedListener listener;
	final List apps;
	
	AppSizeCounter(List results, int total, AppsLoadedListener listener, List apps){
		this.results=results;
		this.total=total;
		this.listener = listener;
		this.apps=apps;
	}
	
	@Override
	public void onComplete(){
		results.add(true);
		// Fires only when the count exactly equals total, so it runs once.
		if (results.size() == total && listener != null) {
			AppUtils.log("==== got all app size info ==== " + total);
			// Posted straight to the main looper: loadApps may run on an instance made by
			// createInstance while the singleton is not set.
			new Handler(Looper.getMainLooper()).post(new AppsLoadedNotifier(AppSizeCounter.this));
		}
	}
}
