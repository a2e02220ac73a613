/*
 * A pending send that also carries a handler for elements that are not delivered.
 * callUndeliveredHandler passes the element, together with the context of the waiting
 * continuation, to the kotlinx callUndeliveredElement helper.
 */
package xmcv.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;

/**
 * Send element whose undelivered handler is invoked with the element
 * when the operation does not go through.
 */
public final class UndeliveredSendElement<E> extends SendElement<E> {

  public final Function1<E, Unit> undeliveredHandler;

  public UndeliveredSendElement(E element, CancellableContinuation<? super Unit> completion, Function1<? super E, Unit> undeliveredHandler) {
    super(element, completion);
    // The unchecked cast stores the handler as taking E; a handler accepting any supertype of E
    // also accepts E.
    this.undeliveredHandler = (Function1<E, Unit>) undeliveredHandler;
  }

  @Override
  public void callUndeliveredHandler() {
    OnUndeliveredElementKt.callUndeliveredElement(undeliveredHandler, getElement(), continuation.getContext());
  }

  @Override
  public boolean tryResume() {
    // When the base resume attempt fails, this returns false without invoking the handler.
    if (!super.tryResume()) return false;
    callUndeliveredHandler();
    return true;
  }
}
