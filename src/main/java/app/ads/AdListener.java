/*
 * Receives ad lifecycle callbacks. Only onAdFailedToLoad must be implemented, because every other
 * callback is an empty default.
 */
package app.ads;

public abstract class AdListener {

  public void onAdLoaded() {}

  public abstract void onAdFailedToLoad(LoadAdError loadAdError);

  public void onAdOpened() {}

  public void onAdClosed() {}

  public void onAdClicked() {}

  public void onAdImpression() {}

  public void onAdSwipeGestureClicked() {}

}
