package disposable;

import io.reactivex.disposables.Disposable;

/**
 * Implemented by CompositeDisposable; delete is remove plus disposing the removed item.
 */
public interface DisposableContainer {

    /**
     * Adds the disposable; disposes it instead if this container is already disposed.
     */
    boolean add(Disposable disposable);

    /**
     * Removes the disposable and disposes it.
     */
    boolean delete(Disposable d);

    /**
     * Removes the disposable without disposing it.
     */
    boolean remove(Disposable d);
}
