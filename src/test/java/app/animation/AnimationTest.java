package app.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    @Test
    public void gammaEvaluatorMixesInLinearSpace() {
        int mid = GammaArgbEvaluator.getInstance().evaluate(0.5f, 0xFF000000, 0xFFFFFFFF);
        // linear 0.5 encoded back with gamma 2.2 is 186, not the plain 128
        assertEquals(0xFFBABABA, mid);
    }
}
