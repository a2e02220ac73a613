/*
 * Draws one audio asset as a bar sized and offset from its timing, and selects that asset in the
 * host on tap. refresh must run after setAsset for the size and position to follow the asset.
 * Selection is read from the host at draw time by comparing uuids, and a tap notifies the
 * WaveTrackCallback so the list redraws.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.common.utils.DimensionUtils;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.WaveTrackCallback;
import com.huawei.hms.audioeditor.ui.soundeffect.EditorHost;

/**
 * The track of one audio asset: a bar as long as the asset, placed at its start time, in the track
 * colour (stronger while the asset is selected). A tap selects the asset.
 */
public class WaveMasterTrackView extends View {
    /** dp of one second of audio. */
    public static final int DP_PER_SECOND = 50;
    private static final int HEIGHT_DP = 48;

    private final EditorHost editor;
    private final int waveColor;
    private final int backgroundColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String assetUuid;
    private HAEAsset asset;
    private WaveTrackCallback trackCallback;

    public WaveMasterTrackView(Activity activity, EditorHost editor, int waveColor, int backgroundColor) {
        super(activity);
        this.editor = editor;
        this.waveColor = waveColor;
        this.backgroundColor = backgroundColor;
        // The host is told first, so the new selection is already in place when the callback
        // rebinds the list.
        setOnClickListener(v -> {
            if (this.editor != null && assetUuid != null) {
                this.editor.selectAsset(assetUuid);
            }
            if (trackCallback != null) {
                trackCallback.onTrackSelected(assetUuid);
            }
        });
    }

    public String getAssetUuid() {
        return assetUuid;
    }

    public void setAssetUuid(String assetUuid) {
        this.assetUuid = assetUuid;
    }

    public void setAsset(HAEAsset asset) {
        this.asset = asset;
    }

    public void setTrackCallback(WaveTrackCallback trackCallback) {
        this.trackCallback = trackCallback;
    }

    /** Places and sizes the bar from the asset's start and length, and redraws it. */
    public void refresh() {
        if (asset == null) {
            return;
        }
        // Pixels per millisecond: if toPixels(50) gives 150, that is 0.15. An asset starting at
        // 3000 ms then sits 450 px in, and one lasting 2000 ms is 300 px wide.
        float pxPerMs = DimensionUtils.toPixels(DP_PER_SECOND) / 1000f;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.max(1, Math.round(asset.getDuration() * pxPerMs)), DimensionUtils.toPixels(HEIGHT_DP));
        // The margin places the bar only when its parent is a FrameLayout, such as the track row.
        params.leftMargin = Math.round(asset.getStartTime() * pxPerMs);
        setLayoutParams(params);
        invalidate();
    }

    private boolean isAssetSelected() {
        HAEAsset selected = editor == null ? null : editor.getSelectedAsset();
        return selected != null && selected.getUuid().equals(assetUuid);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);
        // setColor resets alpha from the colour, so the alpha is set after it.
        paint.setAlpha(isAssetSelected() ? 160 : 64);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(waveColor);
        // A 2 px line through the vertical middle.
        canvas.drawRect(0, getHeight() / 2f - 1, getWidth(), getHeight() / 2f + 1, paint);
        if (isAssetSelected()) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            // Inset by 1 so that the right and bottom strokes fall inside the view.
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
            // The paint is reused on the next draw, so the fill style is restored.
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
