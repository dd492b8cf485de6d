/*
 * Chains two animations for MainActivity. When the animation it listens to ends, it reveals the
 * given image view and only then starts the second animator, so the image never appears before the
 * first animation has finished.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.widget.ImageView;

class MainActivityImageAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MainActivity activity;
    final ImageView imageView;
    final com.nineoldandroids.animation.ValueAnimator animator;

    MainActivityImageAnimatorListener(MainActivity activity, ImageView imageview, com.nineoldandroids.animation.ValueAnimator imageAnimator) {
        this.activity = activity;
        imageView = imageview;
        animator = imageAnimator;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        imageView.setVisibility(View.VISIBLE);
        animator.start();
    }
}
