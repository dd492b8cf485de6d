/*
 * Counts size results for the apps. When the last of total arrives, it sums every entry's
 * cacheSize and posts the sum to the SizeListener on the main thread.
 */
package com.bravavo.ilsalib.appmaster;

import android.content.pm.PackageStats;

import java.util.List;

final class NormalSizeCounter implements StatsCallback{
	
	final List sizeResults;
	final List timerResults;
	final int total;
	final SizeListener listener;
	final List apps;
	
	NormalSizeCounter(List sizeResults, List timerResults, int total, SizeListener listener, List apps){
		this.sizeResults=sizeResults;
		this.timerResults=timerResults;
		this.total=total;
		this.listener = listener;
		this.apps=apps;
	}
	
	@Override
	public void onComplete(){
		sizeResults.add(true);
		// timerResults is a one-shot flag: the report goes out only while it is empty, and adding
		// to it blocks any later report.
		if(timerResults.isEmpty() && sizeResults.size() == total && listener!=null){
			timerResults.add(true);
			AppUtils.log("==== handled normal app size info ==== " + total);
			long totalSize = 0;
			for(AppEntry entry : (List<AppEntry>) apps){
				PackageStats appStats = entry.getStats();
				totalSize += appStats.cacheSize;
			}
			AppMaster.requireInstance().postOnMain(new NormalSizeNotifier(NormalSizeCounter.this, totalSize));
		}
	}
	
}
