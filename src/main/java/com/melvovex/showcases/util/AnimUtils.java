/*
 * Supplies the app's shared animations: two lazily built list layout animations and paired
 * enter/exit transitions for starting and finishing activities. The layout controllers are static,
 * built on first request and then returned to every caller, so changing one affects all lists
 * using it. The activity helpers map an ActivityAnimationType to two anim resources and apply them
 * with overridePendingTransition, which has to follow the startActivity or finish it belongs to.
 */
package com.melvovex.showcases.util;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.melvovex.showcases.R;

public class AnimUtils {

    private static LayoutAnimationController sFadeInAnimationController;
    private static LayoutAnimationController sSlideUpAnimationController;
    /**
     * A factor of 1.5 makes the slowdown stronger than the default 1.0 curve.
     */
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(1.5f);

    public static enum ActivityAnimationType {
        UP_DOWN,LEFT_RIGHT, FADE, NONE
    };


    public static LayoutAnimationController getFadeInAnimator() {
        if (sFadeInAnimationController == null) {
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(500);
            animation.setInterpolator(DECELERATE_INTERPOLATOR);

            // Each child starts 0.1 of the duration after the previous one, so with 500 ms
            // animations the children fade in 50 ms apart.
            sFadeInAnimationController = new LayoutAnimationController(animation, .1f);
        }

        return sFadeInAnimationController;
    }

    public static LayoutAnimationController getSlideUpAnimator() {
        if (sSlideUpAnimationController == null) {
            AnimationSet set = new AnimationSet(true);

            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(250);
            animation.setInterpolator(DECELERATE_INTERPOLATOR);
            set.addAnimation(animation);

            // Starts each child one of its own heights below its place (a Y delta of 1.0 relative
            // to self) and moves it up to 0 while the alpha fades it in.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f );

            animation.setDuration( 250 );
            animation.setInterpolator( DECELERATE_INTERPOLATOR );

            set.addAnimation(animation);

            // 0.2 of the 250 ms duration gives a 50 ms stagger between children.
            sSlideUpAnimationController = new LayoutAnimationController(set, .2f);
        }

        return sSlideUpAnimationController;
    }

    public static void overrideActivityFinish(Activity act, ActivityAnimationType type) {
        // NONE matches no case and leaves both ids at 0, which overridePendingTransition treats as
        // no animation.
        int enter = 0;
        int exit = 0;

        switch(type) {
            case UP_DOWN:
                enter = R.anim.act_scale_out;
                exit = R.anim.act_slide_down;
                break;
            case LEFT_RIGHT:
                enter = R.anim.act_slide_right_in;
                exit = R.anim.act_slide_right_out;
                break;
            case FADE:
                enter = R.anim.act_fade_in;
                exit = R.anim.act_fade_out;
                break;
        }

        act.overridePendingTransition(enter, exit);
    }

    public static void startActivityAnimated(Activity act, Intent intent, ActivityAnimationType type) {
        // The transition is overridden after startActivity, because the pending-transition call
        // applies to the launch just made.
        act.startActivity(intent);

        int enter = 0;
        int exit = 0;

        switch(type) {
            case UP_DOWN:
                enter = R.anim.act_slide_up;
                exit = R.anim.act_scale_in;
                break;
            case LEFT_RIGHT:
                enter = R.anim.act_slide_left_in;
                exit = R.anim.act_slide_left_out;
                break;
            case FADE:
                enter = R.anim.act_fade_in;
                exit = R.anim.act_fade_out;
                break;
        }

        act.overridePendingTransition(enter, exit);
    }
}
