package disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one Disposable; every operation is delegated to DisposableHelper, with this reference as the
 * slot.
 */
public final class DisposableReference extends AtomicReference implements Disposable {

    public boolean replace(final Disposable d) {
        return DisposableHelper.replace(this, d);
    }

    public boolean update(final Disposable d) {
        return DisposableHelper.set(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) get());
    }
}
