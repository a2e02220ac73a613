package github.xuqk.kdtablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import github.xuqk.kdtablayout.widget.KDTab;
import github.xuqk.kdtablayout.widget.KDTabIndicator;
import github.xuqk.kdtablayout.widget.indicator.KDRecIndicator;
import github.xuqk.kdtablayout.widget.tab.KDColorMorphingTextTab;

@RunWith(RobolectricTestRunner.class)
public class KDTabLayoutTest {
    private static final int PAGES = 6;

    @Test
    public void tabStripFollowsItsViewPager2() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager2 pager = new ViewPager2(activity);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView page = new TextView(parent.getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return PAGES;
            }
        });
        KDTabLayout tabs = new KDTabLayout(activity);
        tabs.setTabMode(KDTabLayout.TAB_MODE_SCROLL);
        tabs.setContentAdapter(new KDTabAdapter() {
            @Override
            public int getTabCount() {
                return PAGES;
            }

            @Override
            public KDTab createTab(int position) {
                KDColorMorphingTextTab tab = new KDColorMorphingTextTab(activity, "Category number " + position);
                tab.setHorizontalPadding(40f);
                return tab;
            }

            @Override
            public KDTabIndicator createIndicator() {
                return new KDRecIndicator(tabs);
            }
        });
        tabs.setViewPager2(pager);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 100));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1f));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(PAGES, strip.getChildCount());
        assertTrue(strip.getChildAt(0).isSelected());
        assertEquals(0, tabs.getScrollX());

        pager.setCurrentItem(PAGES - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(strip.getChildAt(PAGES - 1).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
        // the strip scrolled to its end to show the last tab
        assertEquals(strip.getWidth() - tabs.getWidth(), tabs.getScrollX());
    }
}
