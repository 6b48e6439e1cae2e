/*
 * Loads the fade-in, fade-out and rotate animations from the app's animation resources on demand,
 * keeping the last one loaded of each kind in a static field.
 */
package com.dalvenix.getjankari;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Animation class developed to give the animation effects to some of the views
 */
public class Animate {

    static Animation anim_fadeIn;
    static Animation anim_fadeOut;
    static Animation anim_rotate;

    public static Animation fadeIn(Context context){
        anim_fadeIn = AnimationUtils.loadAnimation(context,R.anim.anim_fade_in);
        return anim_fadeIn;
    }

    public static Animation fadeOut(Context context){
        anim_fadeOut = AnimationUtils.loadAnimation(context,R.anim.anim_fade_out);
        return anim_fadeOut;
    }

    public static Animation rotate(Context context){
        anim_rotate = AnimationUtils.loadAnimation(context,R.anim.anim_rotate);
        // Fixes the spin at 800 milliseconds whatever duration the resource sets; it applies to
        // the fresh instance just loaded, since each call loads a new one.
        anim_rotate.setDuration(800);
        return anim_rotate;
    }
}
