/*
 * Abstracts a target that takes a background drawable and padding and reports enabled state.
 */
package xmcv.shadow;

import android.graphics.drawable.Drawable;

public interface ShadowHost {
    void setBackground(Drawable drawable);

    void setPadding(int left, int top, int right, int bottom);

    boolean isEnabled();
}
