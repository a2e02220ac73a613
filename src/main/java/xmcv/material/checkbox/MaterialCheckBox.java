package xmcv.material.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import xmcv.color.MaterialColors;
import xmcv.compat.CompoundButtonCompat;
import xmcv.internal.ThemeEnforcement;
import xmcv.material.MaterialAttrs;
import xmcv.material.MaterialStyleables;
import xmcv.material.MaterialStyles;
import xmcv.resources.MaterialResources;
import xmcv.theme.MaterialThemeOverlay;
import xmcv.widget.AppCompatCheckBox;

/**
 * Checkbox that can tint its button with colors taken from the current theme.
 */
public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Row order must match the colors indices in getMaterialThemeColorsTintList; a negative
     * attribute means that state is absent.
     */
    public static final int[][] CHECKED_STATES = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public static final int DEF_STYLE_RES = MaterialStyles.checkBox;
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, MaterialAttrs.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before super so getContext() below returns the themed context.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, MaterialStyleables.checkBox, defStyleAttr, DEF_STYLE_RES);
        // An explicit buttonTint is applied as soon as it is found in the attributes.
        if (attributes.hasValue(MaterialStyleables.checkBoxButtonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, MaterialStyleables.checkBoxButtonTint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(MaterialStyleables.checkBoxUseMaterialThemeColors, false);
        // Attributes are read before recycling; the TypedArray must not be used afterwards.
        attributes.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calling this on every attach leaves one tint list, since the list is built once and
        // cached.
        if (this.useMaterialThemeColors && CompoundButtonCompat.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing false removes the button tint entirely.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once; theme changes made after the first call are not picked up.
        if (this.tintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, MaterialAttrs.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, MaterialAttrs.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, MaterialAttrs.colorSurface);
            int[] colors = new int[CHECKED_STATES.length];
            // Checked and enabled uses the full activated color; unchecked uses on-surface at 54%,
            // and disabled uses 38% in either state.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            this.tintList = new ColorStateList(CHECKED_STATES, colors);
        }
        return this.tintList;
    }
}
