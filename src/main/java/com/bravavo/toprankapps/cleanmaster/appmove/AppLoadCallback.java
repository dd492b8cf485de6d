/*
 * Receives the loaded app entries and turns each into an AppJunk with its icon, label, combined
 * size and first-install date. Only apps that AppMaster reports as movable to the SD card go into
 * the fragment's allApps. The fragment then rebuilds its list in the current sort mode. A result
 * that arrives after the fragment has stopped is dropped without touching any state.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bravavo.ilsalib.appmaster.AppEntry;
import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.AppsLoadedListener;
import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Date;
import java.util.List;

class AppLoadCallback implements AppsLoadedListener{
    final AppMoveFragment owner;
    
    AppLoadCallback(AppMoveFragment owner){
	this.owner = owner;
    }

    @Override
    public void onAppsLoaded(List<AppEntry> apps) {
	// onStop sets stopped, and only onResume after a settings visit clears it, so a load that
	// finishes while the screen is stopped leaves allApps and the list as they were.
	if(!owner.stopped){
	    owner.allApps.clear();
	    for(AppEntry app : apps){
		AppJunk junk = new AppJunk();
		String packageName = app.getApplicationInfo().packageName;
		junk.setPackageName(packageName);
		junk.setIcon(app.getApplicationInfo().loadIcon(owner.packageManager));
		junk.setTitle(app.getApplicationInfo().loadLabel(owner.packageManager).toString());
		// Adds cache, code and data bytes; for example, 1 MB cache, 10 MB code and 4 MB data give
		// 15 MB, which the size sort and the bottom bar total use.
		long size = (app.getStats().cacheSize + app.getStats().codeSize + app.getStats().dataSize);
		junk.setSize(size);
		try {
		    PackageInfo info = owner.packageManager.getPackageInfo(packageName, 0);
		    Date installedDate = new Date(info.firstInstallTime);
		    junk.setDate(installedDate);
		} catch (PackageManager.NameNotFoundException e) {
		    // Falls back to the current time so the date comparator never gets a null Date for a
		    // package that cannot be found.
		    junk.setDate(new Date());
		    e.printStackTrace();
		}
		if(AppMaster.canMoveToSdCard(app.getApplicationInfo())){
		    owner.allApps.add(junk);
		}
	    }
	    // refreshList sorts a copy, so allApps keeps the order in which apps were loaded.
	    owner.refreshList(owner.sortMode);
	}
    }
}
