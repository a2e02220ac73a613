/*
 * Text field that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when a tap ends over that icon. The constructor runs initClearIcon, which picks
 * the icon and registers this object as its own focus and text listener. From then on,
 * onFocusChange and onTextChanged toggle the icon and onTouchEvent does the clearing.
 */
package com.miririx.voicechanger.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.miririx.voicechanger.R;

import androidx.appcompat.content.res.AppCompatResources;
import kotlin.jvm.internal.Intrinsics;

public final class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Drawable placed in the right slot when visible; taken from the right drawable set in XML, or
     * a default image.
     */
    public Drawable clearIcon;
    /**
     * Latest focus state from onFocusChange, checked by onTextChanged so text changes do not show
     * the icon in an unfocused field.
     */
    public boolean hasFocus;

    public ClearEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        initClearIcon();
    }

    /**
     * Rewrites only index 2, the right drawable, and passes left, top and bottom (indexes 0, 1 and
     * 3) through unchanged.
     */
    private final void setClearIconVisible(boolean visible) {
        Drawable drawable;
        if (visible) {
            drawable = this.clearIcon;
        } else {
            drawable = null;
        }
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

    public final void initClearIcon() {
        // Use the right compound drawable as the clear icon, falling back to the default one
        Drawable[] compoundDrawables = getCompoundDrawables();
        Drawable drawable = compoundDrawables[2];
        this.clearIcon = drawable;
        if (drawable == null) {
            this.clearIcon = AppCompatResources.getDrawable(getContext(), R.mipmap.voice_et_delete);
        }
        Drawable icon = this.clearIcon;
        if (icon != null) {
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the
            // drawable's current bounds, so they are set here to its intrinsic size.
            int intrinsicWidth = icon.getIntrinsicWidth();
            icon.setBounds(0, 0, intrinsicWidth, icon.getIntrinsicHeight());
        }
        // The icon starts hidden until focus and text call for it.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        Intrinsics.checkNotNullParameter(view, "v");
        this.hasFocus = focused;
        if (focused) {
            CharSequence text = getText();
            boolean notEmpty = false;
            // If the text is null while focused, the icon is left as it is.
            if (text != null) {
                if (text.length() > 0) {
                    notEmpty = true;
                }
                setClearIconVisible(notEmpty);
                return;
            }
            return;
        }
        // Losing focus always hides the icon, whatever the text.
        setClearIconVisible(false);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
        if (this.hasFocus) {
            // Clearing through the icon also arrives here with length 0, which hides the icon
            // again.
            setClearIconVisible(charSequence.length() > 0);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // A tap released over the clear icon clears the text
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            boolean onIcon = false;
            // The icon band runs from where the total right padding begins, which includes the
            // drawable, to where the plain padding begins; with width 500, padding 20 and total
            // padding 80, x must lie between 420 and 480. Only x is checked, so any height in that
            // band counts.
            if (motionEvent.getX() > getWidth() - getTotalPaddingRight() && motionEvent.getX() < getWidth() - getPaddingRight()) {
                onIcon = true;
            }
            if (onIcon) {
                setText("");
            }
        }
        // The event still goes to the normal handling, so cursor placement and focus behave as
        // usual.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Passes the platform editTextStyle attribute as the default style so a field inflated from
     * XML keeps standard edit text styling.
     */
    public ClearEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.editTextStyle);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
