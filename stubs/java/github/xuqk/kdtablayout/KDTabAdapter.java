package github.xuqk.kdtablayout;

import github.xuqk.kdtablayout.widget.KDTab;
import github.xuqk.kdtablayout.widget.KDTabIndicator;

/**
 * Replacement for KDTabLayout's content adapter (the library is not on Maven Central): tells the
 * tab layout how many tabs to show, builds each tab and the indicator drawn under the selected one.
 */
public abstract class KDTabAdapter {

    public abstract int getTabCount();

    public abstract KDTab createTab(int position);

    /** May return null for a strip without an indicator. */
    public abstract KDTabIndicator createIndicator();
}
