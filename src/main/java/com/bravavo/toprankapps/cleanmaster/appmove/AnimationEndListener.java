/*
 * Calls the fragment's finishClean as soon as the one animation it is attached to ends, with no
 * counting; start and repeat are ignored.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener
{

    final AppManagerFragment fragment;

    AnimationEndListener(AppManagerFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        fragment.finishClean();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
