package app.animation;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

/**
 * Compat property for the alpha of a {@link Drawable}.
 */
public class DrawableAlphaProperty extends Property<Drawable, Integer> {

    /**
     * Cached values belong to each instance, so a value set through one instance is not seen by
     * another.
     */
    public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();

    /**
     * Cache to hold {@link Drawable} and alpha value. We need a cache
     * because {@link Drawable#getAlpha()} is only available API 19+ (KitKat).
     * Using {@link java.util.WeakHashMap} to not block the GC on the
     * {@link Drawable} objects.
     */
    public final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    /**
     * Below KitKat, a drawable whose alpha was never set through this property reads as 255.
     */
    @Override
    public Integer get(Drawable object) {
        // From KitKat on, the drawable reports its own alpha and the cache is not read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return object.getAlpha();
        }
        // default alpha is fully-opaque
        return alphaCache.containsKey(object) ? alphaCache.get(object) : Integer.valueOf(255);
    }

    @Override
    public void set(Drawable object, Integer value) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // getAlpha() is unavailable before KitKat, so remember the value
            alphaCache.put(object, value);
        }
        object.setAlpha(value);
    }
}
