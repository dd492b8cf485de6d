/*
 * Loads the sizes of user apps through AppUtils.loadAppSizes with the owner's PackageManager and
 * reports them to the listener.
 */
package com.bravavo.ilsalib.appmaster;

class AppLoadRunnable implements Runnable {
    final AppMaster owner;
    final AppsLoadedListener listener;

    AppLoadRunnable(AppMaster owner, AppsLoadedListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        AppUtils.loadAppSizes(owner.packageManager, listener);
    }
}
