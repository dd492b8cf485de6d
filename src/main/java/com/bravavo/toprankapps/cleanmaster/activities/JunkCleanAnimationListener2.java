package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.animation.Animation;

/**
 * Counts running clean animations. finishClean runs when the last one ends.
 */
class JunkCleanAnimationListener2 implements Animation.AnimationListener {
	final JunkCleanActivity activity;

	JunkCleanAnimationListener2(JunkCleanActivity activity){
		this.activity=activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// selectedCount is reused here as the number of animations in progress.
		activity.selectedCount--;
		if(activity.selectedCount==0){
			activity.finishClean();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.selectedCount++;
	}
}
