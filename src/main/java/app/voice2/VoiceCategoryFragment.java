/*
 * Fragment that shows voice categories as a tab strip above a ViewPager2. On view creation it
 * registers a VoiceFragmentPresenter and asks it to load tab data. When showTabs gets a non-empty
 * list, it builds the tabs, the indicator and a pager whose pages come from
 * CategoryFragmentsFactory, then links the tab layout to the pager. Views are found through a
 * per-fragment cache that onDestroyView empties.
 */
package app.voice2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.miririx.voicechanger.R;

import github.xuqk.kdtablayout.KDTabLayout;
import app.mvp.MvpFragment;
import github.xuqk.kdtablayout.KDTabAdapter;
import github.xuqk.kdtablayout.widget.KDTabIndicator;
import github.xuqk.kdtablayout.widget.KDTab;
import github.xuqk.kdtablayout.widget.indicator.KDRecIndicator;
import github.xuqk.kdtablayout.widget.tab.KDColorMorphingTextTab;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VoiceCategoryFragment extends MvpFragment implements VoiceTabView {
    /**
     * View id to view, filled by findViewCached; only successful lookups are stored.
     */
    public Map<Integer, View> cachedViews;

    @Override
    public void showTabs(List<VoiceCategoryItem> tabList) {
        // An empty list returns without touching the tab layout or the pager.
        if (!tabList.isEmpty()) {
            this.setupTabs(tabList);
        }
    }

    /**
     * Needs the fragment's view to exist: without it, findViewCached returns null and the calls
     * below throw NullPointerException. The adapter reads categories for its count and titles, so
     * the list must stay unchanged after this call.
     */
    public final void setupTabs(final List<VoiceCategoryItem> categories) {
        KDTabLayout tabLayout = (KDTabLayout)this.findViewCached(R.id.tabLayoutId);
        tabLayout.setTabMode(0);
        ((KDTabLayout)this.findViewCached(R.id.tabLayoutId)).setContentAdapter(new KDTabAdapter() {
            static void selectTab(int position, VoiceCategoryFragment fragment, View it) {
                Log.i("cherry", "click " + position);
                ((ViewPager2)fragment.findViewCached(R.id.viewPagerId)).setCurrentItem(position, true);
            }

            @Override
            public int getTabCount() {
                return categories.size();
            }

            @Override
            public KDTabIndicator createIndicator() {
                KDTabLayout tabLayout = (KDTabLayout) VoiceCategoryFragment.this.findViewCached(R.id.tabLayoutId);
                KDRecIndicator indicator = new KDRecIndicator(tabLayout);
                indicator.setIndicatorWidth(20.0F);
                indicator.setIndicatorHeight(3.0F);
                FragmentActivity activity = VoiceCategoryFragment.this.getActivity();
                indicator.setIndicatorColor(ContextCompat.getColor(activity, R.color.voice_title_indicator_color));
                indicator.setStretchFactor(1.6F);
                indicator.setIndicatorMode(1);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                indicator.setCornerRadius(6.0F);
                return indicator;
            }

            @Override
            public KDTab createTab(final int position) {
                FragmentActivity activity = VoiceCategoryFragment.this.getActivity();
                // Tab i shows the name of categories[i], matching the pager page the factory
                // builds for the same index.
                String name = categories.get(position).getName();
                KDColorMorphingTextTab tab = new KDColorMorphingTextTab(activity, name);
                VoiceCategoryFragment fragment = VoiceCategoryFragment.this;
                tab.setHorizontalPadding(10.0F);
                tab.setSelectedTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.title_deep_grey));
                tab.setNormalTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.title_shadow_grey));
                tab.setSelectedTextSize(17.0F);
                tab.setNormalTextSize(14.0F);
                // The lambda captures this tab's position, so a click on tab 2 calls
                // setCurrentItem(2, true) and scrolls smoothly.
                tab.setOnClickListener(view -> selectTab(position, fragment, view));
                return tab;
            }
        });
        ((ViewPager2)this.findViewCached(R.id.viewPagerId)).setOffscreenPageLimit(2);
        ViewPager2 pager = (ViewPager2)this.findViewCached(R.id.viewPagerId);
        FragmentActivity hostActivity = this.requireActivity();
        // The adapter calls the factory once to fix the page count at categories.size(), and again
        // whenever it creates a page.
        pager.setAdapter(new TabFragmentAdapter(hostActivity, new CategoryFragmentsFactory(categories)));
        ((KDTabLayout)this.findViewCached(R.id.tabLayoutId)).setViewPager2((ViewPager2)this.findViewCached(R.id.viewPagerId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration must come before presenterOf, which looks presenters up by class.
        this.registerPresenters(new VoiceFragmentPresenter());
        ((VoiceFragmentPresenter)MvpFragment.presenterOf(this, VoiceFragmentPresenter.class)).loadTabData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing them sends the next view's
        // lookups to findViewById instead of returning stale views.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.cachedViews.clear();
    }

    /**
     * Returns the cached view, or searches the current root view and caches a hit. A miss,
     * including when there is no root view yet, returns null without caching, so a later call
     * retries.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.cachedViews;

        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();

            view = root != null ? root.findViewById(id) : null;

            if (view == null) {
                return null;
            }

            cache.put(id, view);
        }

        return view;
    }

    public VoiceCategoryFragment() {
        super(R.layout.voice_fragment_voice);
        this.cachedViews = new LinkedHashMap<>();
    }
}
