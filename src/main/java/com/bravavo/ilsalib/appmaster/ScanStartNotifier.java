/*
 * Runnable that sends the scanner's current file name and progress count to its callback.
 */
package com.bravavo.ilsalib.appmaster;

class ScanStartNotifier implements Runnable{
	
	final JunkScanner owner;
	
	ScanStartNotifier(JunkScanner owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.callback.onPath(owner.currentName);
		owner.callback.onCount(owner.progressCount);
	}
	
}
