package github.xuqk.kdtablayout.widget.tab;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import github.xuqk.kdtablayout.widget.KDTab;

/**
 * Replacement for KDTabLayout's text tab (the library is not on Maven Central): a title whose
 * colour and size move from the normal to the selected ones as the tab gets selected. Padding in
 * dp, text sizes in sp.
 */
public class KDColorMorphingTextTab extends KDTab {
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float horizontalPadding;
    private int selectedTextColor = 0xFF000000;
    private int normalTextColor = 0xFF000000;
    private float selectedTextSize = 16f;
    private float normalTextSize = 16f;

    public KDColorMorphingTextTab(Context context, String text) {
        super(context);
        this.text = text;
        paint.setTextAlign(Paint.Align.CENTER);
        setContentDescription(text);
    }

    public void setHorizontalPadding(float padding) {
        horizontalPadding = padding;
        requestLayout();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        invalidate();
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
        requestLayout();
    }

    public void setNormalTextSize(float size) {
        normalTextSize = size;
        requestLayout();
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured at the larger size, so the tab keeps its width while the text grows or shrinks.
        paint.setTextSize(sp(Math.max(selectedTextSize, normalTextSize)));
        int width = (int) Math.ceil(paint.measureText(text) + 2 * dp(horizontalPadding));
        int height = (int) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(sp(normalTextSize + (selectedTextSize - normalTextSize) * selectingProgress));
        paint.setColor((Integer) ARGB.evaluate(selectingProgress, normalTextColor, selectedTextColor));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, paint);
    }
}
