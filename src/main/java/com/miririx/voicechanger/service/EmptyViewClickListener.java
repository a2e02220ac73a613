/*
 * A Kotlin one-argument function object for View clicks. Apart from checking that its argument is
 * non-null, it does nothing, and its shared INSTANCE can be passed wherever a (View) -> Unit
 * handler is expected.
 */
package com.miririx.voicechanger.service;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EmptyViewClickListener extends Lambda implements Function1 {
    public static final EmptyViewClickListener INSTANCE = new EmptyViewClickListener();

    public EmptyViewClickListener() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((View) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

}
