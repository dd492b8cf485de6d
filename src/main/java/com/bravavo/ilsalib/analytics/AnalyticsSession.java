/*
 * Ties one Flurry analytics session to an Activity. startSession checks the key and channel and
 * starts Flurry at most once while the sessionStarted flag is set, and endSession ends it and
 * clears the flag.
 */
package com.bravavo.ilsalib.analytics;

import a.a.a.b_2;

import android.app.Activity;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.bravavo.logging.LogConfig;

public class AnalyticsSession {
	
	private String apiKey;
	private String channel;
	private Activity activity;
	private boolean sessionStarted;
	private String loggingFlag;
	
	public AnalyticsSession(Activity activity, String apiKey, String channel) {
		this.activity = activity;
		this.apiKey = apiKey;
		this.channel = channel;
		this.loggingFlag = "0";
		if(loggingFlag.equals("1") && !LogConfig.isEnabled())
			LogConfig.setEnabled(true);
	}
	
	public void startSession() {
		// A blank or whitespace-only key or channel throws NullPointerException, and a null one
		// throws from trim().
		if(TextUtils.isEmpty(apiKey.trim()) || TextUtils.isEmpty(channel.trim()))
			throw new NullPointerException();
		if(!sessionStarted) {
			FlurryAgent.onStartSession(activity, apiKey);
			sessionStarted = true;
		}
		// Runs on every call, even when the session had already started.
		b_2.a(activity, channel);
	}
	
	public void endSession() {
		if(sessionStarted) {
			FlurryAgent.onEndSession(activity);
			sessionStarted = false;
		}
	}
	
}
