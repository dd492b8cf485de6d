/*
 * Main settings list and two actions it offers: sending a feedback email and opening the store
 * rating page. initList keeps the resources and the app's APPInfo, then attaches
 * SettingsListAdapter and SettingsItemClickListener, both of which receive this activity.
 * sendFeedbackEmail and openMarketRating read those stored fields, so they work only after
 * onCreate has run.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.ilsalib.ilsautils.info.APPInfo;
import com.bravavo.toprankapps.cleanmaster.CleanApplication;
import com.bravavo.toprankapps.cleanmaster.UI.Title;
import com.bravavo.toprankapps.cleanmaster.adapter.SettingsListAdapter;

public class SettingsActivity extends AnalyticsActivity {

	private APPInfo appInfo;
	private Resources resources;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_settings);
		initList();
	}

	private void initList() {
		resources = getResources();
		appInfo = ((CleanApplication) this.getApplication()).getAppInfo();
		((Title) this.findViewById(R.id.titleBar))
				.setTitle(R.string.title_activity_settings);

		ListView listView = (ListView) findViewById(R.id.setting_list_view);
		listView.setAdapter(new SettingsListAdapter(this));
		listView.setOnItemClickListener(new SettingsItemClickListener(this));
	}

	public void sendFeedbackEmail() {
		String[] to = { appInfo.getSupportEmail() };
		String subject = resources.getString(R.string.setting_email_subject);
		sendEmail(to, subject);
	}

	public void sendEmail(String[] to, String subject) {
		// ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; recipients travel
		// in EXTRA_EMAIL.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);

		// Fills the body template with device details in order: build host, SDK level and release
		// joined by a slash (e.g. 23/6.0), app version name, display build and manufacturer.
		String content = String.format(
				resources.getString(R.string.setting_email_content), Build.HOST,
				Build.VERSION.SDK_INT + "/" + Build.VERSION.RELEASE, CleanApplication.getVersionName(this),
				Build.DISPLAY, Build.MANUFACTURER);
		intent.putExtra(Intent.EXTRA_TEXT, content);

		// Starts only when some app can handle the intent, so a device without a mail client does
		// nothing.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		}
	}

	public void openMarketRating() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + appInfo.getPkgNameFree()));
		// Without an app for the market URI, a toast is shown instead.
		if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
			startActivity(intent);
		} else {
			DebugLog.showToast(SettingsActivity.this, R.string.setting_market);
		}

	}
}
