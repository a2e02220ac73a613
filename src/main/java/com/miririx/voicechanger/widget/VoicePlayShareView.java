/*
 * Offers two share buttons for one file path that a caller sets with setFilePath. Each tap reads
 * the path at that moment and rejects a missing one with a toast. It then looks for a
 * FragmentActivity by unwrapping the view's context and hands the context, that activity's support
 * FragmentManager and the path to ShareLauncher. findCachedView looks views up once and keeps them
 * in the views map.
 */
package com.miririx.voicechanger.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;
import com.miririx.voicechanger.R;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.fragment.app.FragmentActivity;
import app.audio.ShareLauncher;

public final class VoicePlayShareView extends ConstraintLayout {
    /**
     * Filled lazily by findCachedView.
     */
    public Map<Integer, View> views;

    public VoicePlayShareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.views = new LinkedHashMap<>();
        LayoutInflater.from(context).inflate(R.layout.activity_play_voice_share_view, this);
        // Runs after inflation so both buttons already exist for lookup.
        this.bindClickListeners();
    }

    /**
     * Read at tap time, so changing it after construction changes what the next tap shares; null
     * and "" both count as missing.
     */
    public String filePath;

    /**
     * Both buttons follow the same rules. A null or empty path shows a toast. With no
     * FragmentActivity in the context chain, the click does nothing.
     */
    public final void bindClickListeners() {
        ((TextView) findCachedView(R.id.btnShareWeChat)).setOnClickListener(view -> {
            // Checked before the activity search, so a missing path shows the toast even when no
            // activity could be found.
            String path = filePath;
            final boolean empty = path == null || path.length() == 0;
            if (empty) {
                ToastUtils.showShort("要分享的文件不存在~");
                return;
            }

            final Context context = getContext();
            // The view's context may wrap the activity, for example in a theme wrapper, hence the
            // walk instead of a direct cast.
            final FragmentActivity host = findHostActivity(context);
            if (host != null) {
                final FragmentManager manager = host.getSupportFragmentManager();
                // getFilePath returns the same field checked above.
                ShareLauncher.INSTANCE.shareToWeChat(context, manager, getFilePath());
            }

        });

        ((TextView) findCachedView(R.id.btnShareQq)).setOnClickListener(view -> {
            String path = filePath;
            final boolean empty = path == null || path.length() == 0;
            if (empty) {
                ToastUtils.showShort("要分享的文件不存在~");
                return;
            }

            final Context context = getContext();
            final FragmentActivity host = findHostActivity(context);
            if (host != null) {
                final FragmentManager manager = host.getSupportFragmentManager();
                // Same flow as the first button, but ends in shareToQq.
                ShareLauncher.INSTANCE.shareToQq(context, manager, getFilePath());
            }

        });
    }

    /**
     * Unwraps ContextWrapper bases until a FragmentActivity turns up; any other context ends the
     * search with null. The FragmentActivity test comes first, so a match is taken before any
     * unwrapping.
     */
    public final FragmentActivity findHostActivity(final Context ctx) {
        if (ctx instanceof FragmentActivity) {
            return (FragmentActivity) ctx;
        } else {
            if (ctx instanceof ContextWrapper) {
                final Context base = ((ContextWrapper) ctx).getBaseContext();
                // Recursion depth equals the number of wrapper layers; a null base ends the search
                // with null on the next call, since null is an instance of neither type.
                return findHostActivity(base);
            } else
                return null;
        }
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Only hits are cached, so a missing id is looked up again on every call.
     */
    public View findCachedView(int id) {
        View view = this.views.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                this.views.put(id, view);
            }
        }
        return view;
    }
}
