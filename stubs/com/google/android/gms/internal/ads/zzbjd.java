// Stand-in for the Google Mobile Ads SDK's internal custom-format native ad (com.google.android.gms.internal.ads.zzbjd): only passed to callbacks.
package com.google.android.gms.internal.ads;

public class zzbjd {
}
