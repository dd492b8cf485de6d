/*
 * Animator listener that calls MainActivity.showCelebration only after its animation ends, not
 * when it starts or repeats.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

class MainActivityRefreshListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MainActivity activity;

    MainActivityRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.showCelebration();
    }
}
