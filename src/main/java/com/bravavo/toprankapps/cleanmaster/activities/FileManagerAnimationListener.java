/*
 * Tracks FileManagerActivity's delete animations through its shared runningAnimations counter:
 * each start raises it, each end lowers it, and both log the new count. Only the end that takes
 * the count to zero calls onDeleteFinished, so finishing runs once, after the last animation.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.animation.Animation;

import com.bravavo.ilsalib.ilsautils.log.DebugLog;

class FileManagerAnimationListener implements Animation.AnimationListener {
	final FileManagerActivity activity;

	FileManagerAnimationListener(FileManagerActivity activity){
		this.activity=activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.runningAnimations--;
		DebugLog.log("======= onAnimationEnd ========"+activity.runningAnimations);
		if(activity.runningAnimations==0){
			activity.onDeleteFinished();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.runningAnimations++;
		DebugLog.log("======= onAnimationStart ========"+activity.runningAnimations);
	}
}
