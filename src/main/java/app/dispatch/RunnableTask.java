package app.dispatch;

import coroutines.DebugStrings;

/**
 * Adapts a Runnable into a task carrying submission time and context flag.
 */
final class RunnableTask extends TimedTask {
    public final Runnable block;

    public RunnableTask(Runnable block, long submissionTime, boolean taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }

    @Override
    public String toString() {
        // Prints block class, hex address, submission time and mode name.
        return ("Task[" + DebugStrings.classSimpleName(block)) + "@" + DebugStrings.hexAddress(block) + ", "
                + submissionTime + ", " + TaskSettings.modeName(taskContext) + ']';
    }
}
