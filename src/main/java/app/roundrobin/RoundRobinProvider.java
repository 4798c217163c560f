/*
 * Registers the policy named "round_robin" at priority 5 and always available, creating a new
 * RoundRobinLoadBalancer for each helper.
 */
package app.roundrobin;

import io.grpc.LoadBalancer;
import io.grpc.LoadBalancerProvider;
import io.grpc.NameResolver;

import java.util.Map;

@SuppressWarnings({
  "java:S1694",
  "java:S119"
})
public final class RoundRobinProvider extends LoadBalancerProvider {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public boolean isAvailable () {
    return true;
  }

  @Override
  public int getPriority () {
    return 5;
  }

  @Override
  public String getPolicyName () {
    return "round_robin";
  }

  @Override
  public LoadBalancer newLoadBalancer (LoadBalancer.Helper helper) {
    return new RoundRobinLoadBalancer(helper);
  }

  @Override
  public NameResolver.ConfigOrError parseLoadBalancingPolicyConfig (Map map) {
    // The incoming map is not read; every call returns a config holding the string "no service
    // config".
    return NameResolver.ConfigOrError.fromConfig("no service config");
  }
}
