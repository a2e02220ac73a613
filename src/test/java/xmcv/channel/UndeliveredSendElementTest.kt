/*
 * Checks which elements of UndeliveredSendElement reach the undelivered handler. The first send's
 * element is claimed with tryResume, which succeeds; even so, that send fails and its element is
 * the only one handed to the handler. The second send is resumed directly, so a later tryResume on
 * it fails and its send completes normally.
 */
package xmcv.channel

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.resume

@RunWith(RobolectricTestRunner::class)
class UndeliveredSendElementTest {
    @Test
    fun onlyAnElementTakenOffUndeliveredReachesTheHandler() = runBlocking {
        val undelivered = mutableListOf<String>()
        val elements = mutableListOf<UndeliveredSendElement<String>>()
        // Unconfined with UNDISPATCHED runs each send on this thread up to
        // suspendCancellableCoroutine, so its element is already in the list when send returns.
        // runCatching turns the send's outcome into true or false.
        fun send(element: String) = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            runCatching {
                suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
                    elements += UndeliveredSendElement(element, cont) { undelivered += it }
                }
            }.isSuccess
        }
        val dropped = send("dropped")
        val received = send("received")

        assertTrue(elements[0].tryResume())
        elements[1].continuation.resume(Unit)
        // yield lets the resumed second send run before its element is tried again.
        yield()
        assertFalse(elements[1].tryResume())

        assertEquals(listOf("dropped"), undelivered)
        assertFalse(dropped.await())
        assertTrue(received.await())
    }
}
