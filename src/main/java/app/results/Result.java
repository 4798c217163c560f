package app.results;

/**
 * What ResultBuilder.buildResult returns.
 */
public class Result {
}
