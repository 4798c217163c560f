/*
 * Checks that disposing the disposable package's CompositeDisposable disposes every Disposable it
 * holds and marks the composite itself disposed.
 */
package disposable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;

public class CompositeDisposableTest {

  @Test
  public void disposeDisposesEverythingItHolds() {
    CompositeDisposable composite = new CompositeDisposable();
    Disposable first = Disposables.empty();
    Disposable second = Disposables.empty();
    composite.add(first);
    composite.add(second);

    composite.dispose();

    assertTrue(composite.isDisposed());
    assertTrue(first.isDisposed());
    assertTrue(second.isDisposed());
    Disposable late = Disposables.empty();
    // After disposal, add refuses a new Disposable by returning false and disposes it at once.
    assertFalse(composite.add(late));
    assertTrue(late.isDisposed());
  }
}
