package github.xuqk.kdtablayout.widget;

import android.content.Context;
import android.view.View;

/**
 * Replacement for KDTabLayout's tab view (the library is not on Maven Central): one tab of the
 * strip, drawn between its normal look (progress 0) and its selected look (progress 1).
 */
public abstract class KDTab extends View {
    protected float selectingProgress;

    public KDTab(Context context) {
        super(context);
    }

    /** Called by the tab layout while its ViewPager2 moves: 1 on the selected tab, 0 on the others. */
    public void setSelectingProgress(float progress) {
        if (selectingProgress != progress) {
            selectingProgress = progress;
            invalidate();
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
