/*
 * Timed task that wraps a plain Runnable, keeps its submission time and task-context flag, and
 * runs the block directly.
 */
package app.dispatch;

import kotlinx.coroutines.DebugStringsKt;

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
        // Debug text of the form Task[Name@hex, submissionTime, mode], built from the block's
        // class and identity hash.
        return ("Task[" + DebugStringsKt.getClassSimpleName(block)) + "@" + DebugStringsKt.getHexAddress(block) + ", "
                + submissionTime + ", " + TaskSettings.modeName(taskContext) + ']';
    }
}
