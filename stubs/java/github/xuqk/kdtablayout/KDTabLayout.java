package github.xuqk.kdtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import github.xuqk.kdtablayout.widget.KDTab;
import github.xuqk.kdtablayout.widget.KDTabIndicator;

/**
 * Replacement for KDTabLayout (the library is not on Maven Central): a horizontally scrolling strip
 * of the adapter's tabs with its indicator. Bound to a ViewPager2, it follows the pager's scrolling
 * (indicator, tab looks, strip scroll) and selects the pager's page; a tab's click listener (set by
 * the caller) drives the pager.
 */
public class KDTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final RectF fromBounds = new RectF();
    private final RectF toBounds = new RectF();
    private KDTabIndicator indicator;
    private int currentPosition;
    private float currentOffset;

    public KDTabLayout(Context context) {
        this(context, null);
    }

    public KDTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Callers ask only for mode 0 (tabs at their own width, the strip scrolls), the only one there is. */
    public void setTabMode(int mode) {
    }

    public void setContentAdapter(KDTabAdapter adapter) {
        strip.removeAllViews();
        for (int i = 0; i < adapter.getTabCount(); i++) {
            strip.addView(adapter.createTab(i), tabParams());
        }
        indicator = adapter.createIndicator();
        moveTo(Math.min(currentPosition, Math.max(0, strip.getChildCount() - 1)), 0f);
    }

    public void setViewPager2(final ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                moveTo(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe or smooth scroll gets there through onPageScrolled; a jump may not scroll.
                if (viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                    moveTo(position, 0f);
                }
            }
        });
        moveTo(viewPager.getCurrentItem(), 0f);
    }

    private LinearLayout.LayoutParams tabParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Puts the strip {@code offset} of the way from the tab at {@code position} to the next one. */
    private void moveTo(int position, float offset) {
        currentPosition = position;
        currentOffset = offset;
        int selected = offset < 0.5f ? position : position + 1;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setSelected(i == selected);
            if (tab instanceof KDTab) {
                ((KDTab) tab).setSelectingProgress(i == position ? 1f - offset : i == position + 1 ? offset : 0f);
            }
        }
        scrollToIndicator();
        invalidate();
    }

    /** Keeps the moving indicator in the middle of the strip as far as the strip can scroll. */
    private void scrollToIndicator() {
        if (strip.getChildCount() == 0 || getWidth() == 0) {
            return;
        }
        tabBounds(currentPosition, fromBounds);
        tabBounds(currentPosition + 1, toBounds);
        float centre = fromBounds.centerX() + (toBounds.centerX() - fromBounds.centerX()) * currentOffset;
        scrollTo((int) (centre - getWidth() / 2f), 0);
    }

    private void tabBounds(int position, RectF out) {
        View tab = strip.getChildAt(Math.min(Math.max(position, 0), strip.getChildCount() - 1));
        out.set(strip.getLeft() + tab.getLeft(), strip.getTop() + tab.getTop(),
                strip.getLeft() + tab.getRight(), strip.getTop() + tab.getBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToIndicator();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator != null && strip.getChildCount() > 0) {
            tabBounds(currentPosition, fromBounds);
            tabBounds(currentPosition + 1, toBounds);
            indicator.draw(canvas, fromBounds, toBounds, currentOffset);
        }
    }
}
