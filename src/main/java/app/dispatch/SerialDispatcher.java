/*
 * Lock-free task queue created with false for its single-consumer flag.
 */
package app.dispatch;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

public final class SerialDispatcher extends LockFreeTaskQueue {
    public SerialDispatcher() {
        super(false);
    }
}
