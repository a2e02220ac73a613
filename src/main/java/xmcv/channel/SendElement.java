package xmcv.channel;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * A sender suspended in a channel with the element it sends (kotlinx-coroutines' channel
 * SendElement, which the library no longer has since its channels were rewritten in 1.7).
 */
public class SendElement<E> {

  public final E element;
  public final CancellableContinuation<? super Unit> continuation;

  public SendElement(E element, CancellableContinuation<? super Unit> continuation) {
    this.element = element;
    this.continuation = continuation;
  }

  public E getElement() {
    return element;
  }

  /**
   * Takes this send off the queue undelivered: cancels the waiting sender's continuation, so its send
   * ends without the element being received. False when the sender was already resumed (its
   * element received) or cancelled.
   */
  public boolean tryResume() {
    return continuation.cancel(null);
  }

  /** A plain send has no handler for an element that was not delivered. */
  public void callUndeliveredHandler() {
  }
}
