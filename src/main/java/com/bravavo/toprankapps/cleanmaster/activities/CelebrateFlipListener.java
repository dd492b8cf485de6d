package com.bravavo.toprankapps.cleanmaster.activities;

import android.widget.ImageView;

/**
 * Second half of the flip: hides the rocket, ends its animator and starts the completion image
 * turning in.
 */
class CelebrateFlipListener extends com.c.a.c {
    final CelebrateAnimationListener owner;
    final ImageView rocketView;
    final com.c.a.ak rocketAnimator;
    final ImageView completeView;
    final com.c.a.ak completeAnimator;

    CelebrateFlipListener(CelebrateAnimationListener celebrateanimationlistener, ImageView rocketImage, com.c.a.ak rocketAnim, ImageView completeImage, com.c.a.ak completeAnim) {
        owner = celebrateanimationlistener;
        rocketView = rocketImage;
        rocketAnimator = rocketAnim;
        completeView = completeImage;
        completeAnimator = completeAnim;
    }

    @Override
    public void b(com.c.a.a_2 animation) {
        rocketView.setVisibility(8);
        rocketAnimator.l();
        // Shown before its animator starts, so the turn from 90 degrees is visible.
        completeView.setVisibility(0);
        completeAnimator.a();
    }
}
