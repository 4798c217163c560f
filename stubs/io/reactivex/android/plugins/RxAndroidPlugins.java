/*
 * Stand-in for RxAndroid 2's RxAndroidPlugins (published only as an AAR, which this build can't
 * use): the two hooks app.mainthread.MainThreadScheduler calls, with no hook installed.
 */
package io.reactivex.android.plugins;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

public final class RxAndroidPlugins {

    private RxAndroidPlugins() {
    }

    public static Scheduler initMainThreadScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) throw new NullPointerException("scheduler == null");
        try {
            Scheduler result = scheduler.call();
            if (result == null) throw new NullPointerException("Scheduler Callable returned null");
            return result;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler onMainThreadScheduler(Scheduler scheduler) {
        if (scheduler == null) throw new NullPointerException("scheduler == null");
        return scheduler;
    }
}
