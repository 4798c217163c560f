/*
 * Collects Disposables in a lazily created list so they can be disposed together, and disposes any
 * that are added after the container itself is disposed. Each change checks the volatile disposed
 * flag once without a lock and again inside synchronized(this). dispose detaches the list under
 * the lock but disposes its members after releasing the lock.
 */
package disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Disposable container that allows adding and removing
 * Disposable instances and dispose them all or remove them individually.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    List disposables;

    volatile boolean disposed;

    /**
     * Adds the disposable; if this container is already disposed, disposes it instead.
     */
    @Override
    public boolean add(final Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        // The unlocked check skips locking once the container is disposed; the second check inside
        // the lock catches a dispose that ran in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List list = disposables;
                    if (list == null) {
                        list = new LinkedList<>();
                        disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is disposed, so the argument is disposed at once and
        // false is returned.
        disposable.dispose();
        return false;
    }

    /**
     * Remove disposable value and dispose it
     */
    @Override
    public boolean delete(Disposable d) {
        // Only a disposable that was actually removed from the list is disposed; otherwise nothing
        // happens and false is returned.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Remove disposable from list.
     */
    @Override
    public boolean remove(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List list = disposables;
            // remove does not dispose the item. It returns false when the container is disposed,
            // when the list was never created, or when the item is not in it.
            if (list == null || !list.remove(d)) {
                return false;
            }
        }

        return true;
    }

    void disposeList(List list) {
        if (list == null) {
            return;
        }
        List exceptions = null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            try {
                ((Disposable) it.next()).dispose();
            } catch (Throwable ex) {
                // Fatal errors are rethrown at once. Others are collected so that every remaining
                // member is still disposed; one collected error is rethrown through wrapOrThrow,
                // and two or more as a CompositeException.
                Exceptions.throwIfFatal(ex);
                if (exceptions == null) {
                    exceptions = new ArrayList();
                }
                exceptions.add(ex);
            }
        }
        if (exceptions != null) {
            if (exceptions.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) exceptions.get(0));
            }
            throw new CompositeException(exceptions);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List list;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            list = disposables;
            disposables = null;
        }

        // Runs outside the lock, so member dispose calls never run while this container is locked.
        disposeList(list);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
