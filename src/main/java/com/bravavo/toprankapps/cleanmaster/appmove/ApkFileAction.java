package com.bravavo.toprankapps.cleanmaster.appmove;

import android.content.Intent;
import android.net.Uri;

import com.bravavo.toprankapps.cleanmaster.widgets.SecondaryActionCallback;

import java.io.File;

/**
 * Install button of the APK dialog: opens the package installer on the APK file.
 */
final class ApkFileAction implements SecondaryActionCallback {

	final AppManagerFragment fragment;
	final String path;

	ApkFileAction(AppManagerFragment fragment, String path) {
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public void onAction() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The installer reads the file through a file URI, so path must name a readable APK.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// No availability check is made before starting the activity.
		fragment.startActivity(intent);
	}
}
