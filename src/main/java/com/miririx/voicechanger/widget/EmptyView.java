/*
 * Container view that inflates layout_empty_view into itself when constructed and adds nothing
 * beyond that layout.
 */
package com.miririx.voicechanger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miririx.voicechanger.R;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyView extends ConstraintLayout {

    public EmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this);
    }
}
