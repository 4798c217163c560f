/*
 * Runnable that calls h on the given view's delegate. An IllegalStateException is passed to zzbwf
 * with the tag "BaseAdView.destroy" and not rethrown.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbwf;

final class DestroyAdTask implements Runnable {
  private final BaseAdView view;

  DestroyAdTask(BaseAdView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    final BaseAdView view = this.view;
    try {
      view.delegate.h();
    } catch (IllegalStateException e) {
      zzbwf.zza(view.getContext()).zzh(e, "BaseAdView.destroy");
    }
  }
}
