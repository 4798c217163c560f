/*
 * Checks the round-robin balancer against fakes that record what it creates and reports. The test
 * then drives subchannel states by hand through the listeners those fakes capture. Three addresses
 * give three subchannels. Marking the first and third ready must switch the reported state to
 * READY and make the picker alternate between just those two.
 */
package app.roundrobin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import io.grpc.Attributes;
import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.ManagedChannel;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RoundRobinLoadBalancerTest {

  private static final class FakeSubchannel extends LoadBalancer.Subchannel {
    final EquivalentAddressGroup addresses;
    /**
     * Set by start; the test calls it to push state changes into the balancer.
     */
    LoadBalancer.SubchannelStateListener listener;

    FakeSubchannel(EquivalentAddressGroup addresses) {
      this.addresses = addresses;
    }

    @Override public void start(LoadBalancer.SubchannelStateListener listener) { this.listener = listener; }
    @Override public void shutdown() { }
    @Override public void requestConnection() { }
    @Override public Attributes getAttributes() { return Attributes.EMPTY; }
    @Override public List<EquivalentAddressGroup> getAllAddresses() { return Arrays.asList(addresses); }
  }

  private static final class FakeHelper extends LoadBalancer.Helper {
    final List<FakeSubchannel> subchannels = new ArrayList<>();
    ConnectivityState state;
    LoadBalancer.SubchannelPicker picker;

    @Override
    public LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
      // Only the first address group of each request is kept, and subchannels are listed in
      // creation order.
      FakeSubchannel subchannel = new FakeSubchannel(args.getAddresses().get(0));
      subchannels.add(subchannel);
      return subchannel;
    }

    /**
     * Keeps only the latest state and picker, which the assertions read.
     */
    @Override public void updateBalancingState(ConnectivityState state, LoadBalancer.SubchannelPicker picker) {
      this.state = state;
      this.picker = picker;
    }

    @Override public ManagedChannel createOobChannel(EquivalentAddressGroup eag, String authority) { throw new UnsupportedOperationException(); }
    @Override public String getAuthority() { return "test"; }
  }

  @Test
  public void pickerCyclesOverReadySubchannels() {
    FakeHelper helper = new FakeHelper();
    LoadBalancer balancer = new RoundRobinProvider().newLoadBalancer(helper);
    List<EquivalentAddressGroup> groups = new ArrayList<>();
    for (int port = 1001; port <= 1003; port++) {
      groups.add(new EquivalentAddressGroup(new InetSocketAddress("127.0.0.1", port)));
    }
    balancer.acceptResolvedAddresses(LoadBalancer.ResolvedAddresses.newBuilder().setAddresses(groups).build());
    // No subchannel has reported READY yet, so the balancer reports CONNECTING.
    assertEquals(ConnectivityState.CONNECTING, helper.state);

    FakeSubchannel first = helper.subchannels.get(0);
    FakeSubchannel third = helper.subchannels.get(2);
    first.listener.onSubchannelState(ConnectivityStateInfo.forNonError(ConnectivityState.READY));
    // The second subchannel never becomes ready, so it must never be picked.
    third.listener.onSubchannelState(ConnectivityStateInfo.forNonError(ConnectivityState.READY));
    assertEquals(ConnectivityState.READY, helper.state);

    LoadBalancer.Subchannel previous = helper.picker.pickSubchannel(null).getSubchannel();
    // Each of the six later picks must differ from the one before and be the other ready
    // subchannel, for example first, third, first, and so on.
    for (int i = 0; i < 6; i++) {
      LoadBalancer.Subchannel next = helper.picker.pickSubchannel(null).getSubchannel();
      assertSame(previous == first ? third : first, next);
      previous = next;
    }
  }
}
