/*
 * Package-manager callback for getPackageSizeInfo. It stores the received stats in its AppEntry
 * before calling onComplete, so counters read stats that are already filled in.
 */
package com.bravavo.ilsalib.appmaster;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

public class StatsObserver extends IPackageStatsObserver.Stub {

	final AppEntry entry;

	StatsCallback callback;

	public StatsObserver(AppEntry appEntry, StatsCallback callback) {
		this.entry = appEntry;
		this.callback = callback;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeed) {
		entry.stats = pStats;
		callback.onComplete();
	}
	
}
