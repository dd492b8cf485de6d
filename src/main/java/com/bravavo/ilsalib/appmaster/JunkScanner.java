/*
 * Walks the sdcard roots on a background thread and groups junk files and folders by type into the
 * "junkMap" preferences as JSON path lists. It keeps the running total size in "junksFile".
 * startScan clears both stores, resets the counters and starts SdcardScanTask, which sets
 * rootCount and calls scanFile for each root. Progress, size and the final map reach the
 * ScanCallback on the main thread through AppMaster.postOnMain.
 */
package com.bravavo.ilsalib.appmaster;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JunkScanner {

	private Context context;
	/**
	 * totalSize, progressCount and currentName are written on the scan thread and read by the
	 * notifier runnables on the main thread.
	 */
	volatile long totalSize;
	volatile int progressCount;
	volatile String currentName;
	int rootCount;
	ScanCallback callback;
	private Thread scanThread;
	private boolean skipApkFiles;
	private int depth;
	private boolean stopped;
	private AppMaster appMaster;
	/**
	 * The two notifiers are reused. Each reads the fields when it runs, so the main thread sees
	 * the latest values, not those at posting time.
	 */
	private Runnable progressNotifier = new ScanStartNotifier(this);
	private Runnable sizeNotifier = new ScanSizeNotifier(this);

	private JunkScanner() {
		AppUtils.disableLogging();
	}

	public static JunkScanner getInstance() {
		// Returns a new scanner on every call, not a shared one.
		return new JunkScanner();
	}

	/**
	 * 保存了垃圾文件的类型，和属于这个类型的垃圾文件的路径集合
	 * 
	 * @return Map结构的键，表示垃圾文件的类型，Map结构的值，表示属于这个类型的垃圾文件的路径的集合，The
	 *         Map.Entry'key is the type of junk files, while the value is the list
	 *         of file's path.
	 */
	public static Map<String, ArrayList<String>> getJunkMap(Context context) {
		Map<String, ArrayList<String>> junks = new HashMap<String, ArrayList<String>>();
		SharedPreferences prefs = context.getSharedPreferences("junkMap", Context.MODE_PRIVATE);
		Map<String, ?> jsonMap = prefs.getAll();
		if (jsonMap != null) {
			Set<String> typeSet = jsonMap.keySet();
			com.google.gson.Gson gson = new com.google.gson.Gson();
			for (String type : typeSet) {
				// Types cleared to an empty string are left out of the returned map.
				if (jsonMap.get(type) != null && !((String) jsonMap.get(type)).isEmpty()) {
					junks.put(type, (ArrayList<String>) gson.fromJson((String) jsonMap.get(type), new FolderPathsTypeToken().getType()));
				}
			}
			AppUtils.log("==== getJunkMap junks =====" + junks);
		}
		return junks;
	}

	/**从缓存的垃圾文件大小中减去已清理的大小，最小为0*/
	public static void subtractCleanedSize(Context context, long cleanedSize) {
		SharedPreferences prefs = context.getSharedPreferences("junksFile", Context.MODE_PRIVATE);
		long newSize = getTotalSize(context) - cleanedSize;
		// Example: a stored 500 minus 700 cleaned gives -200, which is saved as 0.
		newSize = newSize >= 0 ? newSize : 0;
		prefs.edit().putLong("size", newSize).commit();
	}

	/**清空缓存中该类型下的垃圾文件路径*/
	public static void removeFromJunkMap(Context context, String type) {
		AppUtils.log("====== refreshJunkMapByDelete =======" + type);
		// A null file makes addJunkFile store an empty string, which getJunkMap then skips.
		addJunkFile(context, type, null);
	}

	public static void startClean(Context context, boolean keepApkOnly) {
		System.out.println("==== start cleanJunks =====");
		Thread cleanThread = new Thread(new CleanupRunnable(context, keepApkOnly));
		cleanThread.start();
	}

	public static void deleteRecursive(File file) {
		// File.delete fails on a non-empty directory, so the children are deleted first and the
		// final delete below removes the directory itself. Delete results are only logged.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				AppUtils.log("==== delete dir name =====" + file.getName());
				boolean deleteResult = file.delete();
				AppUtils.log("==== delete dir result =====" + deleteResult); // 删除空目录
				return;
			}
			for (File f : files) {
				deleteRecursive(f);
			}
		}
		AppUtils.log("==== delete file name =====" + file.getName());
		boolean deleteResult = file.delete();
		AppUtils.log("==== delete file result =====" + deleteResult);
	}

	public static long getTotalSize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("junksFile", Context.MODE_PRIVATE);
		return prefs.getLong("size", 0);
	}

	private void handleScanOverCallBack() {
		// A root's scan returning at depth 0 decrements rootCount. Once it hits 0, the map is read
		// back from the preferences and dispatched.
		if (depth == 0) {
			rootCount--;
			AppUtils.log("======= handleScanOverCallBack mRootDirCount ======" + rootCount);
		}
		if (rootCount == 0) {
			Map<String, ArrayList<String>> junkMap = getJunkMap(context);
			AppUtils.log("======= handleScanOverCallBack finally junkMap ======" + junkMap);
			if (callback != null&&!stopped) {
				appMaster.postOnMain(new MapDispatchRunnable(JunkScanner.this, junkMap));
			}
		}
	}

	static void addJunkFile(Context context, String type, File file) {
		SharedPreferences prefs = context.getSharedPreferences("junkMap", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (file == null) {
			editor.putString(type, "");
		} else {
			// Reads, appends and writes back. apply updates the in-memory preferences at once, so
			// the next call sees this path even before the disk write.
			String jsonString = prefs.getString(type, "");
			com.google.gson.Gson gson = new com.google.gson.Gson();
			ArrayList<String> paths;
			if (jsonString.isEmpty()) {
				paths = new ArrayList<String>();
			} else {
				paths = (ArrayList<String>) gson.fromJson(jsonString, new AppPathsTypeToken().getType());
			}
			paths.add(file.getPath());
			editor.putString(type, gson.toJson(paths, new FilePathsTypeToken().getType()));
		}
		editor.apply();
	}

	void scanFile(File parentFile) {
		depth++;
		// Once the thread is interrupted, each pending call returns here and still calls
		// handleScanOverCallBack, so rootCount can still reach 0. The root is depth 1, and depth
		// 14 is skipped.
		if (!parentFile.exists() || scanThread.isInterrupted() || depth > 13) {
			depth--;
			handleScanOverCallBack();
			return;
		}
		if (parentFile.isDirectory()) {
			reportProgress(parentFile);
			File[] childFiles = parentFile.listFiles();
			if (childFiles == null) {
				depth--;
				handleScanOverCallBack();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				File file = childFiles[i];
				// A junk directory, such as one named "cache", is recorded whole and walked by
				// measureJunk instead of scanFile.
				if (isJunkFile(file) && !scanThread.isInterrupted()) {
					recordJunk(file);
				} else if (file.isDirectory()) {
					scanFile(file);
				} else {
					reportProgress(file);
				}
			}
		} else {
			if (isJunkFile(parentFile) && !scanThread.isInterrupted()) {
				recordJunk(parentFile);
			} else {
				reportProgress(parentFile);
			}
		}
		depth--;
		handleScanOverCallBack();
	}

	private void saveTotalSize() {
		SharedPreferences prefs = context.getSharedPreferences("junksFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("size", totalSize);
		editor.apply();
	}

	private void recordJunk(File file) {
		String type;
		// Anything under Android/data/ is typed by its package folder; for example,
		// /mnt/sdcard/Android/data/com.example.app/cache gives com.example.app.
		if (file.getPath().contains("Android/data/")) {
			type = getAndroidDataPackage(file);
		} else {
			type = getJunkType(file);
		}
		addJunkFile(context, type, file);
		measureJunk(file);
	}

	static void clearPrefs(Context context) {
		// commit writes synchronously, so both stores are empty before startScan launches the
		// scan.
		context.getSharedPreferences("junksFile", Context.MODE_PRIVATE).edit()
				.clear().commit();
		context.getSharedPreferences("junkMap", Context.MODE_PRIVATE).edit().clear().commit();
	}

	private void measureJunk(File file) {
		if (!scanThread.isInterrupted()) {
			reportProgress(file);
			// Adds the size of the item itself and then of each descendant, so a directory's own
			// length() is counted too.
			accumulateSize(file);
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						measureJunk(files[i]);
					}
				}
			}
		}
	}

	private void reportProgress(File file) {
		progressCount++;
		if (callback != null&&!stopped) {
			currentName = file.getName();
			appMaster.postOnMain(progressNotifier);
		}
	}

	private void accumulateSize(File file) {
		// With skipApkFiles set, files ending in ".apk" add nothing. Every other addition is saved
		// and a size update is posted.
		if (skipApkFiles && file.getPath().endsWith(".apk")) {
			return;
		} else {
			totalSize += file.length();
			saveTotalSize();
			if (callback != null&&!stopped) {
				appMaster.postOnMain(sizeNotifier);
			}
		}
	}

	private String getJunkType(File file) {
		String path = file.getPath();
		// The checks run in this order on the full path and are case-sensitive, unlike isJunkFile;
		// for example, /sdcard/logs/cache.tmp is typed "cache".
		if (path.endsWith(".apk"))
			return file.getName();
		if (path.contains("cache"))
			return "cache";
		if (path.contains("log"))
			return "log";
		return "temp";
	}

	private String getAndroidDataPackage(File file) {
		int start = file.getPath().indexOf("Android/data/") + "Android/data/".length();
		// Keeps the text after the marker up to its first slash.
		return file.getPath().substring(start).replaceAll("/.*", "");
	}
	@SuppressLint("DefaultLocale")
	private boolean isJunkFile(File file) {
		String lowerCasePath = file.getName().toLowerCase();
		// && binds tighter than ||, so "login" exempts only the "log" test: "login_cache" still
		// matches through "cache".
		return lowerCasePath.endsWith(".apk") || lowerCasePath.contains("cache") || lowerCasePath.contains("temp")
				|| lowerCasePath.contains("log") && !lowerCasePath.contains("login");
	}

	public void startScan(Context context, boolean apkSelected, ScanCallback callback) {
		AppUtils.log("======= startScan ======");
		skipApkFiles = apkSelected;
		clearPrefs(context);
		this.context = context;
		totalSize = 0L;
		progressCount = 0;
		depth = 0;
		rootCount = 0;
		stopped = false;
		appMaster = AppMaster.getInstance(context);
		this.callback = callback;
		scanThread = new Thread(new SdcardScanTask(JunkScanner.this, context));
		scanThread.setPriority(Thread.MAX_PRIORITY);
		scanThread.start();
	}

	public void stopScan(boolean muteCallbacks) {
		AppUtils.log("===== stopScan ====");
		// Requires an earlier startScan, which sets scanThread. With muteCallbacks true, no
		// further progress, size or map callbacks are posted.
		stopped = muteCallbacks;
		scanThread.interrupt();
	}
	
}
