/*
 * Provides the scheduler for Android's main looper. The holder class creates it lazily the first
 * time it is accessed. RxAndroidPlugins hooks can replace it once at initialisation and again on
 * every mainThread call.
 */
package app.mainthread;

import io.reactivex.Scheduler;

import io.reactivex.android.plugins.RxAndroidPlugins;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public abstract class MainThreadScheduler {
    private static final Scheduler mainThreadScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable() {
        @Override
        public Scheduler call() {
            return MainThreadHolder.mainScheduler;
        }
    });

    public static Scheduler mainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
    }

    private static abstract class MainThreadHolder {
        static final Scheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));

        private MainThreadHolder() {
        }
    }
}
