/*
 * Consent dialog that lists the permissions the app asks for, shows a consent sentence with
 * tappable privacy and service links, and offers close and agree buttons. Close finishes the host
 * activity. Agree only hands the dialog to the callback set through setOnAgreeCallback and
 * dismisses nothing itself. The app name, consent text, permission list and adapter are each built
 * lazily on first access, which has to come after the fragment is attached because they read
 * string resources. onViewCreated wires the list, the clicks and the text through a view cache
 * that onDestroyView clears.
 */
package app.dialog2;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.miririx.voicechanger.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.mvp.MvpDialogFragment;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WelcomeDialog extends MvpDialogFragment {
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();
    /**
     * The label is computed once on first access and then reused.
     */
    public final Lazy<CharSequence> appName = LazyKt.lazy(AppLabelProvider.INSTANCE);
    public Function1<? super WelcomeDialog, Unit> onAgreeCallback;
    public final Lazy<SpannableString> privacyText;
    public final Lazy<List<PermissionItem>> permissionItems;
    public final Lazy<WelcomeAdapter> adapter;

    public WelcomeDialog() {
        super(R.layout.dialog_layout_welcome);
        // The consent text is permission_content with the app name filled in; the privacy and
        // protocol phrases are then located inside it and turned into links.
        this.privacyText = LazyKt.lazy(new Function0<SpannableString>() {
            public SpannableString invoke() {
                String content = Utils.getApp().getString(R.string.permission_content, appNameOf(WelcomeDialog.this));
                Intrinsics.checkNotNullExpressionValue(content, "getApp().getString(R.str…mission_content, appName)");
                String privacy = WelcomeDialog.this.getString(R.string.privacy);
                Intrinsics.checkNotNullExpressionValue(privacy, "getString(R.string.privacy)");
                String protocol = WelcomeDialog.this.getString(R.string.protocol);
                Intrinsics.checkNotNullExpressionValue(protocol, "getString(R.string.protocol)");

                // indexOf finds the first case-sensitive match, or -1 if the phrase is absent. For
                // example, a 14-character privacy phrase at index 20 gives a span from 20 to 34.
                int privacyStart = StringsKt.indexOf(content,privacy,0,false);
                int privacyEnd = privacyStart + privacy.length();
                int protocolStart = StringsKt.indexOf(content,protocol,0,false);
                int protocolEnd = protocolStart + protocol.length();

                SpannableString spannable = new SpannableString(content);
                // Links are added only when both phrases are found. If either is missing, the text
                // shows with no links at all, so a span never starts at -1.
                if (privacyStart >= 0 && protocolStart >= 0) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted at
                    // its edges.
                    spannable.setSpan(new PrivacyLinkSpan(WelcomeDialog.this),privacyStart,privacyEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ServiceLinkSpan(WelcomeDialog.this),protocolStart,protocolEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return spannable;
            }
        });
        // Three fixed rows in this order: voice recording, storage and device info, each with an
        // icon, a title and a description.
        this.permissionItems = LazyKt.lazy(new Function0<List<PermissionItem>>() {
            public List<PermissionItem> invoke() {
                return CollectionsKt.listOf(
                        new PermissionItem(R.drawable.ic_dialog_welcome_item_voice, WelcomeDialog.this.getString(R.string.allowUseRecordPermission),WelcomeDialog.this.getString(R.string.allowUseRecordPermissionDesc)),
                        new PermissionItem(R.drawable.ic_dialog_welcome_item_storage, WelcomeDialog.this.getString(R.string.allowUseStoragePermission), WelcomeDialog.this.getString(R.string.allowUseStoragePermissionDesc)),
                        new PermissionItem(R.drawable.ic_dialog_welcome_item_device, WelcomeDialog.this.getString(R.string.allowUseDeviceInfoPermission), WelcomeDialog.this.getString(R.string.allowUseDeviceInfoPermissionDesc))
                );
            }
        });
        // The adapter is created once, so a recreated view receives the same adapter and list.
        this.adapter = LazyKt.lazy(new Function0<WelcomeAdapter>() {
            public WelcomeAdapter invoke() {
                return new WelcomeAdapter(permissionItemsOf(WelcomeDialog.this));
            }
        });
    }

    public static final CharSequence appNameOf(WelcomeDialog dialog) {
        return dialog.getAppName();
    }

    public static final List<PermissionItem> permissionItemsOf(WelcomeDialog dialog) {
        return dialog.getPermissionItems();
    }

    /**
     * Finishes the whole host activity, not just the dialog, and does nothing when the fragment is
     * detached.
     */
    public static final void onCloseClick(WelcomeDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Activity activity = dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * With no callback set the agree button has no effect, and the dialog stays open unless the
     * callback dismisses it.
     */
    public static final void onAgreeClick(WelcomeDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Function1<? super WelcomeDialog, Unit> callback = dialog.onAgreeCallback;
        if (callback != null) {
            callback.invoke(dialog);
        }
    }

    public final WelcomeAdapter getAdapter() {
        return adapter.getValue();
    }

    public final CharSequence getAppName() {
        return appName.getValue();
    }

    public final SpannableString getPrivacyText() {
        return privacyText.getValue();
    }

    public final List<PermissionItem> getPermissionItems() {
        return permissionItems.getValue();
    }

    /**
     * This must run after the view exists; earlier, findView returns null and setting the listener
     * throws.
     */
    public final void bindClicks() {
        findView(R.id.closeText).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onCloseClick(WelcomeDialog.this, view);
            }
        });
        findView(R.id.agreeText).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onAgreeClick(WelcomeDialog.this, view);
            }
        });
    }

    /**
     * The permissionList view has to be a RecyclerView, or the cast fails.
     */
    public final void setupList() {
        ((RecyclerView) findView(R.id.permissionList)).setAdapter(getAdapter());
    }

    public final void setOnAgreeCallback(Function1<? super WelcomeDialog, Unit> onAgreeCallback) {
        this.onAgreeCallback = onAgreeCallback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // setupList and bindClicks depend on findView, which needs the root view that exists by
        // this point.
        setupList();
        bindClicks();
        ((TextView) findView(R.id.privacyText)).setText(getPrivacyText());
        ((TextView) findView(R.id.privacyText)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps stale views of the destroyed hierarchy from being returned
        // after recreation.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        cachedViews.clear();
    }

    /**
     * Same lookup as ShareDialog: it uses the cache first, then searches the root view and caches
     * only hits. It returns null when there is no view yet or no matching id.
     */
    public View findView(int viewId) {
        View cachedView = cachedViews.get(viewId);
        if (cachedView == null) {
            View rootView = WelcomeDialog.this.getView();
            if (rootView != null) {
                cachedView = rootView.findViewById(viewId);
                if (cachedView != null) {
                    cachedViews.put(viewId, cachedView);
                }
            }
        }
        return cachedView;
    }
}
