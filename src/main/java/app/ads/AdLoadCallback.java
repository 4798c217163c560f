/*
 * Both callbacks are abstract, so subclasses handle load success and failure.
 */
package app.ads;

public abstract class AdLoadCallback {

   public abstract void onAdLoaded(Object ad);

   public abstract void onAdFailedToLoad(LoadAdError loadAdError);

}
