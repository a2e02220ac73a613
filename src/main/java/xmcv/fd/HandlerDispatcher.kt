/*
 * Builds Android handlers that can post asynchronous messages, choosing the mechanism by platform
 * level, and uses one on the main looper to back a coroutine dispatcher.
 */
package xmcv.fd

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

/**
 * Any failure while building the handler leaves this null rather than failing initialization.
 */
private val mainDispatcher: HandlerDispatcher? = runCatching {
    asHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
}.getOrNull()

/**
 * Creates a handler on [looper], asynchronous when [async] is set and the platform allows it.
 */
fun asHandler(looper: Looper, async: Boolean): Handler {
    return if (async && Build.VERSION.SDK_INT >= 16) {
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            // Levels 16 to 27 use the hidden constructor with an async flag; if that constructor
            // is absent, the handler is a plain synchronous one.
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                Handler(looper)
            }
        }
    } else Handler(looper)
}
