/*
 * A presenter host that is not a UI component, exposing an activity and the two lazy holders as
 * open fields. Nothing here assigns contextProviderLazy or presenterManagerLazy. Both must be set
 * before a getter, registerCallback, unregisterCallback or release is called, or a
 * NullPointerException follows. The four hook methods are empty for subclasses to override.
 */
package app.mvp;

import android.app.Activity;

import kotlin.Lazy;

public abstract class PresenterHost implements BaseView {
    public Activity activity;
    public Lazy contextProviderLazy;
    public Lazy presenterManagerLazy;

    public void onAttachHook() {
    }

    public void onDetachHook() {
    }

    public void onStartHook() {
    }

    public void onStopHook() {
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final ContextProvider getContextProvider() {
        return (ContextProvider) this.contextProviderLazy.getValue();
    }

    public final PresenterManager getPresenterManager() {
        return (PresenterManager) this.presenterManagerLazy.getValue();
    }

    @Override
    public void registerCallback(AbsPresenter.ExecTask<?> exec) {
        getPresenterManager().register(exec);
    }

    @Override
    public void unregisterCallback(AbsPresenter.ExecTask<?> exec) {
        getPresenterManager().unregister(exec);
    }

    public void release() {
        // The manager is released first, then the provider, the same order the activity and
        // fragment bases use.
        getPresenterManager().release();
        getContextProvider().release();
    }
}
