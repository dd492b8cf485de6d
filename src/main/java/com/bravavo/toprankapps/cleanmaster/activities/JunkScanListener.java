package com.bravavo.toprankapps.cleanmaster.activities;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppMaster;
import com.bravavo.ilsalib.appmaster.ScanCallback;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;

import java.util.ArrayList;
import java.util.Map;

class JunkScanListener implements ScanCallback {

	final JunkCleanActivity activity;

	JunkScanListener(JunkCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCount(int currentCount) {
		// Progress is the count against sizeThreshold, capped at 100; for example 150 of 100 shows
		// 100. A threshold of 0 would throw.
		int value = currentCount * 100 / activity.sizeThreshold;
		value = (value <= 100) ? value : 100;
		activity.scanProgress.setProgress(value);
	}

	@Override
	public void onSize(long currentSize) {
		// The latest size is kept as well as shown, so later steps can use it.
		activity.pendingSize = currentSize;
		activity.updateScannedSize(activity.pendingSize);
	}

	@Override
	public void onPath(String currentPath) {
		activity.scanningFileView.setText(activity.getString(
				R.string.junk_files_head_scanning) + currentPath);
	}

	@Override
	public void onResult(final Map<String, ArrayList<String>> junks) {
		DebugLog.log("====== scannedOver ======");
		// The result is handed to the main thread, since it may arrive on a scan thread and
		// updates views.
		AppMaster.getInstance(activity).postOnMain(
				new JunkCleanSizeListener(this, junks));
	}

}
