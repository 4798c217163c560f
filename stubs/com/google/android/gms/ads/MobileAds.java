// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK): initialisation reports completion at once on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        final InitializationStatus status = new InitializationStatus() {};
        // The SDK does no work here: completion is posted to the main looper with an empty status.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    public static void a(Context context, OnInitializationCompleteListener listener) { initialize(context, listener); }
}
