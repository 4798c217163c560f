/*
 * Checks that ThrowingInvoker.handle rethrows the very exception it was given, even with a null
 * second argument.
 */
package app.errors;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import failure.FailureException;

import org.junit.Test;

public class ThrowingInvokerTest {

  @Test
  public void handleRethrowsTheFailure() {
    FailureException failure = new FailureException("failed", null);
    try {
      new ThrowingInvoker().handle(failure, null);
      fail("expected the failure to be thrown");
    } catch (FailureException thrown) {
      // The caught exception must be the same instance, not a wrapper or a copy.
      assertSame(failure, thrown);
    }
  }
}
