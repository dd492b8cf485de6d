/*
 * Counts JunkCleanActivity's removal animations through the shared runningAnimations field: each
 * start adds one and each end subtracts one. Reaching zero calls finishClean, so cleanup runs
 * once, after the last animation.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.animation.Animation;

class JunkCleanAnimationCounter implements Animation.AnimationListener {
	final JunkCleanActivity activity;

	JunkCleanAnimationCounter(JunkCleanActivity activity){
		this.activity=activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.runningAnimations--;
		if(activity.runningAnimations==0){
			activity.finishClean();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.runningAnimations++;
	}
}
