package app.dialog2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miririx.voicechanger.R;

import java.util.LinkedHashMap;
import java.util.Map;

import xmcv.res.ResourceIds;
import app.mvp.MvpDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DisclaimerDialog extends MvpDialogFragment {
    /**
     * Cached by resource id. The cache is cleared in onDestroyView so that views from a destroyed
     * hierarchy are never reused.
     */
    public Map<Integer, View> viewCache5 = new LinkedHashMap();

    public DisclaimerDialog() {
        super(R.layout.dialog_layout_disclaimer);
    }

    public static final void dismissOnClick(DisclaimerDialog disclaimerDialog, View view) {
        Intrinsics.checkNotNullParameter(disclaimerDialog, "this$0");
        disclaimerDialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        DisclaimerDialog disclaimerDialog = this;

        ((TextView) findViewCached(ResourceIds.disclaimerConfirm)).setOnClickListener(view2 -> {
            dismissOnClick(disclaimerDialog, view2);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache5.clear();
    }

    /**
     * Returns null while there is no view. A lookup that finds nothing is not cached, so a later
     * call searches again.
     */
    public View findViewCached(int resId) {
        Map<Integer, View> map = this.viewCache5;
        View view = map.get(resId);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(resId);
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
