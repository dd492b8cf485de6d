/*
 * Worker body for JunkScanner: it counts the entries under /mnt/ whose lowercased path contains
 * "sdcard" into rootCount, then scans each. If storage isn't mounted, it shows a toast.
 */
package com.bravavo.ilsalib.appmaster;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;

class SdcardScanTask implements Runnable{
	
	final JunkScanner owner;
	final Context context;
	
	SdcardScanTask(JunkScanner owner, Context context){
		this.owner = owner;
		this.context=context;
	}

	@Override
	public void run() {
		// A Toast needs a Looper on its thread, so this worker prepares one before the toast
		// below.
		Looper.prepare();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File[] files = new File("/mnt/").listFiles();
			if(files!=null){
				for(File file : files){
					if(file.getPath().toLowerCase().contains("sdcard")){
						owner.rootCount++;
					}
				}
				for(File file : files){
					if(file.getPath().toLowerCase().contains("sdcard")){
						owner.scanFile(file);
					}
				}
			}
		}else{
			Toast.makeText(context, context.getString(R.string.sdcard_is_removed), Toast.LENGTH_SHORT).show();
		}
	}
	
}
