/*
 * getUserApps wraps each ApplicationInfo in a new AppEntry. Both size loaders then call
 * requestSize on every entry with one shared counter, and loadAllAppSizes also starts a Timer
 * task. getRunningAppList builds one RunningAppEntry per running process and fills in name, icon
 * and system flag from the package manager. It then adds memory figures from a single batched
 * getProcessMemoryInfo call.
 */
package com.bravavo.ilsalib.appmaster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TreeMap;

/**
 * Static helpers: size texts, logging, and the lists of installed or running apps with their size
 * figures, collected asynchronously.
 */
public class AppUtils {
    /**
     * Static, and nothing resets it, so once disableLogging runs, log prints nothing for the rest
     * of the process.
     */
    private static boolean loggingDisabled;
	public static String formatSize(Context context, long bytes) {
		// Negative byte counts give null instead of text.
		return bytes < 0 ? null : Formatter.formatFileSize(context, bytes);
	}
    public static void disableLogging() {
        loggingDisabled = true;
    }

    public static void log(String s) {
        if(!loggingDisabled)
            System.out.println(s);
    }
    
	static boolean isSystemApp(ApplicationInfo info) {
		return ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
	}

	/**
	 * Every returned entry is a new AppEntry wrapping one ApplicationInfo.
	 */
	static List<AppEntry> getUserApps(PackageManager pm, boolean includeSystemApps) {
		List<ApplicationInfo> installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		List<AppEntry> userInstalledApps = new ArrayList<AppEntry>();
		for (ApplicationInfo info : installedApps) {
			if (includeSystemApps || !isSystemApp(info)) { // 系统app只在includeSystemApps为true时加载
				AppEntry entry = new AppEntry();
				entry.setApplicationInfo(info);
				userInstalledApps.add(entry);
			}
		}

		log("==== user installed " + userInstalledApps.size() + " apps ==== ");
		return userInstalledApps;
	}

	static List<RunningAppEntry> getRunningAppList(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		List<RunningAppEntry> runningApps = new ArrayList<RunningAppEntry>();
		// A null or empty process list gives an empty result list.
		if ((appProcesses != null) && !appProcesses.isEmpty()) {
			// Keyed by pid, so the pid array below follows the map's sorted key order.
			// getProcessMemoryInfo answers in that same order, which lets index i find its entry
			// again. Two processes with the same pid would keep only the later entry here.
			Map<Integer, RunningAppEntry> entryMap = new TreeMap<Integer, RunningAppEntry>();
			for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
				RunningAppEntry entry = new RunningAppEntry();
				entry.setProcessName(info.processName);
				entry.setPid(info.pid);
				entry.setUid(info.uid);
				entry.setImportance(info.importance);
				// Only the first package listed for the process is used.
				entry.setPackageName(info.pkgList[0]);
				fillAppInfo(context, entry);
				runningApps.add(entry);
				entryMap.put(info.pid, entry);
			}
			
			// fillAppMemSize
			Set<Integer> keys = entryMap.keySet();
			int[] pids = new int[keys.size()];
			int count = 0;
			for (Integer key : keys) {
				pids[count++] = key;
			}
			Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(pids);
			for (int i = 0, size = memoryInfoArray.length; i < size; i++) {
				Debug.MemoryInfo memoryInfo = memoryInfoArray[i];
				RunningAppEntry processInfo = entryMap.get(pids[i]);
				// PSS and private dirty are in kilobytes, and their sum times 1024 gives bytes.
				// For example, 3000 + 2000 KB gives 5,120,000.
				processInfo.setMemory((memoryInfo.getTotalPrivateDirty() + memoryInfo.getTotalPss())*1024);
			}
			
			log("====== return runningApps size =======" + runningApps.size());
		} else {
			log("====== no running processes =======" + appProcesses);
		}
		return runningApps;
	}

	private static void fillAppInfo(Context context, RunningAppEntry entry) {
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(entry.getPackageName(), PackageManager.GET_META_DATA);
			entry.setSystemApp(isSystemApp(appInfo));
			entry.setAppName(pm.getApplicationLabel(appInfo).toString());
			entry.setIcon(pm.getApplicationIcon(appInfo));
		} catch (PackageManager.NameNotFoundException e) {
			// When the package is not found, the entry is left without a name, icon or system
			// flag.
			e.printStackTrace();
		}
	}

	/**加载用户app的大小信息，全部返回后回调*/
	static void loadAppSizes(PackageManager pm, AppsLoadedListener listener) {
		List<AppEntry> apps = getUserApps(pm, false);
		List<Boolean> results = new ArrayList<Boolean>();
		int totalCount = apps.size();
		// One counter receives every entry's size request, together with the total count, the
		// shared results list and the app list.
		AppSizeCounter counter = new AppSizeCounter(results, totalCount, listener, apps);
		for (AppEntry entry : apps) {
			entry.requestSize(pm, counter);
		}
	}
	
	/**汇总所有app（含系统app）的缓存大小，3秒内未全部返回则回调0*/
	static void loadAllAppSizes(PackageManager pm, SizeListener listener) {
		// true also includes system apps.
		List<AppEntry> apps = getUserApps(pm, true);
		List<Boolean> results = new ArrayList<Boolean>();
		List<Boolean> flagList = new ArrayList<Boolean>();
		int totalCount = apps.size();
		Timer timer = new Timer();
		// The timeout task and the counter get the same flagList and totalCount, and the task
		// fires after 3000 ms.
		timer.schedule(new SizeTimeoutTask(flagList, listener, totalCount), 3000);
		NormalSizeCounter counter = new NormalSizeCounter(results, flagList, totalCount, listener, apps);
		for (AppEntry entry : apps) {
			entry.requestSize(pm, counter);
		}
	}
}
