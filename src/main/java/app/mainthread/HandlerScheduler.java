/*
 * RxJava scheduler that runs work on an Android Handler's thread. Each task goes through the
 * RxJavaPlugins schedule hook and is wrapped in a ScheduledRunnable, which reports thrown errors
 * to RxJavaPlugins.onError. The task is then posted with its delay converted to milliseconds.
 * Worker messages carry the worker itself as their token, so disposing a worker removes all of its
 * pending messages at once. Direct scheduling posts with no token.
 */
package app.mainthread;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import io.reactivex.plugins.RxJavaPlugins;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {
    private final Handler handler;

    private static final class HandlerWorker extends Worker {
        private final Handler handler;
        /**
         * Volatile so that a dispose from another thread is seen by schedule both before and after
         * posting.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            } else if (unit == null) {
                throw new NullPointerException("unit == null");
            } else if (disposed) {
                return Disposables.disposed();
            } else {
                // The hook may return a different runnable, and the wrapper runs whatever it
                // returns.
                Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

                ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, decoratedRun);

                Message message = Message.obtain(handler, scheduledRunnable);
                // Using the worker as the message token lets removeCallbacksAndMessages(this) in
                // dispose clear only this worker's messages.
                message.obj = this;

                // toMillis truncates, so a delay of 1500 microseconds becomes 1 ms and anything
                // under 1 ms runs with no delay.
                handler.sendMessageDelayed(message, unit.toMillis(delay));

                // Disposed while posting: take the message back out again
                if (disposed) {
                    handler.removeCallbacks(scheduledRunnable);
                    return Disposables.disposed();
                }

                return scheduledRunnable;
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every queued message whose obj is this worker, so tasks not yet started
            // never run.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable action;
        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable action) {
            this.handler = handler;
            this.action = action;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Dequeues this runnable if it has not started, but an action that is already running
            // is not interrupted.
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                action.run();
            } catch (Throwable t) {
                // Thrown errors go to the global RxJava error handler instead of leaving the
                // Handler callback.
                RxJavaPlugins.onError(t);
            }
        }
    }

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, decoratedRun);

        // There is no token and no disposed check here, so the returned runnable is the only way
        // to cancel.
        handler.postDelayed(scheduledRunnable, unit.toMillis(delay));

        return scheduledRunnable;
    }
}
