/*
 * A base fragment for the presenter pattern, matching the activity base. It lazily creates a
 * PresenterManager and a ContextProvider fed by getContext, and routes ExecTask registration to
 * the manager. Presenters are registered once and looked up by class. Results of
 * startActivityForResult are delivered to callbacks indexed by request code. onDestroyView
 * releases the manager and the provider, then clears the view cache.
 */
package app.mvp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class MvpFragment extends Fragment implements BaseView {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Uses the activity's callback type. A slot is indexed by request code and set to null after
     * its result has been delivered.
     */
    public final ArrayList<MvpActivity.ActivityResultCallback> activityResultCallbacks;
    public final Lazy contextProviderLazy;
    public final Lazy presenterManagerLazy;

    public static final AbsPresenter presenterOf(MvpFragment fragment, Class clazz) {
        return fragment.getPresenter(clazz);
    }

    /**
     * Unlike the activity base, both lazy getters here are private.
     */
    private final ContextProvider getContextProvider() {
        return (ContextProvider) this.contextProviderLazy.getValue();
    }

    private final PresenterManager getPresenterManager() {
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

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getOrNull yields null for an out-of-range request code, and then no callback runs.
        MvpActivity.ActivityResultCallback callback = CollectionsKt.getOrNull(this.activityResultCallbacks, requestCode);
        if (callback != null) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onResultOk(data);
            } else {
                callback.onResultFailed(resultCode, data);
            }
        }
        // Only an existing slot is cleared. The list keeps its size so the other request codes
        // still match their indices.
        if (this.activityResultCallbacks.size() > requestCode) {
            this.activityResultCallbacks.set(requestCode, null);
        }
    }

    public MvpFragment(int layoutId) {
        super(layoutId);
        this.presenterManagerLazy = LazyKt.lazy(new Function0<PresenterManager>() {
            @Override
            public PresenterManager invoke() {
                // On first access the manager is built, and its lambda forwards results to
                // dispatchResult.
                return new PresenterManager((requestCode, resultCode) -> dispatchResult(requestCode, resultCode));
            }
        });
        this.contextProviderLazy = LazyKt.lazy(new Function0<ContextProvider>() {
            @Override
            public ContextProvider invoke() {
                return new ContextProvider(() -> getContext());
            }
        });
        this.activityResultCallbacks = new ArrayList<>();
    }

    public MvpFragment() {
        this(0);
    }

    /**
     * Throws when no presenter of the exact class is registered. The message points to registering
     * in onCreateView or onViewCreated.
     */
    public final <EP extends AbsPresenter<?>> EP getPresenter(Class<EP> clazz) {
        EP ep = (EP) getPresenterManager().getPresenterByClass(clazz);
        if (ep != null) {
            return ep;
        }
        throw new RuntimeException(clazz.toString() + "这种类型的注册过了？onCreateView 或者onViewCreate里面registerPresenters去注册");
    }

    /**
     * Not final, unlike the activity version, so a subclass can intercept results before they
     * reach the provider.
     */
    public void dispatchResult(int requestCode, int resultCode) {
        getContextProvider().dispatch(requestCode, resultCode);
    }

    public final <EP extends AbsPresenter<?>> void registerPresenters(EP... presenters) {
        // A second call throws once the manager's presentersRegistered flag is set.
        if (getPresenterManager().presentersRegistered) {
            throw new RuntimeException("这玩意只能调用一次");
        }
        for (EP presenter : presenters) {
            getPresenterManager().addPresenter(presenter);
        }
        getPresenterManager().attach(this);
    }

    @Override
    public void onDestroyView() {
        // Presenter state is released with the view, not with the fragment.
        getPresenterManager().release();
        getContextProvider().release();
        super.onDestroyView();
        clearViewCache();
    }
}
