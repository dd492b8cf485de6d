/*
 * Runnable that hands its counter's app list to the counter's listener.
 */
package com.bravavo.ilsalib.appmaster;

class AppsLoadedNotifier implements Runnable{

	final AppSizeCounter owner;
	
	AppsLoadedNotifier(AppSizeCounter o){
		owner=o;
	}
	
	@Override
	public void run() {
		owner.listener.onAppsLoaded(owner.apps);
	}

}
