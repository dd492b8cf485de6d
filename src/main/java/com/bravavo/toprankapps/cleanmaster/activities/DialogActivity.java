/*
 * Shows a title-less list of four screen-timeout choices, 30 seconds to 10 minutes, given in
 * milliseconds. The entry at the controller's current screenTimeoutLevel is checked before the
 * list is shown, and item clicks go to DialogItemClickListener along with the controller and the
 * same list.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.toprankapps.cleanmaster.adapter.ReminderAdapter;
import com.bravavo.toprankapps.cleanmaster.model.Radio;
import com.bravavo.toprankapps.cleanmaster.widgets.NotificationController;

import java.util.ArrayList;

public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog);

		final NotificationController notificationController = NotificationController
				.getInstance(this);
		((TextView)findViewById(R.id.dialog_activity_title)).setText(getString(R.string.activity_notification_dialog_title));
		ListView radioListView = (ListView) findViewById(R.id.dialog_activity_list_view);
		
        ArrayList<Radio> radios = new ArrayList<Radio>();
    	// Durations are in milliseconds, e.g. 300000 is 5 × 60 × 1000 for five minutes.
    	radios.add(new Radio("30s", 30000, false));
    	radios.add(new Radio("1m", 60000, false));
    	radios.add(new Radio("5m", 300000, false));
    	radios.add(new Radio("10m", 600000, false));
    	// screenTimeoutLevel is used as a list index, so only values 0 to 3 are valid; any other
    	// value throws IndexOutOfBoundsException.
    	radios.get(notificationController.screenTimeoutLevel).setChecked(true);

		radioListView.setAdapter(new ReminderAdapter(this, radios));
		radioListView.setOnItemClickListener(new DialogItemClickListener(this, notificationController, radios));
	}
}
