/*
 * Handles a tap on a screen-timeout choice in DialogActivity. It stores the tapped position as the
 * controller's screenTimeoutLevel, passes the chosen Radio's value to
 * ScreenTimeout.setScreenOffTimeout, and closes the dialog activity.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.AdapterView;

import com.bravavo.ilsalib.device.ScreenTimeout;
import com.bravavo.toprankapps.cleanmaster.model.Radio;
import com.bravavo.toprankapps.cleanmaster.widgets.NotificationController;

import java.util.ArrayList;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
	final DialogActivity activity;
	final NotificationController adapter;
	final ArrayList items;

	DialogItemClickListener(DialogActivity activity,NotificationController adapter,ArrayList items){
		this.activity=activity;
		this.adapter=adapter;
		this.items=items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View view,int position,long id){
		adapter.screenTimeoutLevel=position;
		// Every entry in items must be a Radio, or this cast fails; its value is narrowed to int
		// before the call.
		ScreenTimeout.setScreenOffTimeout(activity,(int) ((Radio)items.get(position)).getValue());
		activity.finish();
	}
}
