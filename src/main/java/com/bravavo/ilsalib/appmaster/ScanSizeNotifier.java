/*
 * Runnable that sends the scanner's current total size to its callback.
 */
package com.bravavo.ilsalib.appmaster;

class ScanSizeNotifier implements Runnable{
	
	final JunkScanner owner;

	ScanSizeNotifier(JunkScanner owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.callback.onSize(owner.totalSize);
	}
	
}
