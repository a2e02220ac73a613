/*
 * Runs presenter work as coroutines on the default dispatcher under one supervisor job, and tracks
 * each run as a task that is registered with the attached view. exec wraps each block so that a
 * handle starts on the main thread before the block and finishes on the main thread afterwards,
 * even after cancellation. The handle's listener passes these events to addTask and removeTask,
 * which register or unregister the task with the view. detachView cancels the shared job and drops
 * the view.
 */
package app.mvp

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.talvilin.lib.app_proxy.app.AppProxy
import device.info.LifecycleHooks
import device.info.Logger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections
import xmcv.cache.CacheEntry
import xmcv.cache.ResourceCache
import app.error.ExecError
import kotlin.coroutines.CoroutineContext

open class AbsPresenter<V : BaseView> : CoroutineScope {

    abstract class ExecTask<E> constructor(private val id: Int, running: Boolean,
                                           var listener: TaskListener?) {

        fun getId(): Int {
            return id
        }

        var running: Boolean = false
        var finished: Boolean = false

        /**
         * Sets running before notifying, so the listener sees an active task; for ExecHandle this
         * adds the task to the presenter's list.
         */
        fun start() {
            LifecycleHooks.onRelease()
            this.running = true
            listener?.onAttached(this)
        }

        /**
         * The listener is notified only when the task was running, so a second finish detaches
         * nothing; finished stays true once set.
         */
        fun finish() {
            LifecycleHooks.onRelease()
            if (this.running) {
                running = false
                listener?.onDetached(this)
            }
            if (!finished) {
                finished = true
            }
        }
    }


    /**
     * Inner class so its listener can call the presenter's addTask and removeTask.
     */
    inner class ExecHandle<E>(id: Int) : ExecTask<E>(id, true, object : TaskListener {

        override fun onAttached(exec: ExecTask<*>) {
            addTask(exec)
        }

        override fun onDetached(exec: ExecTask<*>) {
            removeTask(exec)
        }
    }) {

        fun launch() {
            start()
        }

        fun cancel() {
            finish()
        }
    }


    interface TaskListener {
        fun onAttached(exec: ExecTask<*>)
        fun onDetached(exec: ExecTask<*>)
    }

    private val job = SupervisorJob()

    /**
     * Each read builds a new context, but all of them share one job, so detachView cancels every
     * launched coroutine; the supervisor job keeps one failing child from cancelling the others.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job + CoroutineName(javaClass.simpleName)

    private var view: V? = null
    /**
     * Synchronized because the completion handler can remove ids from any thread.
     */
    private val runningIds: MutableSet<Int> = Collections.synchronizedSet(HashSet<Int>())
    private val tasks = ArrayList<ExecTask<*>>()

    open fun setView(v: V) {
        view = v
    }

    open fun detachView() {
        job.cancel()
        view = null
    }

    /**
     * An idx above zero selects a stack frame whose hash keys de-duplication; returns null when
     * that call site already has a running job.
     */
    fun exec(tag: Int, listener: ExecCallback, idx: Int,
             block: suspend CoroutineScope.(CacheEntry) -> Unit): Job? {
        var callSiteId: Int? = null
        if (idx > 0) {
            val callSite = Thread.currentThread().stackTrace[idx]

            callSiteId = callSite.hashCode()
            Logger.info("kitt", "" + callSite + callSiteId)
            if (runningIds.contains(callSiteId)) {//同一个入口已经有一个请求
                return null
            }
            runningIds.add(callSiteId)
        }

        // Copied into a val so the completion lambda captures a fixed value.
        val id = callSiteId
        val execJob = launch {

            val handle: ExecHandle<Any?> = ExecHandle(tag)
            withContext(Dispatchers.Main) { handle.launch() }//协程内部启动统一
            try {
                block(this,
                    ResourceCache.getInstanceLazy().value.getEntryOrDefault(null))
            } catch (e: Exception) {
                val error = ExecError(e)
                Logger.error("kitt", "catch${error.code}", e)
                withContext(Dispatchers.Main) { listener.onError(error) }
            } finally {
                // NonCancellable, so a cancelled job still finishes its task.
                withContext(NonCancellable + Dispatchers.Main) { handle.cancel() }//协程内部取消统一
            }
        }
        // Runs on normal, failed and cancelled completion alike, so the call site is freed for
        // another run in every case.
        execJob.invokeOnCompletion { cause ->
            if (id != null) {
                runningIds.remove(id)
                Logger.info("kitt", id.toString())
            }
            if (cause != null) {
                Logger.info("kitt", cause.toString())
            }
        }
        return execJob//调用方可以回去做取消操作
    }

    fun execUntilEnd(text: Boolean = true, listener: ExecListener = ExecListener(),
                       block: suspend CoroutineScope.(CacheEntry) -> Unit): Job? {
        // text true maps to tag 1 and false to 0; frame 5 is used as the call-site key.
        return exec(if (text) 1 else 0, listener, 5, block)
    }

    fun addTask(task: ExecTask<*>) {
        tasks.add(task);
        notifyTaskAdded(task)
    }

    fun removeTask(task: ExecTask<*>) {
        // Notifies the view only if the task was actually in the list.
        if (tasks.remove(task)) {
            notifyTaskRemoved(task)
        }
    }

    fun notifyTaskAdded(task: ExecTask<*>) {
        getView()?.registerCallback(task)
    }

    fun notifyTaskRemoved(task: ExecTask<*>) {
        getView()?.unregisterCallback(task)
    }

    /**
     * Falls back to the application context when the view gives no activity or fragment context.
     */
    fun getContext(): Context {

        val v = getView();
        if (v is PresenterHost) {
            return v.getActivity();
        } else if (v is Activity) {
            return v;
        } else if (v is Fragment) {
            return v.context ?: AppProxy.getInstance().getContext();
        } else {
            return AppProxy.getInstance().getContext();
        }
    }

    fun getView(): V? {
        return view
    }

}
