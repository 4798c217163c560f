/*
 * Drains a channel into a flow collector from plain blocking code: each receive that would suspend
 * instead parks the calling thread on a latch until the channel resumes it. Whatever ends the
 * loop, the channel is cancelled afterwards.
 */
package app.flow;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.ClosedReceiveChannelException;
import kotlinx.coroutines.channels.ReceiveChannel;

abstract class ChannelsKt {
  /**
   * Emits every element received from channel, on this thread, until the channel is closed; a
   * close with a cause throws that cause. The channel is consumed: it is cancelled at the end.
   */
  public static final Object emitAllImpl (final FlowCollector collector, final ReceiveChannel channel, final Continuation continuation) {
    FlowKt.checkEmitter(collector);
    Throwable cause = null;
    try {
      while (true) {
        final Object element;
        try {
          element = receive(channel);
        } catch (ClosedReceiveChannelException closed) {
          // A close without a cause is the normal end, so it returns instead of failing; the
          // finally still runs with cause null.
          return Unit.INSTANCE;
        }
        collector.emit(element, continuation);
      }
    } catch (Throwable e) {
      cause = e;
      throw e;
    } finally {
      // A CancellationException is passed through as is; any other failure is wrapped so the
      // channel still gets a CancellationException with the real error as its cause.
      channel.cancel(cause == null ? null
          : cause instanceof CancellationException ? (CancellationException) cause
          : (CancellationException) new CancellationException("Channel was consumed, consumer had failed").initCause(cause));
    }
  }

  /** channel.receive, waiting on this thread when it suspends. */
  private static Object receive (final ReceiveChannel channel) {
    final WaitingContinuation waiting = new WaitingContinuation();
    final Object element = channel.receive(waiting);
    // COROUTINE_SUSPENDED means the value will arrive later through waiting.resumeWith; any other
    // return is the element itself.
    return element == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? waiting.await() : element;
  }

  private static final class WaitingContinuation implements Continuation<Object> {
    private final CountDownLatch resumed = new CountDownLatch(1);
    private volatile Object result;

    @Override
    public CoroutineContext getContext () {
      return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith (final Object result) {
      this.result = result;
      resumed.countDown();
    }

    Object await () {
      try {
        resumed.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        // The interrupt flag is restored, then the loop ends with a CancellationException, which
        // emitAllImpl passes to channel.cancel.
        throw new CancellationException("Receiving was interrupted");
      }
      ResultKt.throwOnFailure(result);
      return result;
    }
  }
}
