/*
 * Animator listener that makes MainActivity's content visible again through
 * setContentVisible(true), only after its animation has fully ended.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

class MainActivityHideListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MainActivity activity;

    MainActivityHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.setContentVisible(true);
    }
}
