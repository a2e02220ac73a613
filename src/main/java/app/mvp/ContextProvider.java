/*
 * Turns reports of a task id and its running count into one progress dialog. Ids other than 1 are
 * ignored, and a count of 0 dismisses the dialog. A positive count shows a dialog only if none is
 * up and the supplied context is an Activity that is not finishing.
 */
package app.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.miririx.voicechanger.R;

import functional.Supplier;

/**
 * Shows a loading dialog in the view's context while tasks of id 1 (execUntilEnd with text) run.
 */
public final class ContextProvider {
    private final Supplier<Context> contextSupplier;
    private ProgressDialog loading;

    public ContextProvider(Supplier<Context> contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    public void dispatch(int id, int running) {
        if (id != 1) {
            return;
        }
        if (running == 0) {
            release();
            return;
        }
        Context context = contextSupplier.get();
        // The null check keeps repeated starts from stacking dialogs. A non-Activity context or a
        // finishing Activity gets no dialog.
        if (loading == null && context instanceof Activity && !((Activity) context).isFinishing()) {
            loading = ProgressDialog.show(context, null, context.getString(R.string.loading));
        }
    }

    public void release() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
