/*
 * Plays animators together in a set whose length matches the latest-ending child, by adding an
 * empty hold animator.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public class AnimatorUtils {

    public static void playTogetherWithHold(AnimatorSet set, List<Animator> animators) {
        int count = animators.size();
        long holdMs = 0;
        for (int i = 0; i < count; i++) {
            Animator animator = animators.get(i);
            // A child ends at its delay plus duration, so children (100, 200) and (0, 250) give a
            // 300 ms hold.
            holdMs = Math.max(holdMs, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator holdAnimator = ValueAnimator.ofInt(0, 0);
        holdAnimator.setDuration(holdMs);
        // This inserts into the caller's list, so that list must be mutable.
        animators.add(0, holdAnimator);
        set.playTogether(animators);
    }
}
