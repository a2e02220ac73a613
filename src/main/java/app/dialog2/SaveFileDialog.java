/*
 * Asks the user for a file name in a dialog fragment and reports the outcome through caller-set
 * callbacks. Before the view is created, callers set fileName (shown as the title), a
 * defaultNameProvider (used to prefill the input) and the onCancel and onConfirm callbacks.
 * onViewCreated applies the title and prefill and wires both buttons. At click time each button
 * reads its callback; confirm also passes the current input text. Neither button dismisses the
 * dialog itself, so closing is left to the callbacks. View lookups are memoized by findViewCached
 * until onDestroyView clears the cache.
 */
package app.dialog2;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.miririx.voicechanger.R;
import com.miririx.voicechanger.widget.ClearEditText;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import app.mvp.MvpDialogFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SaveFileDialog extends MvpDialogFragment {
    /**
     * Read only in onViewCreated, so setting it after the view exists does not change the
     * prefilled text.
     */
    public Function0<String> defaultNameProvider;
    /**
     * Shown in the title view, not in the input. It defaults to the createVoiceName string and
     * only takes effect if set before the view is created.
     */
    public String fileName;
    /**
     * Read when cancel is clicked. If it is null, the click does nothing.
     */
    public Function1<? super SaveFileDialog, Unit> onCancel;
    /**
     * Receives the dialog and the entered name. If it is null, a confirm click does nothing and
     * the input is not read.
     */
    public Function2<? super SaveFileDialog, ? super String, Unit> onConfirm;
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public SaveFileDialog() {
        super(R.layout.voice_dialog_save_file);
        this.fileName = Utils.getApp().getString(R.string.createVoiceName);
        Intrinsics.checkNotNullExpressionValue(this.fileName, "getApp().getString(R.string.createVoiceName)");
    }

    public static final void onCancelClick(SaveFileDialog saveFileDialog, View view) {
        Intrinsics.checkNotNullParameter(saveFileDialog, "this$0");
        Function1<? super SaveFileDialog, Unit> cancelCallback = saveFileDialog.onCancel;
        if (cancelCallback != null) {
            cancelCallback.invoke(saveFileDialog);
        }
    }

    public static final void onConfirmClick(SaveFileDialog saveFileDialog, View view) {
        Intrinsics.checkNotNullParameter(saveFileDialog, "this$0");
        Function2<? super SaveFileDialog, ? super String, Unit> confirmCallback = saveFileDialog.onConfirm;
        if (confirmCallback != null) {
            // Reads the input when the click happens. A null Editable or string becomes an empty
            // name, so the callback never receives null.
            Editable text = ((ClearEditText) saveFileDialog.findViewCached(R.id.fileNameInput)).getText();
            String name = "";
            if (text != null) {
                String textString = text.toString();
                if (textString != null) {
                    name = textString;
                }
            }
            confirmCallback.invoke(saveFileDialog, name);
        }
    }

    public final Function0<String> getDefaultNameProvider() {
        return this.defaultNameProvider;
    }

    public final void setDefaultNameProvider(Function0<String> provider) {
        this.defaultNameProvider = provider;
    }

    public final void setOnCancel(Function1<? super SaveFileDialog, Unit> onCancel) {
        this.onCancel = onCancel;
    }

    public final void setOnConfirm(Function2<? super SaveFileDialog, ? super String, Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    public final void setFileName(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "<set-?>");
        this.fileName = fileName;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((TextView) findViewCached(R.id.saveDialogTitle)).setText(this.fileName);
        // The input is prefilled with the provider's value, or left empty when there is no
        // provider or it returns null.
        ClearEditText clearEditText = (ClearEditText) findViewCached(R.id.fileNameInput);
        Function0<String> provider = getDefaultNameProvider();
        String name = "";
        if (provider != null) {
            String defaultName = provider.invoke();
            if (defaultName != null) {
                name = defaultName;
            }
        }
        clearEditText.setText(name);
        // Places the cursor after the prefilled text. For example, a 5-character name puts the
        // cursor at index 5, and an empty input puts it at 0.
        Editable text = clearEditText.getText();
        int length = text == null ? 0 : text.length();
        clearEditText.setSelection(length);

        findViewCached(R.id.saveCancelButton).setOnClickListener(view1 -> {
            onCancelClick(this, view1);
        });

        findViewCached(R.id.saveConfirmButton).setOnClickListener(view1 -> {
            onConfirmClick(this, view1);
        });

    }

    /**
     * Returns null without caching when there is no root view or the id is absent, so a later call
     * looks again.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so a recreated view hierarchy is searched fresh.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.cachedViews.clear();
    }


}
