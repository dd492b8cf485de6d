/*
 * Runnable posted on the fragment's main-looper handler; when it runs, the app load starts.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

class LoadAppsTask implements Runnable{
    final AppMoveFragment owner;
    
    LoadAppsTask(AppMoveFragment owner){
	this.owner = owner;
    }

    @Override
    public void run() {
	owner.loadApps();
    }
}
