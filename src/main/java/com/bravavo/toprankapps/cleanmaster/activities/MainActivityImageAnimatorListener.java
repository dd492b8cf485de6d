package com.bravavo.toprankapps.cleanmaster.activities;

import android.widget.ImageView;

/**
 * When the animation ends, makes the image visible and then starts the held animator.
 */
class MainActivityImageAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MainActivity activity;
    final ImageView imageView;
    final com.nineoldandroids.animation.ValueAnimator animator;

    MainActivityImageAnimatorListener(MainActivity mainactivity, ImageView imageview, com.nineoldandroids.animation.ValueAnimator imageAnimator) {
        activity = mainactivity;
        imageView = imageview;
        animator = imageAnimator;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // 0 is View.VISIBLE.
        imageView.setVisibility(0);
        animator.start();
    }
}
