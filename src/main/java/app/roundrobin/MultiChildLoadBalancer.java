/*
 * Keeps one child per distinct address list in an insertion-ordered map. acceptResolvedAddresses
 * compares the new groups with the existing children: new ones are created and started, matching
 * ones are kept and missing ones are shut down. Each child's subchannel listener updates that
 * child's state and picker and then calls resolveState, so the subclass sees every change. The
 * subclass reads the children through getChildLbStates and getReadyChildren, and shares
 * currentState with this class.
 */
package app.roundrobin;

import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.Status;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of RoundRobinLoadBalancer: one child (a subchannel with its state and picker) per resolved
 * address group. Each change of a child's state asks the subclass to resolveState().
 */
public abstract class MultiChildLoadBalancer extends LoadBalancer {

  private final Helper helper;
  private final Map<EquivalentAddressGroup, ChildLbState> childLbStates = new LinkedHashMap<>();
  /**
   * Starts null. This class writes it only in handleNameResolutionError, and the READY check there
   * reads whatever value the subclass has stored.
   */
  protected ConnectivityState currentState;

  protected MultiChildLoadBalancer (final Helper helper) {
    this.helper = helper;
  }

  protected abstract void resolveState ();

  protected Helper getHelper () {
    return helper;
  }

  protected Collection<ChildLbState> getChildLbStates () {
    return childLbStates.values();
  }

  /**
   * Keeps map order. For example, children in the states READY, IDLE and READY give a list of the
   * first and third.
   */
  protected List<ChildLbState> getReadyChildren () {
    final List<ChildLbState> ready = new ArrayList<>();
    for (final ChildLbState child : childLbStates.values()) {
      if (child.getState() == ConnectivityState.READY) {
        ready.add(child);
      }
    }
    return ready;
  }

  @Override
  public Status acceptResolvedAddresses (final ResolvedAddresses resolvedAddresses) {
    final List<EquivalentAddressGroup> groups = resolvedAddresses.getAddresses();
    // An empty address list is reported as UNAVAILABLE, and the existing children are left
    // running.
    if (groups.isEmpty()) {
      final Status error = Status.UNAVAILABLE.withDescription("no addresses");
      handleNameResolutionError(error);
      return error;
    }
    // Each group still present is removed from this copy, so whatever is left afterwards is the
    // set to shut down. For example, old {A,B} and new [B,C] create C and shut down A.
    final Map<EquivalentAddressGroup, ChildLbState> removed = new LinkedHashMap<>(childLbStates);
    for (final EquivalentAddressGroup group : groups) {
      // The key is rebuilt from the addresses alone, so groups that differ only in attributes
      // match the same child.
      final EquivalentAddressGroup key = new EquivalentAddressGroup(group.getAddresses());
      if (removed.remove(key) == null) {
        final ChildLbState child = new ChildLbState(key);
        childLbStates.put(key, child);
        child.start(resolvedAddresses);
      }
    }
    for (final Map.Entry<EquivalentAddressGroup, ChildLbState> entry : removed.entrySet()) {
      childLbStates.remove(entry.getKey());
      entry.getValue().subchannel.shutdown();
    }
    resolveState();
    return Status.OK;
  }

  @Override
  public void handleNameResolutionError (final Status error) {
    // While READY, a resolution error does not replace the subclass's working picker.
    if (currentState != ConnectivityState.READY) {
      helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new ErrorPicker(error));
      currentState = ConnectivityState.TRANSIENT_FAILURE;
    }
  }

  @Override
  public void shutdown () {
    for (final ChildLbState child : childLbStates.values()) {
      child.subchannel.shutdown();
    }
    // Once the map is cleared, update ignores any late subchannel callbacks.
    childLbStates.clear();
  }

  /** One address group: its subchannel, its last state and the picker that state gives. */
  public class ChildLbState {
    private final EquivalentAddressGroup key;
    private Subchannel subchannel;
    private ConnectivityState state = ConnectivityState.IDLE;
    /**
     * An ErrorPicker with OK status returns no result, so picks wait rather than fail.
     */
    private SubchannelPicker currentPicker = new ErrorPicker(Status.OK);

    ChildLbState (final EquivalentAddressGroup key) {
      this.key = key;
    }

    void start (final ResolvedAddresses resolvedAddresses) {
      subchannel = helper.createSubchannel(CreateSubchannelArgs.newBuilder()
          .setAddresses(key).setAttributes(resolvedAddresses.getAttributes()).build());
      subchannel.start(new SubchannelStateListener() {
        @Override
        public void onSubchannelState (final ConnectivityStateInfo info) {
          update(info);
        }
      });
      // Picks wait until the first state arrives, and requestConnection starts connecting straight
      // away.
      currentPicker = new NoResultPicker();
      subchannel.requestConnection();
    }

    private void update (final ConnectivityStateInfo info) {
      // Callbacks for a child that is no longer in the map, and SHUTDOWN states, neither change
      // the state nor trigger resolveState.
      if (!childLbStates.containsKey(key) || info.getState() == ConnectivityState.SHUTDOWN) {
        return;
      }
      state = info.getState();
      if (state == ConnectivityState.READY) {
        currentPicker = new ReadyPicker(subchannel);
      } else if (state == ConnectivityState.TRANSIENT_FAILURE) {
        currentPicker = new ErrorPicker(info.getStatus());
      } else {
        // An IDLE child reconnects at once. Both IDLE and CONNECTING make picks wait.
        if (state == ConnectivityState.IDLE) {
          subchannel.requestConnection();
        }
        currentPicker = new NoResultPicker();
      }
      resolveState();
    }

    public ConnectivityState getState () {
      return state;
    }

    public SubchannelPicker getCurrentPicker () {
      return currentPicker;
    }
  }

  private static final class ReadyPicker extends SubchannelPicker {
    private final Subchannel subchannel;

    ReadyPicker (final Subchannel subchannel) {
      this.subchannel = subchannel;
    }

    @Override
    public PickResult pickSubchannel (final PickSubchannelArgs args) {
      return PickResult.withSubchannel(subchannel);
    }
  }

  private static final class NoResultPicker extends SubchannelPicker {
    @Override
    public PickResult pickSubchannel (final PickSubchannelArgs args) {
      return PickResult.withNoResult();
    }
  }

  private static final class ErrorPicker extends SubchannelPicker {
    private final Status error;

    ErrorPicker (final Status error) {
      this.error = error;
    }

    @Override
    public PickResult pickSubchannel (final PickSubchannelArgs args) {
      // An OK status makes the caller wait; any other status fails the pick with that status.
      return error.isOk() ? PickResult.withNoResult() : PickResult.withError(error);
    }
  }
}
