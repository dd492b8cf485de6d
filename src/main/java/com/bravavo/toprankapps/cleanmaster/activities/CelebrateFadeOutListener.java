/*
 * End listener for the celebration circle's spin in CelebrateAnimationListener. Once the rotation
 * finishes, the circle is set to GONE, so it is removed from layout rather than only made
 * invisible.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;

/**
 * Hides the given view when the animation ends.
 */
class CelebrateFadeOutListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final CelebrateAnimationListener owner;
    final View view;

    CelebrateFadeOutListener(CelebrateAnimationListener owner, View targetView) {
        this.owner = owner;
        view = targetView;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        view.setVisibility(View.GONE);
    }
}
