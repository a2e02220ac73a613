/*
 * Pins the numbers that the animation helpers produce: gamma-correct color mixing, clamped and
 * integer interpolation, matrix interpolation, the hold animator added by playTogetherWithHold and
 * the elastic tab indicator. Each test computes a result once and checks it against hand-worked
 * values.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tabs.TabIndicatorAnimator;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    @Test
    public void gammaEvaluatorMixesInLinearSpace() {
        int mid = GammaArgbEvaluator.getInstance().evaluate(0.5f, 0xFF000000, 0xFFFFFFFF);
        // linear 0.5 encoded back with gamma 2.2 is 186, not the plain 128
        assertEquals(0xFFBABABA, mid);
    }

    @Test
    public void interpolationHelpers() {
        // Fraction 0.4 sits halfway between 0.2 and 0.6, giving 5; 0.1 lies before the range and
        // clamps to the start value 0.
        assertEquals(5f, AnimUtils.interpolateClamped(0f, 10f, 0.2f, 0.6f, 0.4f), 1e-5f);
        assertEquals(0f, AnimUtils.interpolateClamped(0f, 10f, 0.2f, 0.6f, 0.1f), 0f);
        // 10 + 10 * 0.25 = 12.5 becomes 13, so the result is rounded, not truncated.
        assertEquals(13, AnimUtils.lerpInt(10, 20, 0.25f));

        Matrix end = new Matrix();
        end.setScale(3f, 5f);
        float[] values = new float[9];
        // Halfway from the identity to scale (3, 5) gives scale (2, 3).
        new MatrixEvaluator().evaluate(0.5f, new Matrix(), end).getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 1e-5f);
        assertEquals(3f, values[Matrix.MSCALE_Y], 1e-5f);
    }

    @Test
    public void holdAnimatorLastsAsLongAsTheLongestAnimator() {
        // This animator ends at 100 + 200 = 300 ms, later than the other animator's 250 ms.
        ValueAnimator delayed = ValueAnimator.ofInt(0, 1).setDuration(200);
        delayed.setStartDelay(100);
        List<Animator> animators = new ArrayList<>();
        animators.add(delayed);
        animators.add(ValueAnimator.ofInt(0, 1).setDuration(250));
        AnimatorUtils.playTogetherWithHold(new AnimatorSet(), animators);
        // The helper adds one animator to the list, and the first entry lasts 300 ms, the end of
        // the longest animator.
        assertEquals(3, animators.size());
        assertEquals(300, animators.get(0).getDuration());
    }

    @Test
    public void elasticTabIndicatorLeadsWithTheFrontEdge() {
        TabLayout tabs = new TabLayout(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        View from = new View(tabs.getContext());
        from.layout(0, 0, 100, 10);
        View to = new View(tabs.getContext());
        to.layout(200, 0, 300, 10);
        ColorDrawable indicator = new ColorDrawable();
        indicator.setBounds(0, 5, 100, 8);
        new TabIndicatorAnimator().updateIndicatorForOffset(tabs, from, to, 0.5f, indicator);
        // left edge eases in (200 * 0.29 = 59), right edge eases out (100 + 200 * 0.71 = 241)
        assertEquals(59, indicator.getBounds().left);
        assertEquals(241, indicator.getBounds().right);
        // Only left and right move; top and bottom keep the drawable's bounds.
        assertEquals(5, indicator.getBounds().top);
        assertEquals(8, indicator.getBounds().bottom);
    }
}
