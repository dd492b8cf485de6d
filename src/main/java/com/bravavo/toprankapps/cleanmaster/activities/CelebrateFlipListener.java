/*
 * Second half of the celebration card flip: when the rocket's quarter-turn ends, the rocket is
 * hidden and the completion image is shown and turned from 90 to 0 degrees about Y.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.ImageView;

class CelebrateFlipListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final CelebrateAnimationListener owner;
    final ImageView rocketView;
    final com.nineoldandroids.animation.ValueAnimator rocketAnimator;
    final ImageView completeView;
    final com.nineoldandroids.animation.ValueAnimator completeAnimator;

    CelebrateFlipListener(CelebrateAnimationListener owner, ImageView rocketImage, com.nineoldandroids.animation.ValueAnimator rocketAnim, ImageView completeImage, com.nineoldandroids.animation.ValueAnimator completeAnim) {
        this.owner = owner;
        rocketView = rocketImage;
        rocketAnimator = rocketAnim;
        completeView = completeImage;
        completeAnimator = completeAnim;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        rocketView.setVisibility(View.GONE);
        // Reversing runs the rocket back to 0 degrees while it is GONE, so the rocket view ends
        // unrotated without being seen.
        rocketAnimator.reverse();
        completeView.setVisibility(View.VISIBLE);
        completeAnimator.start();
    }
}
