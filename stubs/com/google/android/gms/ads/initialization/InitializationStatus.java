// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads SDK): the status handed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
