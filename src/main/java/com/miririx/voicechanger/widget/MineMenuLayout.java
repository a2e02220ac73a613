/*
 * A menu row view that inflates its own layout, reads a title, an icon and show-icon/show-switch
 * flags from XML attributes, and applies them to its child views. Every child lookup goes through
 * findCachedView, which keeps found views in cachedViews. Callers drive the switch with
 * setCheckedStatus and setOnCheckedChangeListener; each toggle's boolean reaches the caller's
 * function through notifyCheckedChange.
 */
package com.miririx.voicechanger.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.miririx.voicechanger.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MineMenuLayout extends ConstraintLayout {

    /**
     * Filled lazily by findCachedView, keyed by view id; only non-null lookups are stored.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();
    public String menuTitle = "";
    public int iconResId = R.mipmap.voice_mine_float_window;
    public boolean showIcon = true;
    public boolean showSwitch;

    public MineMenuLayout(Context context, AttributeSet set) {
        super(context, set);
        // Inflating into this view must come before the findCachedView calls below, otherwise they
        // return null and the casts' method calls throw NullPointerException.
        LayoutInflater.from(context).inflate(R.layout.voice_mine_menu_layout, this);
        TypedArray array = context.obtainStyledAttributes(set, R.styleable.VoiceMainMenuLayoutStyle);
        String title = array.getString(R.styleable.VoiceMainMenuLayoutStyle_menuTitle);
        // getString gives null when the attribute is absent, so the title falls back to an empty
        // string.
        menuTitle = title != null ? title : "";
        iconResId = array.getResourceId(R.styleable.VoiceMainMenuLayoutStyle_menuIcon, R.mipmap.voice_mine_float_window);
        showIcon = array.getBoolean(R.styleable.VoiceMainMenuLayoutStyle_menuShowIcon, true);
        // With no attributes set, the icon is shown and the switch is hidden; the switch appears
        // only when menuShowIcon is false and menuShowSwitch is true.
        showSwitch = array.getBoolean(R.styleable.VoiceMainMenuLayoutStyle_menuShowSwitch, false);
        // The array is recycled only after every attribute has been read, since reads after
        // recycling are invalid.
        array.recycle();
        // The icon and the switch are never shown together
        if (showIcon && showSwitch) {
            // The icon flag wins: with both flags true, only the secondary icon becomes visible.
            showSwitch = false;
        }
        ((ImageView) findCachedView(R.id.menuIcon)).setImageResource(iconResId);
        ((TextView) findCachedView(R.id.menuTitle)).setText(menuTitle);
        ((ImageView) findCachedView(R.id.menuSecondaryIcon)).setVisibility(showIcon ? VISIBLE : GONE);
        ((SwitchCompat) findCachedView(R.id.menuSwitch)).setVisibility(showSwitch ? VISIBLE : GONE);
    }

    /**
     * Adapts the switch callback to the one-argument function by dropping the button and passing
     * only the new checked state.
     */
    public static final void notifyCheckedChange(Function1<? super Boolean, Unit> listener,
                                                 CompoundButton button, boolean checked) {
        listener.invoke(checked);
    }

    /**
     * CompoundButton notifies its listener when setChecked changes the state, so this can invoke a
     * function set through setOnCheckedChangeListener.
     */
    public final void setCheckedStatus(boolean checked) {
        ((SwitchCompat) findCachedView(R.id.menuSwitch)).setChecked(checked);
    }

    /**
     * The switch holds one listener, so each call replaces the previous one.
     */
    public final void setOnCheckedChangeListener(Function1<? super Boolean, Unit> listener) {
        ((SwitchCompat) findCachedView(R.id.menuSwitch)).setOnCheckedChangeListener(
                (button, checked) -> notifyCheckedChange(listener, button, checked));
    }

    // Looks up a child view once and caches it by id
    public View findCachedView(int id) {
        View view = cachedViews.get(id);
        // A missing id is not cached, so later calls for it run findViewById again.
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            }
        }
        return view;
    }
}
