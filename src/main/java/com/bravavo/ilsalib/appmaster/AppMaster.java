/*
 * Central entry point for app-level queries. It holds the application Context, its PackageManager
 * and a main-thread Handler, and gives long jobs to new background threads whose runnables read
 * packageManager back from this object. getInstance keeps one shared instance, while
 * createInstance builds separate ones. requireInstance fails until getInstance has run. A
 * SharedPreferences timestamp written by markSystemDeleteTime limits refreshSystemDeleted to one
 * real scan per ten-minute window.
 */
package com.bravavo.ilsalib.appmaster;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class AppMaster {
    /**
     * Set only by getInstance; createInstance never touches it.
     */
    private static AppMaster instance;
    private Handler handler;
    private Context context;
    PackageManager packageManager;

    private AppMaster(Context context) {
        // The prefs, package manager and handler all come from the application context, not the
        // caller's Context.
        this.context = context.getApplicationContext();
        this.packageManager = this.context.getPackageManager();
        // Bound to the main looper, so postOnMain runs work on the UI thread whatever thread calls
        // it.
        handler = new Handler(this.context.getMainLooper());
    }

    /**
     * Throws IllegalStateException until getInstance has created the shared instance.
     */
    static AppMaster requireInstance() {
        if(instance == null)
            throw new IllegalStateException("You have not init app master.");
        return instance;
    }

	/**
	 * Creates the instance on the first call; later calls ignore their context argument and return
	 * the same object.
	 */
	public static AppMaster getInstance(Context context) {
		if(instance == null) {
			instance = new AppMaster(context);	
		}
		return instance;
	}
    
	/**
	 * Returns true only when hasExternalSdCard is true, the app is neither on external storage
	 * already nor a system app, and its installLocation is auto or preferExternal. Every other
	 * path returns false.
	 */
	public static boolean canMoveToSdCard(ApplicationInfo applicationInfo) {
        boolean result = false;

        if (hasExternalSdCard()) {
            if ((applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
                return false;
            }
            else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                return false;
            }
            else {
                // Check if move possible according to the app's declared install location
                int installLocation;
                Field field;
                try {
                    // installLocation is read by reflection; if any of the three caught exceptions
                    // occurs, it is printed and the result stays false.
                    field = applicationInfo.getClass().getDeclaredField("installLocation");
                    field.setAccessible(true);
                    installLocation = field.getInt(applicationInfo);
                    if (installLocation == PackageInfo.INSTALL_LOCATION_AUTO || installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL)
                        result = true;
                }
                catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
    public static AppMaster createInstance(Context context) {
    	return new AppMaster(context);
    }
    
	/**
	 * Counts entries under /mnt whose path contains sdcard, ignoring case. For example,
	 * /mnt/sdcard and /mnt/external_sdcard give 2, which counts as an external card, while a
	 * single match returns false. Storage that is not mounted, or a /mnt that cannot be listed,
	 * also returns false.
	 */
	public static boolean hasExternalSdCard() {
		boolean retval = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {

            //get SDCardCount
            File[] list = new File("/mnt/").listFiles();
            int count = 0;
            if (list != null) {
                for (File dir : list) {
                    if (dir.getPath().toLowerCase().contains("sdcard")) {
                        count++;
                    }
                }
                if (count > 1) //There is external Sdcard
                    retval = true;
            }
        }
        return retval;
    }
	
	private long getSystemDeleteTime() {
		SharedPreferences pre = context.getSharedPreferences("systemDeleteTime", Context.MODE_PRIVATE);
		// Returns 0 when no time was ever marked, so the first refresh always scans.
		return pre.getLong("time", 0);
	}
	
	public int getAppUseCount(String pkgname) {
		return AppUseService.getAppUseCount(context, pkgname);
	}

    public void loadApps(AppsLoadedListener listener) {
        new Thread(new AppLoadRunnable(this, listener)).start();
    }
    
    public void refreshSystemDeleted(SizeListener listener) {
		// 10*60*1000 is 600000 ms. A null listener skips this check and always starts a scan. This
		// method never writes the time itself; the window starts only when markSystemDeleteTime is
		// called.
		if(System.currentTimeMillis() - getSystemDeleteTime() < 10*60*1000 && listener != null) {
			// 10分钟内只允许被扫描一次
			listener.onSizeCalculated(0);
		} else {
		    new Thread(new DeleteScanRunnable(this, listener)).start();
		}
	}
    
	/**
	 * removeCallbacks first drops a still-pending post of the same Runnable instance, so repeated
	 * calls leave at most one queued copy.
	 */
	public void postOnMain(Runnable run) {
		handler.removeCallbacks(run);
    	handler.post(run);
    }

	public int getInstalledAppCount() {
		// Counts only apps without FLAG_SYSTEM.
		return AppUtils.getUserApps(packageManager, false).size();
	}

	public void markSystemDeleteTime() {
		SharedPreferences pre = context.getSharedPreferences("systemDeleteTime", Context.MODE_PRIVATE);
		// commit() writes the timestamp synchronously before returning.
		pre.edit().putLong("time", System.currentTimeMillis()).commit();
	}

    public List<RunningAppEntry> getRunningApps() {
        return AppUtils.getRunningAppList(context);
    }
}
