package app.builders;

import app.base.BaseSource;

import app.results.Result;

import app.receivers.ResultSink;

import app.collectors.ResultCollector;

/**
 * Subclasses only fill in configure; buildResult supplies a new collector on every call.
 */
public abstract class ResultBuilder extends BaseSource {
    // Runs configure against a fresh collector and returns what it gathered.
    public final Result buildResult() {
        ResultCollector builder = new ResultCollector();
        configure(builder);
        return builder.result;
    }

    public abstract void configure(ResultSink sink);
}
