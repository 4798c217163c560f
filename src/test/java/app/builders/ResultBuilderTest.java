/*
 * Checks that buildResult hands a fresh collector to configure on every call and returns whatever
 * result configure left in it. Only the first configure call sets the result, so the second build
 * shows the value is not carried over and the two sinks are distinct objects.
 */
package app.builders;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.collectors.ResultCollector;
import app.receivers.ResultSink;
import app.results.Result;

import org.junit.Test;

public class ResultBuilderTest {

  @Test
  public void buildResultReturnsWhatConfigureLeftInAFreshCollector() {
    final Result wanted = new Result();
    final ResultSink[] sinks = new ResultSink[2];
    ResultBuilder builder = new ResultBuilder() {
      int calls;

      @Override
      public void configure(ResultSink sink) {
        // The anonymous builder records every sink it receives, so the test can compare the sinks
        // of the two builds.
        sinks[calls++] = sink;
        if (calls == 1) {
          ((ResultCollector) sink).result = wanted;
        }
      }
    };
    assertSame(wanted, builder.buildResult());
    assertNotSame(wanted, builder.buildResult());
    assertNotSame(sinks[0], sinks[1]);
  }
}
