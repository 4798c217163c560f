// Stand-in for the Google Mobile Ads SDK's internal mediation adapter creator (com.google.android.gms.internal.ads.zzbrf); no mediation adapters exist here.
package com.google.android.gms.internal.ads;

public final class zzbrf {
}
