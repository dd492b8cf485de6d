/*
 * Animation listener that hands control back to JunkCleanActivity by calling finishClean when an
 * animation ends, and ignores start and repeat events.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.animation.Animation;

class JunkCleanAnimationListener implements Animation.AnimationListener {

	final JunkCleanActivity activity;
	
	JunkCleanAnimationListener(JunkCleanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finishClean();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
