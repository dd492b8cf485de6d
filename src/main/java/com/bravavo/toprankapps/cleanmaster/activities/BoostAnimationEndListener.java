/*
 * Calls BoostActivity.onBoostFinished as soon as the single animation it is attached to ends.
 * Nothing is counted, and start and repeat events are ignored.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.animation.Animation;

class BoostAnimationEndListener implements Animation.AnimationListener {
	final BoostActivity activity;

	BoostAnimationEndListener(BoostActivity activity){
		this.activity=activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.onBoostFinished();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
