/*
 * A base dialog fragment that inflates a given layout, forces a title-less style and takes its
 * cancelability from an overridable hook. Like the activity base, it lazily creates a
 * PresenterManager whose result callback reaches ContextProvider.dispatch. Both are released in
 * onDestroyView, and the view cache is emptied after super.onDestroyView. showDialog adds the
 * fragment, or shows it again, while skipping hosts that are going away.
 */
package app.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.fragment.app.DialogFragment;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.miririx.voicechanger.R;

public class MvpDialogFragment extends DialogFragment implements BaseView {
    /**
     * Emptied by clearViewCache after the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * A value of 0 makes onCreateView return null instead of inflating a layout.
     */
    public final int layoutResId;
    public final Lazy presenterManagerLazy;
    public final Lazy contextProviderLazy;

    public MvpDialogFragment(int layoutResId) {
        this.layoutResId = layoutResId;
        this.presenterManagerLazy = LazyKt.lazy(new Function0<PresenterManager>() {
            @Override
            public PresenterManager invoke() {
                return new PresenterManager((requestCode, resultCode) -> dispatchResult(requestCode, resultCode));
            }
        });
        this.contextProviderLazy = LazyKt.lazy(new Function0<ContextProvider>() {
            @Override
            public ContextProvider invoke() {
                // getContext is read on each request, so the provider sees null while the fragment
                // is not attached.
                return new ContextProvider(() -> getContext());
            }
        });
    }

    public MvpDialogFragment() {
        this(0);
    }

    public final ContextProvider getContextProvider() {
        return (ContextProvider) this.contextProviderLazy.getValue();
    }

    public final PresenterManager getPresenterManager() {
        return (PresenterManager) this.presenterManagerLazy.getValue();
    }

    /**
     * The default of false makes the dialog ignore both back presses and touches outside it.
     */
    public boolean isCancelableDialog() {
        return false;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void registerCallback(AbsPresenter.ExecTask<?> exec) {
        getPresenterManager().register(exec);
    }

    @Override
    public void unregisterCallback(AbsPresenter.ExecTask<?> exec) {
        getPresenterManager().unregister(exec);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle is called here because the style has to be set before onCreateDialog builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoTitleDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        if (window != null) {
            // FEATURE_NO_TITLE must be requested before the dialog content is set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // setCancelable runs first, so isCancelable then returns the hook's value and outside
        // touches follow the same rule.
        setCancelable(isCancelableDialog());
        dialog.setCanceledOnTouchOutside(isCancelable());
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // When no dialog exists, setShowsDialog(false) runs before the base call so the fragment
        // is not handled as a dialog, and the fragment dismisses itself.
        if (getDialog() == null) {
            setShowsDialog(false);
            dismiss();
        }
        super.onActivityCreated(bundle);
    }

    public final void dispatchResult(int requestCode, int resultCode) {
        getContextProvider().dispatch(requestCode, resultCode);
    }

    @Override
    public void onDestroyView() {
        getPresenterManager().release();
        getContextProvider().release();
        super.onDestroyView();
        // The cache is cleared after super.onDestroyView.
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.layoutResId != 0) {
            return layoutInflater.inflate(this.layoutResId, viewGroup, false);
        }
        return null;
    }

    /**
     * The host checks are skipped when getActivity is null, as before the first add. Any
     * exception, including one from commit, is swallowed, and the dialog then simply does not
     * appear.
     */
    public void showDialog(FragmentManager fragmentManager) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                if (activity.isDestroyed()) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (isAdded()) {
                // An already added fragment is only shown again, with a plain commit.
                transaction.show(this).commit();
            } else {
                transaction.add(this, "fragmentDialog");
                // A new add uses the tag "fragmentDialog" and commitAllowingStateLoss, so it can
                // still run after the host's state has been saved.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception ignored) {
        }
    }
}
