package disposable;

import N6.b_2;
import f7.g_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Disposable container that allows adding and removing
 * Disposable instances and dispose them all or remove them individually.
 */
public final class CompositeDisposable implements b_2, DisposableContainer {

    /**
     * Created on first add and nulled by e(); guarded by this. Duplicates are kept.
     */
    List disposables;

    volatile boolean disposed;

    /**
     * Adds the disposable; if this container is already disposed, disposes it instead.
     */
    @Override
    public boolean add(final b_2 disposable) {
        S6.b_2.d(disposable, "d is null");
        // The volatile read skips the lock once disposed; the recheck under the lock catches a
        // concurrent e().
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
        // Reached only after disposal: the argument gets e() and is not stored.
        disposable.e();
        return false;
    }

    /**
     * Remove disposable value and dispose it
     */
    @Override
    public boolean delete(b_2 d) {
        if (remove(d)) {
            d.e();
            return true;
        }
        return false;
    }

    /**
     * Remove disposable from list.
     */
    @Override
    public boolean remove(b_2 d) {
        S6.b_2.d(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List list = disposables;
            if (list == null || !list.remove(d)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Every element gets e() even if earlier ones throw. One failure is rethrown alone; several
     * are wrapped together.
     */
    void disposeList(List list) {
        if (list == null) {
            return;
        }
        List exceptions = null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            try {
                ((b_2) it.next()).e();
            } catch (Throwable ex) {
                O6.b_2.b(ex);
                if (exceptions == null) {
                    exceptions = new ArrayList();
                }
                exceptions.add(ex);
            }
        }
        if (exceptions != null) {
            if (exceptions.size() == 1) {
                throw g_2.d((Throwable) exceptions.get(0));
            }
            throw new O6.a_2(exceptions);
        }
    }

    @Override
    public void e() {
        if (disposed) {
            return;
        }
        List list;
        // The list is swapped out under the lock and disposed outside it, so other threads calling
        // add or remove don't wait on the e() calls.
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            list = disposables;
            disposables = null;
        }

        disposeList(list);
    }

    @Override
    public boolean h() {
        return disposed;
    }
}
