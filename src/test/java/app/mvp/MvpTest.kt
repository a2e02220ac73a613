/*
 * Tests the presenter layer. MvpActivity and MvpFragment register presenters and pass themselves
 * in as their view, execUntilEnd runs a suspending block and reports failures to an ExecListener,
 * and activity results reach the registered callbacks. Each test builds a HostActivity and polls
 * with await from VoicePacketDetailTest, which idles the main looper while presenter work runs on
 * other threads. The last two tests cover the install-time store and singleClick's handling of a
 * quick repeat click.
 */
package app.mvp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.core.AppInstall
import app.core.MainThread
import app.error.ExecError
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import app.voice.detail.VoicePacketDetailTest.await
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import user.ApiException
import xmcv.common.singleClick
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MvpTest {
    class HostActivity : MvpActivity()

    /**
     * delivered and onMainThread are written inside runOnMain and read by the test thread through
     * await's polling.
     */
    class LoadPresenter : AbsPresenter<BaseView>() {
        var delivered: String? = null
        var onMainThread = false

        /**
         * The block suspends on gate, so the test can see the loading dialog before the work
         * finishes. The result is a nullable handle, which the cancel test cancels.
         */
        fun load(gate: CompletableDeferred<Unit>) = execUntilEnd(true) {
            gate.await()
            MainThread.runOnMain {
                // Records whether runOnMain really moved the write onto the main looper's thread.
                onMainThread = Looper.myLooper() == Looper.getMainLooper()
                delivered = "data"
            }
        }
    }

    class PagePresenter : AbsPresenter<BaseView>()

    class Page : MvpFragment() {
        var presenter: PagePresenter? = null

        /**
         * A bare View is enough, because the fragment only needs a view lifecycle to register its
         * presenter.
         */
        override fun onCreateView(i: android.view.LayoutInflater, c: android.view.ViewGroup?, b: android.os.Bundle?) = View(i.context)

        override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
            // Registering here builds a fresh presenter each time the view is recreated, which the
            // detach and attach test relies on.
            presenter = PagePresenter().also { registerPresenters(it) }
        }
    }

    @Test
    fun presenterWorkRunsBehindALoadingDialogAndReachesTheViewOnTheMainThread() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val presenter = LoadPresenter()
        activity.registerPresenters(presenter)
        // Registration binds the activity as the view and makes the presenter findable by its
        // class.
        assertSame(activity, presenter.getView())
        assertSame(presenter, activity.getPresenter(LoadPresenter::class.java))

        val gate = CompletableDeferred<Unit>()
        presenter.load(gate)
        // The dialog is showing while the block waits on gate. Completing the gate lets the block
        // deliver on the main thread, and then the dialog closes.
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        gate.complete(Unit)
        await { presenter.delivered != null }
        assertTrue(presenter.onMainThread)
        await { !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun aCancelledLoadTakesItsLoadingDialogAway() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val presenter = LoadPresenter()
        activity.registerPresenters(presenter)
        val job = presenter.load(CompletableDeferred())
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The gate never completes here, so only the cancel can end the block, and the dialog must
        // still be dismissed.
        job!!.cancel()
        await { !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun aFailingBlockReachesTheCallbackWithTheServerCode() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val presenter = PagePresenter()
        activity.registerPresenters(presenter)
        var error: ExecError? = null
        // The ApiException thrown by the block arrives at onError as an ExecError that carries the
        // same code and message.
        presenter.execUntilEnd(false, object : ExecListener() {
            override fun onError(e: ExecError) {
                error = e
            }
        }) { throw ApiException(1004, "no such packet") }
        await { error != null }
        assertEquals(1004, error!!.code)
        assertEquals("no such packet", error!!.message)
    }

    @Test
    fun aFragmentRegistersAgainWhenItsViewIsRecreated() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val page = Page()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val first = page.presenter!!
        // Detaching destroys the fragment's view, and the presenter registered with that view no
        // longer has a view.
        activity.supportFragmentManager.beginTransaction().detach(page).commitNow()
        assertEquals(null, first.getView())
        activity.supportFragmentManager.beginTransaction().attach(page).commitNow()
        // Reattaching runs onViewCreated again, which gives the page a new presenter bound to it.
        assertNotSame(first, page.presenter)
        assertSame(page, page.presenter!!.getView())
    }

    @Test
    fun activityResultsReachTheirCallbackOnce() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val seen = ArrayList<String>()
        val callback = object : MvpActivity.ActivityResultCallback() {
            override fun onResultOk(data: Intent?) {
                seen.add("ok")
            }

            override fun onResultFailed(resultCode: Int, data: Intent?) {
                seen.add("failed $resultCode")
            }
        }
        activity.activityResultCallbacks.add(callback)
        // Request code 0 picks the first callback slot. The first RESULT_OK delivers "ok", and the
        // repeated result is dropped because the slot no longer delivers.
        activity.onActivityResult(0, Activity.RESULT_OK, Intent())
        activity.onActivityResult(0, Activity.RESULT_OK, Intent())
        // Putting the callback back into slot 0 re-arms it. The canceled result then arrives as
        // "failed 0", and request code 3 matches no slot and is dropped.
        activity.activityResultCallbacks[0] = callback
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null)
        activity.onActivityResult(3, Activity.RESULT_OK, null)
        assertEquals(listOf("ok", "failed 0"), seen)
    }

    @Test
    fun theStoreKeepsTheFirstInstallTime() {
        val first = AppInstall.INSTANCE.getInstallTime()
        // Clearing the cached field forces a fresh read. After 20 ms a new timestamp would differ,
        // so equality shows that the first stored time is kept.
        AppInstall.installTime = null
        Thread.sleep(20)
        assertEquals(first, AppInstall.INSTANCE.getInstallTime())
    }

    @Test
    fun aQuickSecondClickIsIgnored() {
        val button = Button(Robolectric.buildActivity(HostActivity::class.java).setup().get())
        var clicks = 0
        button.singleClick { clicks++ }
        button.performClick()
        // The second click comes at once and is ignored. Advancing the main looper clock by 600 ms
        // lets the next click through.
        button.performClick()
        assertEquals(1, clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        button.performClick()
        assertEquals(2, clicks)
    }
}
