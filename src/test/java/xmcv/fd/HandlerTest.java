/*
 * Checks that the flag given to asHandler decides whether messages sent through the returned
 * main-looper Handler are asynchronous.
 */
package xmcv.fd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerTest {
    private static boolean sendsAsync(Handler handler) {
        Message message = Message.obtain(handler);
        // The Handler sets the asynchronous flag while enqueuing, so the flag can only be read
        // after sendMessage.
        handler.sendMessage(message);
        return message.isAsynchronous();
    }

    @Test
    public void asyncHandlerSendsAsynchronousMessages() {
        assertTrue(sendsAsync(HandlerDispatcherKt.asHandler(Looper.getMainLooper(), true)));
        assertFalse(sendsAsync(HandlerDispatcherKt.asHandler(Looper.getMainLooper(), false)));
    }
}
