/*
 * Animator listener that shows the given layout at the moment its animation starts rather than
 * when it ends, so the layout stays hidden until the reveal actually begins.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.LinearLayout;

class BoostLayoutRevealListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final BoostActivity activity;
    final LinearLayout layout;

    BoostLayoutRevealListener(BoostActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        layout.setVisibility(View.VISIBLE);
    }
}
