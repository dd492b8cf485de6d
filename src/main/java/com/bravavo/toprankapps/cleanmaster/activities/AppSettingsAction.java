/*
 * Opens the system app-details settings screen for one junk item's package when the secondary
 * action fires. It starts the intent through the activity held by the given
 * BoostChildClickListener.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.bravavo.toprankapps.cleanmaster.model.Junk;
import com.bravavo.toprankapps.cleanmaster.widgets.SecondaryActionCallback;

class AppSettingsAction implements SecondaryActionCallback {
	final BoostChildClickListener activity;
	final Junk item;

	AppSettingsAction(BoostChildClickListener activity,Junk item){
		this.activity=activity;
		this.item=item;
	}

	@Override
	public void onAction(){
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The details screen needs a package URI, so a package name such as com.example.app
		// becomes package:com.example.app.
		intent.setData(Uri.parse("package:" + item.getPackageName()));
		activity.activity.startActivity(intent);
	}
}
