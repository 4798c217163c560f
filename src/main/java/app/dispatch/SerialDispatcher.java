package app.dispatch;

import internal.TaskQueue;

public final class SerialDispatcher extends TaskQueue {
    /**
     * Always passes false; subclasses and callers cannot choose the flag.
     */
    public SerialDispatcher() {
        super(false);
    }
}
