/*
 * Runnable that calls p on the view's delegate. An IllegalStateException is passed to zzbwf with
 * the tag "BaseAdView.resume" and not rethrown.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbwf;

final class ResumeAdTask implements Runnable {
  private final BaseAdView view;

  ResumeAdTask(BaseAdView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    final BaseAdView view = this.view;
    try {
      view.delegate.p();
    } catch (IllegalStateException e) {
      zzbwf.zza(view.getContext()).zzh(e, "BaseAdView.resume");
    }
  }
}
