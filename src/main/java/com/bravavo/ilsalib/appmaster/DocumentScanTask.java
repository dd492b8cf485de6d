/*
 * Worker body for DocumentScanner: with external storage mounted, it scans each entry under /mnt/
 * whose lowercased path contains "sdcard".
 */
package com.bravavo.ilsalib.appmaster;

import android.os.Environment;
import android.os.Looper;

import java.io.File;

class DocumentScanTask implements Runnable{
	
	final DocumentScanner scanner;
	
	DocumentScanTask(DocumentScanner scanner){
		this.scanner = scanner;
	}

	@Override
	public void run() {
		Looper.prepare();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File[] files = new File("/mnt/").listFiles();
			if(files!=null){
				// Counting every root first keeps the first finished root from bringing
				// pendingRoots to zero early.
				for(File file : files){
					if(file.getPath().toLowerCase().contains("sdcard")){
						scanner.pendingRoots++;
					}
				}
				for(File file : files){
					if(file.getPath().toLowerCase().contains("sdcard")){
						scanner.scanFile(file);
					}
				}
			}
		}
	}
	
}
