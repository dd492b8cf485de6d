/*
 * Holds one installed app's ApplicationInfo and the PackageStats that a size request fills in
 * later. setApplicationInfo must come first. requestSize then asks the PackageManager through
 * reflection, and either the observer or the failure path stores stats before the callback's
 * onComplete runs.
 */
package com.bravavo.ilsalib.appmaster;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import java.lang.reflect.Method;

/**app的安装包大小、缓存大小信息*/
public class AppEntry {

	private ApplicationInfo applicationInfo;
	/**
	 * Null until a size request completes; package-private so StatsObserver can write it.
	 */
	PackageStats stats;

	public ApplicationInfo getApplicationInfo() {
		return applicationInfo;
	}

	public void setApplicationInfo(ApplicationInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	/**通过反射调用隐藏的getPackageSizeInfo，结果回调到callback*/
	public void requestSize(PackageManager pm, StatsCallback callback) {
		if (applicationInfo == null) {
			throw new IllegalStateException("AppEntry's appInfo is null, you show init it first.");
		}
		Class[] classes = { String.class, IPackageStatsObserver.class };
		try {
			// Looks up the public method getPackageSizeInfo(String, IPackageStatsObserver) on the
			// runtime PackageManager class.
			Method method = pm.getClass().getMethod("getPackageSizeInfo", classes);
			method.invoke(pm, applicationInfo.packageName, new StatsObserver(AppEntry.this, callback));
		} catch (Exception e) {
			// If reflection fails the sizes stay zero, and the callback still fires so a waiting
			// counter reaches its total.
			e.printStackTrace();
			stats = new PackageStats(applicationInfo.packageName);
			callback.onComplete();
		}
	}
	
	public PackageStats getStats() {
		return stats;
	}

	@Override
	public String toString() {
		return "AppEntry [appInfo=" + applicationInfo + ", appStats=" + stats + "]";
	}

}
