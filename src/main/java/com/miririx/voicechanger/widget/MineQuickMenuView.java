/*
 * A quick-menu panel of three text entries, each of which opens a screen through
 * Navigation.launchActivity. The constructor inflates the layout and then binds the click
 * handlers, so the entries exist when they are looked up through findCachedView. Two entries start
 * an activity without extras; the feedback entry starts WebActivity with a fixed web address and a
 * localized toolbar title.
 */
package com.miririx.voicechanger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.mine.myvoice.MyVoiceActivity;
import com.miririx.voicechanger.page.main.mine.obrefen.ObreFenActivity;
import com.miririx.voicechanger.page.main.webview.WebActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import xmcv.navigation.Navigation;

public final class MineQuickMenuView extends ConstraintLayout {

    /**
     * Lazily filled by findCachedView; stores only views that were found.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public MineQuickMenuView(Context context, AttributeSet set) {
        super(context, set);
        LayoutInflater.from(context).inflate(R.layout.fragment_mine_quick_menu_view, this);
        // Binding must follow inflation, otherwise findCachedView returns null and
        // setOnClickListener throws.
        bindClickListeners();
    }

    /**
     * The handlers take the panel only for its context; the clicked view argument is unused.
     */
    public static final void openMyVoice(MineQuickMenuView menuView, View view) {
        Navigation.launchActivity(menuView.getContext(), MyVoiceActivity.class);
    }

    public static final void openObreFen(MineQuickMenuView menuView, View view) {
        Navigation.launchActivity(menuView.getContext(), ObreFenActivity.class);
    }

    public static final void openFeedback(MineQuickMenuView menuView, View view) {
        // The "extra" key carries the page address and "toolbarTitle" carries the title, resolved
        // from the feedback string each time the entry is clicked.
        Navigation.launchActivity(menuView.getContext(), WebActivity.class, MapsKt.mapOf(
                TuplesKt.to("extra", "http://feedback-form.example/survey"),
                TuplesKt.to("toolbarTitle",
                        menuView.getContext().getString(R.string.feedback))));
    }

    /**
     * Each lambda captures this panel and passes it to a static handler.
     */
    public final void bindClickListeners() {
        ((TextView) findCachedView(R.id.myVoiceEntry)).setOnClickListener(v -> openMyVoice(this, v));
        ((TextView) findCachedView(R.id.obreFenEntry)).setOnClickListener(v -> openObreFen(this, v));
        ((TextView) findCachedView(R.id.feedbackEntry)).setOnClickListener(v -> openFeedback(this, v));
    }

    // Looks up a child view once and caches it by id
    public View findCachedView(int id) {
        View view = cachedViews.get(id);
        // A missing id is not cached, so a later call retries the lookup.
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            }
        }
        return view;
    }
}
