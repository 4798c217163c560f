/*
 * Cold flow whose collectSafely runs the stored block with the collector on every collection.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

final class LambdaFlow extends AbstractFlow {

  private final Function2 block;

  public LambdaFlow (final Function2 block) {
    super();
    this.block = block;
  }

  @Override
  public Object collectSafely (final FlowCollector collector, final Continuation continuation) {
    var result = this.block.invoke(collector, continuation);
    // The suspension marker passes through so the caller suspends; any other result is replaced by
    // Unit.
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) { return result; }
    return Unit.INSTANCE;
  }
}
