/*
 * Checks that BlurTransformation still blurs when RenderScript can't be created, by replacing
 * RenderScript.create with a Robolectric shadow that throws. The source is a 20 by 20 bitmap whose
 * left ten columns are black and whose right ten are white.
 */
package xmcv.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class BlurTransformationTest {
    /** The host's RenderScript does nothing; a device without it throws, and FastBlur takes over. */
    @Implements(RenderScript.class)
    public static class NoRenderScript {
        @Implementation
        protected static RenderScript create(Context context) {
            // RSRuntimeException is unchecked, so the shadow can throw it from create without
            // changing the signature.
            throw new RSRuntimeException("no RenderScript");
        }
    }

    @Test
    @Config(shadows = NoRenderScript.class)
    public void blurSoftensAnEdge() {
        Context context = ApplicationProvider.getApplicationContext();
        int[] pixels = new int[20 * 20];
        for (int y = 0; y < 20; y++) {
            Arrays.fill(pixels, y * 20, y * 20 + 10, Color.BLACK);
            Arrays.fill(pixels, y * 20 + 10, y * 20 + 20, Color.WHITE);
        }
        Bitmap source = Bitmap.createBitmap(pixels, 20, 20, Bitmap.Config.ARGB_8888);
        // The source is wrapped as a BitmapResource from Glide's bitmap pool, and get unwraps the
        // transformed bitmap.
        Bitmap blurred = new BlurTransformation(4, 1).transform(context,
                BitmapResource.obtain(source, Glide.get(context).getBitmapPool()), 20, 20).get();
        // Column 9 is the last black column, next to the first white one, so the blur has to mix
        // it into something that is neither pure black nor pure white.
        int edge = blurred.getPixel(9, 10);
        assertNotEquals(Color.BLACK, edge);
        assertNotEquals(Color.WHITE, edge);
        // Column 0 lies ten columns from the first white column, and it must stay exactly black,
        // so the blur must not spread that far.
        assertEquals(Color.BLACK, blurred.getPixel(0, 10));
    }
}
