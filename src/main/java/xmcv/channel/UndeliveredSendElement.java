package xmcv.channel;

import xmcv.coroutines.CancellableContinuation;
import xmcv.coroutines.internal.UndeliveredElements;
import xmcv.functions.OneArgFunction;
import xmcv.lang.Unit;

/**
 * Send element whose undelivered handler is invoked with the element
 * when the operation does not go through.
 */
public final class UndeliveredSendElement<E> extends SendElement<E> {

  public final OneArgFunction<E, Unit> undeliveredHandler;

  /**
   * The handler accepts any supertype of E, so narrowing it to E only limits what it may be given.
   */
  public UndeliveredSendElement(E element, CancellableContinuation<? super Unit> completion, OneArgFunction<? super E, Unit> undeliveredHandler) {
    super(element, completion);
    this.undeliveredHandler = (OneArgFunction<E, Unit>) undeliveredHandler;
  }

  @Override
  public void callUndeliveredHandler() {
    // The handler gets the element and the context of the waiting sender's continuation.
    UndeliveredElements.callUndeliveredElement(undeliveredHandler, getElement(), continuation.getContext());
  }

  @Override
  public boolean tryResume() {
    if (!super.tryResume()) return false;
    callUndeliveredHandler();
    return true;
  }
}
