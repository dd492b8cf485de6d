package com.bravavo.toprankapps.cleanmaster;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.bravavo.ilsalib.appmaster.AppUseService;
import com.bravavo.ilsalib.cloud.CloudSession;
import com.bravavo.ilsalib.ilsautils.SdkInit;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.ilsalib.ilsautils.info.APPInfo;
import com.bravavo.ilsalib.ilsautils.info.ConfigLoader;

public class CleanApplication extends Application {
	private APPInfo appInfo;
	private PendingIntent alarmIntent;
	/**
	 * Returns null when the package cannot be found.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void initAppInfo() {
        // ConfigLoader.getInstance() is called right after SdkInit.init; if no instance has been
        // created by then, getInstance() returns null and the getAppInfo() call throws.
        SdkInit.init(getApplicationContext());
        appInfo = ConfigLoader.getInstance().getAppInfo();
        if (appInfo != null) {
            if (appInfo.getILSAppID() != null) {
                CloudSession.setAppId(appInfo.getILSAppID());
            } else {
                // Falls back to a fixed placeholder id when the config has no ILS app id.
                CloudSession.setAppId("YOUR_ILS_APP_ID");
            }
        }
    }
	
	private void startAppUseService() {
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, AppUseService.class);
		// Request code 0 and flags 0, so a repeated call can return the same PendingIntent.
		alarmIntent = PendingIntent.getService(this, 0, intent, 0);

		// Fires first right away, then about every 12 hours (INTERVAL_HALF_DAY); the timing is
		// inexact, and ELAPSED_REALTIME does not wake the device.
		alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
		        SystemClock.elapsedRealtime(),
		        AlarmManager.INTERVAL_HALF_DAY, alarmIntent);
	}
	
	public APPInfo getAppInfo() {
        return appInfo;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.setDebug(false);
		initAppInfo();
		startAppUseService();
	}

	
}
