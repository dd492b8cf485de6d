/*
 * Mutable record for one running process. AppUtils.getRunningAppList fills it with process fields,
 * package details and memory use.
 */
package com.bravavo.ilsalib.appmaster;

import android.graphics.drawable.Drawable;

public class RunningAppEntry {
	private String appName;
	private String processName;
	private int pid;
	private int uid;
	private String packageName;
	/**
	 * In bytes, as PSS plus private dirty kilobytes times 1024; stays 0 until set.
	 */
	private long memory;
	private Drawable icon;
	private boolean isSystemApp;
	/**
	 * Raw importance value copied from RunningAppProcessInfo.
	 */
	private int importance;

	public String getPackageName() {
		return packageName;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setMemory(long memory) {
		this.memory = memory;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public void setSystemApp(boolean isSystemApp) {
		this.isSystemApp = isSystemApp;
	}
	
	public long getMemory() {
		return memory;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setImportance(int importance) {
		this.importance = importance;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}
	
	public int getImportance() {
		return importance;
	}

	/**
	 * Includes the icon's default toString text.
	 */
	@Override
	public String toString() {
		return "RunningAppEntry [appName=" + appName + ", processName=" + processName + ", pid=" + pid + ", uid=" + uid
				+ ", packageName=" + packageName + ", memory=" + memory + ", icon=" + icon + ", isSystemApp="
				+ isSystemApp + ", importance=" + importance + "]";
	}
}
