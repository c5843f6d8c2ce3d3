package io.ubt.alaeat.customer.util;

import com.alaeat.customer.android.fujigongcha.R;

/**
 * Turns the animation indices that travel in intents ("animInIndex", "animOutIndex") into anim
 * resources. 0 means no animation. An entering index plus one is the leaving animation at the
 * same edge, and a leaving index minus one the entering one, which is how ABaseActivity.onPause
 * reverses the transition it opened with.
 */
public class SlideAnimationMapper {
    private static final SlideAnimationMapper instance = new SlideAnimationMapper();

    private static final int[] ANIMATIONS = {
            0,
            R.anim.slide_in_left, R.anim.slide_out_left,
            R.anim.slide_in_right, R.anim.slide_out_right,
            R.anim.slide_in_top, R.anim.slide_out_top,
            R.anim.slide_in_bottom, R.anim.slide_out_bottom,
    };

    public static SlideAnimationMapper getInstance() {
        return instance;
    }

    public int getSlideAnimation(int index) {
        return index > 0 && index < ANIMATIONS.length ? ANIMATIONS[index] : 0;
    }
}
