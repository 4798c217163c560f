package app.executors;

import java.util.concurrent.Executor;

/** Runs each task directly on the calling thread. */
final class DirectExecutor implements Executor {

  public static final DirectExecutor INSTANCE = new DirectExecutor();

  private DirectExecutor() {}

  @Override
  public void execute(Runnable command) {
    // Runs synchronously, so exceptions from the task reach the caller of execute.
    command.run();
  }
}
