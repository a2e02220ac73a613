/*
 * A base activity for the presenter pattern, built on AppCompatActivity. On first use it creates
 * one PresenterManager and one ContextProvider. The manager's result callback goes through
 * dispatchResult into ContextProvider.dispatch. A subclass registers its presenters once, which
 * attaches this activity as their view, and looks them up by class later. onDestroy releases the
 * manager and then the provider. Activity results go to an ActivityResultCallback stored at the
 * index equal to the request code.
 */
package app.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class MvpActivity extends AppCompatActivity implements BaseView {
    /**
     * The index in this list is the request code. onActivityResult sets a slot to null once its
     * result has been delivered, so the list never shrinks and the other indices keep their
     * meaning.
     */
    public final ArrayList<ActivityResultCallback> activityResultCallbacks;
    public final Lazy contextProviderLazy;
    public final Lazy presenterManagerLazy;

    /**
     * This delegates to getPresenter, so it throws in the same case, when no presenter of that
     * class is registered.
     */
    public static final AbsPresenter presenterOf(MvpActivity activity, Class clazz) {
        return activity.getPresenter(clazz);
    }

    /**
     * onResultFailed does nothing by default, so a subclass only has to implement onResultOk.
     */
    public abstract static class ActivityResultCallback {
        public void onResultFailed(int resultCode, Intent data) {
        }

        public abstract void onResultOk(Intent data);
    }

    public MvpActivity(int layoutId) {
        super(layoutId);
        // The lazy builds the manager on first access. Its lambda forwards each (requestCode,
        // resultCode) pair to dispatchResult, which hands it to the context provider.
        this.presenterManagerLazy = LazyKt.lazy(new Function0<PresenterManager>() {
            @Override
            public PresenterManager invoke() {
                return new PresenterManager((requestCode, resultCode) -> dispatchResult(requestCode, resultCode));
            }
        });
        this.contextProviderLazy = LazyKt.lazy(new Function0<ContextProvider>() {
            @Override
            public ContextProvider invoke() {
                // The supplier returns this activity itself each time it is asked for a context.
                return new ContextProvider(() -> MvpActivity.this);
            }
        });
        this.activityResultCallbacks = new ArrayList<>();
    }

    public MvpActivity() {
        this(0);
    }

    public boolean shouldUseLightStatusBar() {
        return false;
    }

    public void setLightStatusBar(boolean light) {
        // Below API 23 the call changes nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is available from API 23; -8193 clears only that
            // bit.
            decorView.setSystemUiVisibility(light ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : systemUiVisibility & -8193);
        }
    }

    public final ContextProvider getContextProvider() {
        return (ContextProvider) this.contextProviderLazy.getValue();
    }

    public final PresenterManager getPresenterManager() {
        return (PresenterManager) this.presenterManagerLazy.getValue();
    }

    public final void dispatchResult(int requestCode, int resultCode) {
        getContextProvider().dispatch(requestCode, resultCode);
    }

    @Override
    public void registerCallback(AbsPresenter.ExecTask<?> exec) {
        getPresenterManager().register(exec);
    }

    @Override
    public void unregisterCallback(AbsPresenter.ExecTask<?> exec) {
        getPresenterManager().unregister(exec);
    }

    /**
     * The manager is looked up by exact class. A null result throws a RuntimeException whose
     * message points to calling registerPresenters in onCreate.
     */
    public final <EP extends AbsPresenter<?>> EP getPresenter(Class<EP> clazz) {
        EP ep = (EP) getPresenterManager().getPresenterByClass(clazz);
        if (ep != null) {
            return ep;
        }
        throw new RuntimeException(clazz.toString() + "这种类型的注册过了？onCreate里面registerPresenters去注册");
    }

    public final <EP extends AbsPresenter<?>> void registerPresenters(EP... presenters) {
        // A second call throws as soon as the manager's presentersRegistered flag is set. The
        // presenters are added in argument order and then attached to this view in one step.
        if (getPresenterManager().presentersRegistered) {
            throw new RuntimeException("这玩意只能调用一次");
        }
        for (EP presenter : presenters) {
            getPresenterManager().addPresenter(presenter);
        }
        getPresenterManager().attach(this);
    }

    @Override
    public void onDestroy() {
        // The manager and provider are released before super.onDestroy.
        getPresenterManager().release();
        getContextProvider().release();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getOrNull returns null for any index outside the list. For example, with two slots a
        // request code of 5 finds no callback and leaves the list unchanged.
        ActivityResultCallback callback = CollectionsKt.getOrNull(this.activityResultCallbacks, requestCode);
        if (callback != null) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onResultOk(data);
            } else {
                callback.onResultFailed(resultCode, data);
            }
        }
        // Clearing the slot means a stored callback fires at most once. The slot is overwritten
        // with null and not removed, so later request codes still line up with their indices.
        if (this.activityResultCallbacks.size() > requestCode) {
            this.activityResultCallbacks.set(requestCode, null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate so the window exists. The subclass's shouldUseLightStatusBar
        // decides the status bar icon mode.
        setLightStatusBar(shouldUseLightStatusBar());
    }

    // Bit 1 lays the content out behind a transparent status bar, bit 2 makes the navigation bar translucent.
    public final void setStatusBarFlags(int flags) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // With bit 1 set on API 21 and up, the translucent flag is swapped for a drawn,
        // transparent status bar. On API 21 and up, -1281 is ~1280, so the other branch clears
        // exactly the system UI bits that this branch sets.
        if ((flags & 1) != 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 1280);
            } else {
                // Below API 21 the flag is written straight into the window's LayoutParams.
                window.getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(-2080374784);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -1281);
        } else {
            window.getAttributes().flags &= -67108865;
        }
        // Bit 2 is handled on its own. For example, flags 3 sets both behaviours, and flags 0
        // clears both.
        if ((flags & 2) != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * The static block builds one instance of this class and keeps no reference to it.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }
}
