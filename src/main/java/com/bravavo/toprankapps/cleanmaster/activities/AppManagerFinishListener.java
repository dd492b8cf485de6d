/*
 * Click listener that closes the AppManagerActivity it was built with, whichever view it is
 * attached to.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;

class AppManagerFinishListener implements View.OnClickListener {

	final AppManagerActivity activity;
	
	AppManagerFinishListener(AppManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
