/*
 * Runnable that passes the request's internal m1_2 object to the view's delegate through n. An
 * IllegalStateException is handed to zzbwf under the tag "BaseAdView.loadAd" instead of
 * propagating.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbwf;

final class LoadAdTask implements Runnable {
  private final BaseAdView view;
  private final AdRequest request;

  LoadAdTask(BaseAdView view, AdRequest request) {
    this.view = view;
    this.request = request;
  }

  @Override
  public final void run() {
    final AdRequest request = this.request;
    final BaseAdView view = this.view;
    try {
      // The internal request is read directly from the protected field; getInternalRequest is not
      // used.
      view.delegate.n(request.internalRequest);
    } catch (IllegalStateException e) {
      zzbwf.zza(view.getContext()).zzh(e, "BaseAdView.loadAd");
    }
  }
}
