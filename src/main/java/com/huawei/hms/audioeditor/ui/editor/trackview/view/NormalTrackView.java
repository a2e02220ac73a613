/*
 * Draws one main-line block as a full rectangle in one of two colours, chosen by selection state,
 * then covers the played part with translucent black.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

/**
 * One asset of the main line: a block, highlighted while selected, with the part already played
 * shaded.
 */
public class NormalTrackView extends View {
    private final Paint paint = new Paint();
    private HAEAsset asset;
    private float playedFraction;

    public NormalTrackView(Context context) {
        super(context);
    }

    public HAEAsset getAsset() {
        return asset;
    }

    public void setAsset(HAEAsset asset) {
        this.asset = asset;
    }

    /** 0 (not reached yet) to 1 (played through). */
    public void setPlayedFraction(float playedFraction) {
        this.playedFraction = playedFraction;
        // Redraws right away, since the shading changes while the asset and size stay the same.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(isSelected() ? Color.parseColor("#FF8981F7") : Color.parseColor("#FF4A4A5A"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.argb(96, 0, 0, 0));
        // Shade width scales with the fraction: 0.25 of a 300 px block covers its first 75 px.
        canvas.drawRect(0, 0, getWidth() * playedFraction, getHeight(), paint);
    }
}
