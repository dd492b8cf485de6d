/*
 * Counts BoostActivity animations in flight through its shared runningAnimations field: each start
 * adds one and each end subtracts one. Only the end that brings the count back to zero calls
 * onBoostFinished.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.animation.Animation;

class BoostAnimationCounter implements Animation.AnimationListener {
	final BoostActivity activity;

	BoostAnimationCounter(BoostActivity activity){
		this.activity=activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.runningAnimations--;
		if (activity.runningAnimations == 0)
			activity.onBoostFinished();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.runningAnimations++;
	}
}
