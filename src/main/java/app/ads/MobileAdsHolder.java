package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.k0_2;
import com.google.android.gms.internal.ads.zzbrf;

/** Lazily creates and holds a single ads client for the lifetime of the process. */
public abstract class MobileAdsHolder {
  private static volatile k0_2 mobileAdsClient;

  public static k0_2 getMobileAdsClient(Context context) {
    // The volatile field lets this unlocked check skip the lock once the client exists. The second
    // check stops two threads from both creating it.
    if (mobileAdsClient == null) {
      synchronized (MobileAdsHolder.class) {
        if (mobileAdsClient == null) {
          mobileAdsClient = com.google.android.gms.ads.internal.client.B_2.b().d(context, new zzbrf());
        }
      }
    }
    return mobileAdsClient;
  }
}
