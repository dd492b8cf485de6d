package com.bravavo.ilsalib.analytics;

import net.hockeyapp.android.CrashManager;

import android.app.Activity;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.bravavo.logging.LogConfig;

/**
 * Wraps one Flurry session for an activity together with HockeyApp's crash-report registration.
 */
public class AnalyticsSession {
	
	private String apiKey;
	private String hockeyAppId;
	private Activity activity;
	private boolean sessionStarted;
	private String loggingFlag;
	
	public AnalyticsSession(Activity activity, String apiKey, String hockeyAppId) {
		this.activity = activity;
		this.apiKey = apiKey;
		this.hockeyAppId = hockeyAppId;
		this.loggingFlag = "0";
		// loggingFlag is always "0" here, so this never enables logging.
		if(loggingFlag.equals("1") && !LogConfig.isEnabled())
			LogConfig.setEnabled(true);
	}
	
	/**
	 * Throws if apiKey or hockeyAppId is blank; a null value throws on trim() before that check.
	 */
	public void startSession() {
		if(TextUtils.isEmpty(apiKey.trim()) || TextUtils.isEmpty(hockeyAppId.trim()))
			throw new NullPointerException();
		// Guards against starting the Flurry session twice; the HockeyApp call below still runs on
		// every start.
		if(!sessionStarted) {
			FlurryAgent.onStartSession(activity, apiKey);
			sessionStarted = true;
		}
		CrashManager.register(activity, hockeyAppId);
	}
	
	public void endSession() {
		// Ends only a session this object started, so repeated calls are harmless.
		if(sessionStarted) {
			FlurryAgent.onEndSession(activity);
			sessionStarted = false;
		}
	}
	
}
