package com.miririx.voicechanger.service;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class VoiceFloatingService$LocalBinder$EmptyViewClickListener extends Lambda implements Function1 {
    public static final VoiceFloatingService$LocalBinder$EmptyViewClickListener INSTANCE = new VoiceFloatingService$LocalBinder$EmptyViewClickListener();

    public VoiceFloatingService$LocalBinder$EmptyViewClickListener() {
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
