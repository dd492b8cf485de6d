/*
 * Runnable that passes the summed cache size to the counter's listener.
 */
package com.bravavo.ilsalib.appmaster;

class NormalSizeNotifier implements Runnable{
	
	final NormalSizeCounter owner;
	final long totalSize;
	
	NormalSizeNotifier(NormalSizeCounter o, long size){
		owner=o;
		totalSize=size;
	}
	
	@Override
	public void run() {
		owner.listener.onSizeCalculated(totalSize);
	}

}
