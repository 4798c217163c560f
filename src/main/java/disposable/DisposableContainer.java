package disposable;

import N6.b_2;

/**
 * Implemented by CompositeDisposable; delete is remove plus disposing the removed item.
 */
public interface DisposableContainer {

    /**
     * Adds the disposable; disposes it instead if this container is already disposed.
     */
    boolean add(b_2 disposable);

    /**
     * Removes the disposable and disposes it.
     */
    boolean delete(b_2 d);

    /**
     * Removes the disposable without disposing it.
     */
    boolean remove(b_2 d);
}
