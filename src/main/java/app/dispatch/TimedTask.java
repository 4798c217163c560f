package app.dispatch;

/**
 * A unit of scheduler work: when it was submitted and whether it may block (true) or not.
 */
abstract class TimedTask implements Runnable {
    public long submissionTime;
    public boolean taskContext;

    TimedTask(long submissionTime, boolean taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
