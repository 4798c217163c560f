package disposable;

import N6.b_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one b_2; every operation is delegated to DisposableHelper, with this reference as the
 * slot.
 */
public final class DisposableReference extends AtomicReference implements b_2 {

    public boolean replace(final b_2 d) {
        return DisposableHelper.j(this, d);
    }

    public boolean update(final b_2 d) {
        return DisposableHelper.l(this, d);
    }

    @Override
    public void e() {
        DisposableHelper.b(this);
    }

    @Override
    public boolean h() {
        return DisposableHelper.i((b_2) get());
    }
}
