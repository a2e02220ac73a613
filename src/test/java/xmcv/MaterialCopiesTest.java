/*
 * Checks this app's copies of Material Components helpers against the library under Robolectric.
 * It covers the colour adjuster against ElevationOverlayProvider, the check box tint by state, the
 * rectangle shadow's colours and bounds, and parcelling of ExtendableSavedState. Every test that
 * depends on the theme gets its context from darkTheme, so the copies and the library read the
 * same theme attributes.
 */
package xmcv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.view.AbsSavedState;
import android.view.ContextThemeWrapper;

import androidx.core.widget.CompoundButtonCompat;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.elevation.ElevationOverlayProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import savedstate.ExtendableSavedState;
import xmcv.color.ColorAdjuster;
import xmcv.material.checkbox.MaterialCheckBox;
import xmcv.shadow.ShadowDrawer;

@RunWith(RobolectricTestRunner.class)
public class MaterialCopiesTest {
    private static Context darkTheme() {
        // Theme_MaterialComponents is the library's dark theme, where elevation overlays are on;
        // the first test needs that for the surface colour to change at all.
        return new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_MaterialComponents);
    }

    @Test
    public void elevationOverlayTintsOnlyTheSurfaceColour() {
        Context context = darkTheme();
        ColorAdjuster adjuster = new ColorAdjuster(context);
        int surface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        int lifted = adjuster.adjustColor(surface, 16f);
        assertNotEquals(surface, lifted);
        // Matching the library's compositeOverlayIfNeeded at the same elevation of 16 pins the
        // copy's blend exactly, not just the fact that the colour changed.
        assertEquals(new ElevationOverlayProvider(context).compositeOverlayIfNeeded(surface, 16f), lifted);
        // A colour that is not the theme's surface comes back unchanged, even at elevation 16.
        assertEquals(0xFF336699, adjuster.adjustColor(0xFF336699, 16f));
    }

    @Test
    public void checkBoxTintFollowsTheThemeByState() {
        MaterialCheckBox box = new MaterialCheckBox(darkTheme(), null);
        box.setUseMaterialThemeColors(true);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        int activated = MaterialColors.getColor(box, R.attr.colorControlActivated);
        // State set 0 must map to colorControlActivated. Sets 1 to 3 are only compared with each
        // other: 2 and 3 share one colour, and it differs from the colour of set 1.
        assertEquals(activated, tint.getColorForState(MaterialCheckBox.CHECKED_STATES[0], 0));
        int unchecked = tint.getColorForState(MaterialCheckBox.CHECKED_STATES[1], 0);
        int disabled = tint.getColorForState(MaterialCheckBox.CHECKED_STATES[2], 0);
        assertNotEquals(unchecked, disabled);
        assertEquals(disabled, tint.getColorForState(MaterialCheckBox.CHECKED_STATES[3], 0));
    }

    @Test
    public void rectShadowGrowsUpwardWithShadeAlphas() {
        ShadowDrawer drawer = new ShadowDrawer(0xFF336699);
        // From 0xFF336699 the drawer keeps the RGB and replaces the alpha: 0x44 for darkColor and
        // 0x14 for midColor.
        assertEquals(0x44336699, drawer.darkColor);
        assertEquals(0x14336699, drawer.midColor);
        RectF bounds = new RectF(0, 50, 100, 60);
        drawer.drawRectShadow(new Canvas(), new Matrix(), bounds, 8);
        // The bounds passed in are changed in place: the top moves up by the elevation, from 50 to
        // 50 - 8 = 42, while left, right and bottom stay.
        assertEquals(new RectF(0, 42, 100, 60), bounds);
    }

    @Test
    public void savedStatesSurviveAParcel() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putInt("n", 1);
        state.states.put("first", first);
        state.states.put("second", new Bundle());
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Reading has to start at position 0, where writeToParcel began writing.
        parcel.setDataPosition(0);
        ExtendableSavedState restored = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        assertEquals(2, restored.states.size());
        assertEquals(1, restored.states.get("first").getInt("n"));
        // Both keys come back, the empty bundle included, and the int inside the first bundle
        // keeps its value.
        assertEquals(0, restored.states.get("second").size());
    }
}
