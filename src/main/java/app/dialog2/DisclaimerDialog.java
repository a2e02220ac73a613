/*
 * Shows a fixed disclaimer layout as a dialog fragment whose confirm button dismisses it. Views
 * are looked up by id through findViewCached. That method remembers each view it finds until
 * onDestroyView empties the cache, so the next view hierarchy is searched fresh.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;

import com.miririx.voicechanger.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.mvp.MvpDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DisclaimerDialog extends MvpDialogFragment {
    /**
     * Maps layout ids to views found under the current root view. Only lookups that found a view
     * are stored.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public DisclaimerDialog() {
        super(R.layout.dialog_layout_disclaimer);
    }

    /**
     * The confirm button uses plain dismiss(), so no listeners or results are involved.
     */
    public static final void dismissOnClick(DisclaimerDialog disclaimerDialog, View view) {
        Intrinsics.checkNotNullParameter(disclaimerDialog, "this$0");
        disclaimerDialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        findViewCached(R.id.disclaimerConfirm).setOnClickListener(view2 -> {
            dismissOnClick(this, view2);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps views from a destroyed hierarchy from being returned once
        // the view is created again.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.cachedViews.clear();
    }

    /**
     * Returns null and caches nothing when there is no root view yet or the id is not found under
     * it, so a later call tries the lookup again.
     */
    public View findViewCached(int resId) {
        Map<Integer, View> map = this.cachedViews;
        View view = map.get(resId);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(resId);
                if (view != null) {
                    map.put(resId, view);
                    return view;
                }
                return view;
            }
            view = null;
        }
        return view;
    }


}
