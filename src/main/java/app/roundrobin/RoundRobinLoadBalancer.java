/*
 * Spreads picks across child pickers in turn. resolveState turns the children's states into one
 * state for the channel: READY with a rotating picker over the ready children, or CONNECTING with
 * an EmptyPicker when none is ready but one is CONNECTING or IDLE. Otherwise it reports
 * TRANSIENT_FAILURE with a rotating picker over every child. updateState passes a result to the
 * helper only when the state changes or the new picker is unequal to the current one. All pickers
 * share one counter, so the rotation continues across rebuilds.
 */
package app.roundrobin;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import io.grpc.ConnectivityState;
import io.grpc.LoadBalancer;
import io.grpc.LoadBalancer.PickResult;
import io.grpc.LoadBalancer.SubchannelPicker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("java:S119")
public class RoundRobinLoadBalancer extends MultiChildLoadBalancer {

  private final AtomicInteger counter;
  protected SubchannelPicker currentPicker = new EmptyPicker();

  public RoundRobinLoadBalancer (final LoadBalancer.Helper helper) {
    super(helper);

    // Start at a random index.
    this.counter = new AtomicInteger((new Random()).nextInt());
  }

  private void updateState (final ConnectivityState newState, final SubchannelPicker picker) {
    // Pickers compare by content, so a rebuilt picker over the same child pickers in the same
    // state is not pushed to the helper again.
    if (newState != this.currentState || !picker.equals(this.currentPicker)) {
      this.getHelper().updateBalancingState(newState, picker);
      this.currentState = newState;
      this.currentPicker = picker;
    }
  }

  @Override
  protected void resolveState () {
    final var readySubchannels = this.getReadyChildren();
    if (readySubchannels.isEmpty()) {
      for (final var childLbState : this.getChildLbStates()) {
        final ConnectivityState state = childLbState.getState();
        // IDLE counts as connecting. The first such child ends the scan with CONNECTING and a
        // picker that yields no result, which in gRPC leaves calls waiting for the next picker.
        if (state == ConnectivityState.CONNECTING
            || (state == ConnectivityState.IDLE)) {
          this.updateState(ConnectivityState.CONNECTING, new EmptyPicker());
          return;
        }
      }
      this.updateState(ConnectivityState.TRANSIENT_FAILURE, this.buildPicker(this.getChildLbStates()));
    } else {
      this.updateState(ConnectivityState.READY, this.buildPicker(readySubchannels));
    }
  }

  protected SubchannelPicker buildPicker (final Collection childLbStates) {
    final var pickers = new ArrayList();
    for (var state : (Collection<MultiChildLoadBalancer.ChildLbState>) childLbStates) {
      pickers.add(state.getCurrentPicker());
    }
    return new RoundRobinPicker(pickers, this.counter);
  }

  /** Picker that always returns no result; used while children are still connecting. */
  static final class EmptyPicker extends SubchannelPicker {
    @Override
    public PickResult pickSubchannel (final LoadBalancer.PickSubchannelArgs args) {
      return PickResult.withNoResult();
    }

    @Override
    public boolean equals (final Object o) {
      // Every EmptyPicker equals every other, so updateState suppresses repeated CONNECTING
      // updates that use fresh instances.
      return o instanceof EmptyPicker;
    }

    @Override
    public int hashCode () {
      return EmptyPicker.class.hashCode();
    }
  }

  static class RoundRobinPicker extends SubchannelPicker {
    private final List subchannelPickers;
    private final AtomicInteger index;
    // Sum of the pickers' hash codes.
    private final int cachedHash;

    public RoundRobinPicker (final List subchannelPickers, final AtomicInteger counter) {
      // An empty list throws IllegalArgumentException, so callers must pass at least one child
      // picker.
      Preconditions.checkArgument(!subchannelPickers.isEmpty(), "empty list");
      this.subchannelPickers = subchannelPickers;
      this.index = Preconditions.checkNotNull(counter, "index");
      int h = 0;
      for (var picker : subchannelPickers) {
        h += picker.hashCode();
      }
      // A sum ignores order, which matches equals comparing the pickers as a set.
      this.cachedHash = h;
    }

    /**
     * Example with 3 pickers: a counter at Integer.MAX_VALUE gives 2147483647 % 3 = 1. The next
     * value, Integer.MIN_VALUE, masks to 0 and gives index 0.
     */
    private int nextIndex () {
      // Clear the sign bit so the index stays non-negative after the counter overflows.
      return (this.index.getAndIncrement() & Integer.MAX_VALUE) % this.subchannelPickers.size();
    }

    @Override
    public PickResult pickSubchannel (final LoadBalancer.PickSubchannelArgs args) {
      return ((SubchannelPicker) this.subchannelPickers.get(this.nextIndex())).pickSubchannel(args); //NOSONAR
    }

    @Override
    public boolean equals (final Object o) {
      if (!(o instanceof RoundRobinPicker)) {
        return false;
      }
      final var other = (RoundRobinPicker)o;
      if (other == this) {
        return true;
      }
      // Equal only with the same counter object, the same hash sum and size, and every picker of
      // the other present here; order is ignored.
      return this.cachedHash == other.cachedHash &&
             (this.index == other.index) &&
             this.subchannelPickers.size() == other.subchannelPickers.size() &&
             new HashSet<>(this.subchannelPickers).containsAll(other.subchannelPickers);
    }

    @Override
    public int hashCode () {
      return this.cachedHash;
    }

    @Override
    public String toString () {
      return MoreObjects.toStringHelper(RoundRobinPicker.class)
                        .add("subchannelPickers", this.subchannelPickers).toString();
    }
  }
}
