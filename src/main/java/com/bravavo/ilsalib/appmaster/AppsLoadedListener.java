/*
 * Receives the list of app entries once all their sizes are in.
 */
package com.bravavo.ilsalib.appmaster;

import java.util.List;

public interface AppsLoadedListener {

	void onAppsLoaded(List<AppEntry> apps);
	
}
