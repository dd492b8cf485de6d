/*
 * Opens the system app-details settings screen for a single AppJunk when the action fires, and
 * flags the fragment that settings were launched.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;
import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

final class OpenAppDetailsCallback implements ActionCallback{

	final UninstallFragment fragment;
    final AppJunk app;

    OpenAppDetailsCallback(UninstallFragment fragment, AppJunk appJunk)
    {
        this.fragment = fragment;
        app = appJunk;
    }

	@Override
	public void onAction() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI takes the form package:<name>, which the settings action uses to pick the
        // app.
        intent.setData(Uri.parse("package:" + app.getPackageName()));
        // The flag is set before startActivity, so it is already true by the time control returns
        // to the fragment.
        fragment.awaitingSettingsResult = true;
        fragment.startActivity(intent);		
	}
	
}
