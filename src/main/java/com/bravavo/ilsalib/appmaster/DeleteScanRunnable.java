/*
 * Adds up sizes for all apps, system apps included, through AppUtils.loadAllAppSizes, and reports
 * to the listener.
 */
package com.bravavo.ilsalib.appmaster;

class DeleteScanRunnable implements Runnable {
    final AppMaster owner;
    final SizeListener listener;

    DeleteScanRunnable(AppMaster owner, SizeListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        AppUtils.loadAllAppSizes(owner.packageManager, listener);
    }
}
