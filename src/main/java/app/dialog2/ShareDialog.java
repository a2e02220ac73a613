/*
 * Dialog fragment with cancel, select and close controls that reports the user's choice to an
 * optional Listener. Cancel dismisses and then calls onCancelled. Select marks its text as
 * selected and calls onSelected but leaves the dialog open. Close only dismisses, with no
 * callback. Views are fetched through a per-instance cache that is emptied when the view is
 * destroyed.
 */
package app.dialog2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miririx.voicechanger.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.mvp.MvpDialogFragment;
import xmcv.common.SingleClick;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShareDialog extends MvpDialogFragment {

    public interface Listener {
        void onSelected(ShareDialog dialog);

        void onCancelled(ShareDialog dialog);
    }

    /**
     * Maps a view id to the view found for it; entries belong to the current view hierarchy only.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();
    public Listener listener;

    public ShareDialog() {
        super(R.layout.voice_dialog_layout_share);
    }

    public final Listener getListener() {
        return listener;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public static final void dismissOnClick(ShareDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Dismiss runs before the listener, so onCancelled sees a dialog that is already being
        // dismissed.
        SingleClick.singleClick(((TextView) findView(R.id.cancelText)), SingleClick.CLICK_INTERVAL, new Function1<TextView, Unit>() {
            public Unit invoke(TextView textView) {
                ShareDialog.this.dismiss();
                ShareDialog.Listener listener = ShareDialog.this.getListener();
                if (listener != null) {
                    listener.onCancelled(ShareDialog.this);
                }
                return Unit.INSTANCE;
            }
        });
        SingleClick.singleClick(((TextView) findView(R.id.selectText)), SingleClick.CLICK_INTERVAL, new Function1<TextView, Unit>() {
            public Unit invoke(TextView textView) {
                // findView returns the cached selectText view, the same TextView that was just
                // tapped.
                ShareDialog.this.findView(R.id.selectText).setSelected(true);
                ShareDialog.Listener listener = ShareDialog.this.getListener();
                if (listener != null) {
                    listener.onSelected(ShareDialog.this);
                }
                return Unit.INSTANCE;
            }
        });
        findView(R.id.closeImage).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismissOnClick(ShareDialog.this, view);
            }
        });
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps findView from handing back views of the destroyed hierarchy after
        // the view is recreated.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        cachedViews.clear();
    }

    /**
     * Returns the cached view for an id, otherwise searches the root view and caches a hit. It
     * returns null before the view exists or when the id is absent, and misses are not cached, so
     * later calls search again.
     */
    public View findView(int viewId) {
        View cachedView = cachedViews.get(viewId);
        if (cachedView == null) {
            View rootView = ShareDialog.this.getView();
            if (rootView != null) {
                cachedView = rootView.findViewById(viewId);
                if (cachedView != null) {
                    cachedViews.put(viewId,cachedView);
                }
            }
        }
        return cachedView;
    }
}
