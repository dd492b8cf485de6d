/*
 * Settings screen for the notification: a master toggle, two extra options and a white or black
 * style choice, all read from and written to the NotificationController singleton. initViews loads
 * the stored values into the checkboxes and greys out the sub-options while the notification is
 * off. Each click saves the new value, then shows or cancels the notification so the change takes
 * effect at once. Below Jelly Bean the two extra checkboxes and their preview images are hidden.
 * Style changes go through a radio dialog whose listener receives this activity.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.toprankapps.cleanmaster.UI.Title;
import com.bravavo.toprankapps.cleanmaster.widgets.Dialogs;
import com.bravavo.toprankapps.cleanmaster.widgets.NotificationController;

public class SettingNotificationActivity extends AnalyticsActivity implements View.OnClickListener {

	private CheckBox toggle;
	private CheckBox check02;
	private CheckBox check03;
	
	private ImageView styleImage01;
	private ImageView styleImage02;
	private ImageView styleImage03;
	
	private RelativeLayout styleLayout;
	private TextView styleName;
	private TextView styleValue;
	
	/**
	 * Set in initViews; onClick and onClickStyle rely on it being assigned.
	 */
	NotificationController settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_setting_notification);
		initViews();
	}

	private void initViews() {
		((Title) this.findViewById(R.id.titleBar))
				.setTitle(R.string.title_activity_setting_notification);

		toggle = (CheckBox) findViewById(R.id.notification_toggle);
		check02 = (CheckBox) findViewById(R.id.notification_check02);
		check03 = (CheckBox) findViewById(R.id.notification_check03);
		toggle.setOnClickListener(this);
		check02.setOnClickListener(this);
		check03.setOnClickListener(this);
		
		styleLayout = (RelativeLayout) findViewById(R.id.notification_style_layout);
		styleName = (TextView) findViewById(R.id.notification_style_name);
		styleValue = (TextView) findViewById(R.id.notification_style_value);
		styleImage01 = (ImageView) findViewById(R.id.notification_img01);
		styleImage02 = (ImageView) findViewById(R.id.notification_img02);
		styleImage03 = (ImageView) findViewById(R.id.notification_img03);
		
		// JellyBean
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			check02.setVisibility(View.GONE);
			check03.setVisibility(View.GONE);
		}

		settings = NotificationController.getInstance(this);
		
		// While enabled, the notification is posted again each time this screen opens, using the
		// stored options.
		if (settings.isShowing()) {
			toggle.setChecked(true);
			settings.showNotification();
			enableSubOptions();
		} else {
			disableSubOptions();
		}

		// Checked even when the sub-options are hidden, so their stored state is already shown
		// when the toggle is switched back on.
		if (settings.isShowingSecond()) {
			check02.setChecked(true);
		}
		if (settings.isShowingThird()) {
			check03.setChecked(true);
		}
		
		if (settings.isWhiteTheme()) {
			applyStyle(true);
		} else {
			applyStyle(false);
		}
		
	}
	
	/**
	 * Sets the label and the three previews for the chosen theme; it writes nothing to settings.
	 */
	final void applyStyle(boolean white) {
		if (white) {
			styleValue.setText(R.string.activity_notification_white);
			styleImage01.setImageResource(R.drawable.bg_notification_style_white_img01);
			styleImage02.setImageResource(R.drawable.bg_notification_style_white_img02);
			styleImage03.setImageResource(R.drawable.bg_notification_style_white_img03);
		} else {
			styleValue.setText(R.string.activity_notification_black);
			styleImage01.setImageResource(R.drawable.bg_notification_style_black_img01);
			styleImage02.setImageResource(R.drawable.bg_notification_style_black_img02);
			styleImage03.setImageResource(R.drawable.bg_notification_style_black_img03);
		}
		
		// Repeated on every call so the extra previews stay hidden on pre-Jelly Bean devices.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			styleImage02.setVisibility(View.GONE);
			styleImage03.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The checkboxes are hidden, but the style row stays visible and is only disabled.
	 */
	private void disableSubOptions() {
		check02.setVisibility(View.GONE);
		check03.setVisibility(View.GONE);
		styleLayout.setEnabled(false);
		styleName.setEnabled(false);
		styleValue.setEnabled(false);
	}
	
	private void enableSubOptions() {
		// Shows the checkboxes only where Jelly Bean is available, matching the hiding in
		// initViews.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			check02.setVisibility(View.VISIBLE);
			check03.setVisibility(View.VISIBLE);
		}
		styleLayout.setEnabled(true);
		styleName.setEnabled(true);
		styleValue.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		// A checkbox has already flipped its state when the click arrives, so isChecked gives the
		// new value.
		switch (v.getId()) {
		case R.id.notification_toggle:
			if (toggle.isChecked()) {
				settings.setShowing(true);
				settings.showNotification();
				enableSubOptions();
			} else {
				settings.setShowing(false);
				settings.cancelNotification();
				disableSubOptions();
			}
			break;
		case R.id.notification_check02:
			if (check02.isChecked()) {
				settings.setShowSecond(true);
			} else {
				settings.setShowSecond(false);
			}
			// Posted again in both branches so the notification gains or drops the second item at
			// once.
			settings.showNotification();
			break;
		case R.id.notification_check03:
			if (check03.isChecked()) {
				settings.setShowThird(true);
			} else {
				settings.setShowThird(false);
			}
			// Same as the second option: the notification is posted again after either value is
			// saved.
			settings.showNotification();
			break;

		default:
			break;
		}
	}

	/**
	 * The public method with a single View parameter matches the signature that an android:onClick
	 * attribute requires; the dialog gets the current theme so it can preselect it.
	 */
	public void onClickStyle(View v) {
		Dialogs.showRadioStyleDialog(SettingNotificationActivity.this, 
				settings.isWhiteTheme(), new SettingNotificationToggleListener(this));
	}
	
}
