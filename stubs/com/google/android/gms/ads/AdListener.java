// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK): the abstract banner/ad event listener; ads are a service not rebuilt, so no event is ever delivered.
package com.google.android.gms.ads;

public abstract class AdListener {
}
