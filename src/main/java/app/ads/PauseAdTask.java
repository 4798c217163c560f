/*
 * Runnable that calls o on the view's delegate. An IllegalStateException is passed to zzbwf with
 * the tag "BaseAdView.pause" and not rethrown.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbwf;

final class PauseAdTask implements Runnable {

  private final BaseAdView view;

  PauseAdTask(BaseAdView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    final BaseAdView view = this.view;
    try {
      view.delegate.o();
    } catch (IllegalStateException e) {
      zzbwf.zza(view.getContext()).zzh(e, "BaseAdView.pause");
    }
  }
}
