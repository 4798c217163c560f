package app.collectors;

import app.receivers.ResultSink;
import app.results.Result;

/**
 * The sink ResultBuilder.buildResult hands to configure; result is what configure left in it.
 */
public class ResultCollector implements ResultSink {
    public Result result = new Result();
}
