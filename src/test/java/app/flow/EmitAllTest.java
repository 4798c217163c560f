package app.flow;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs in Robolectric although it needs no Android: a closed channel makes the coroutine library
 * (in its assertion-enabled debug mode) look up android.os.Build, which outside the sandbox would
 * fail and spoil that class for the Robolectric tests that follow in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class EmitAllTest {

  @Test
  public void emitAllPassesOnWhatTheChannelReceivesUntilItCloses() {
    final Channel<Object> channel = ChannelKt.Channel(Integer.MAX_VALUE, BufferOverflow.SUSPEND, null);
    channel.offer(1);
    channel.offer(2);
    new Thread(() -> {
      try { Thread.sleep(50); } catch (InterruptedException ignored) { }
      channel.offer(3);
      channel.close(null);
    }).start();
    final List<Object> seen = new ArrayList<>();
    FlowKt.emitAll((value, continuation) -> {
      seen.add(value);
      return Unit.INSTANCE;
    }, channel, new Continuation<Object>() {
      @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
      @Override public void resumeWith(Object result) { }
    });
    assertEquals(Arrays.asList(1, 2, 3), seen);
  }
}
