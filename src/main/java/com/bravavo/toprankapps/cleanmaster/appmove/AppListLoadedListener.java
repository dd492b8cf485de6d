/*
 * Receives the loaded app entries and rebuilds the fragment's allApps as AppJunk records, then
 * redraws the list in the current sortMode. Each record takes its label, sizes, install date,
 * version, icon and use count from the package manager, the entry's stats and the app manager.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppEntry;
import com.bravavo.ilsalib.appmaster.AppsLoadedListener;
import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Date;
import java.util.List;

final class AppListLoadedListener implements AppsLoadedListener{

	final UninstallFragment fragment;

	AppListLoadedListener(UninstallFragment fragment) {
		
        this.fragment = fragment;
    }
	
	@Override
	public void onAppsLoaded(List<AppEntry> appEntries) {

		// While the fragment's stopped flag is set, allApps and the list stay as they were.
		if(!fragment.stopped){
			
			fragment.allApps.clear();

			for(AppEntry appEntry : appEntries){
				
				AppJunk appJunk = new AppJunk();
				String pkg = appEntry.getApplicationInfo().packageName;
				appJunk.setPackageName(pkg);
				appJunk.setTitle(appEntry.getApplicationInfo().loadLabel(fragment.packageManager).toString());
				// Size sums cache, code and data bytes, while appSize below keeps code only; e.g.
				// 2 MB cache, 10 MB code and 5 MB data give 17 MB.
				appJunk.setSize(appEntry.getStats().cacheSize+appEntry.getStats().codeSize+appEntry.getStats().dataSize);
				// If the package lookup fails, the date becomes now and version and icon stay
				// unset; if only the icon is missing, date and version are kept and the default
				// drawable is used.
				try{
					appJunk.setDate(new Date(fragment.packageManager.getPackageInfo(pkg, 0).firstInstallTime));
					appJunk.setVersion(fragment.packageManager.getPackageInfo(pkg, 0).versionName);
					appJunk.setIcon(appEntry.getApplicationInfo().loadIcon(fragment.packageManager));
				} catch(PackageManager.NameNotFoundException e){
					appJunk.setDate(new Date());
					e.printStackTrace();
				} catch(Resources.NotFoundException e){
					appJunk.setIcon(fragment.getResources().getDrawable(R.drawable.ic_app_defaultimg));
					e.printStackTrace();
				}
				
				appJunk.setAppSize(appEntry.getStats().codeSize);
				appJunk.setInstalled(true);
				appJunk.setFrequency(fragment.appManager.getAppUseCount(pkg));
				fragment.allApps.add(appJunk);
				
			}
			
			fragment.refreshListView(fragment.sortMode);
			
		}
		
	}

}
