/*
 * Action for the single-app dialog. It opens the system app-details settings screen for that app's
 * package, built as a "package:" URI.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.content.Intent;
import android.net.Uri;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;
import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

class OpenAppCallback implements ActionCallback{
    final AppMoveFragment owner;
    final AppJunk app;
    
    OpenAppCallback(AppMoveFragment owner, AppJunk app){
	this.owner = owner;
	this.app = app;
    }

    @Override
    public void onAction() {
	Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	intent.setData(Uri.parse("package:" + app.getPackageName()));
	// Set before launching so that onResume reloads the list when the user comes back.
	owner.returnFromSettings = true;
	owner.startActivity(intent);
    }
}
