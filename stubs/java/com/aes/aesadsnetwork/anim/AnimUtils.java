/*
 * Stand-in for the animation helper of the maker's SDK (not served): a short pop of the view.
 */
package com.aes.aesadsnetwork.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimUtils {

    private static final int POP_MS = 150;

    public static void animate(View view) {
        ScaleAnimation pop = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(POP_MS);
        view.startAnimation(pop);
    }
}
