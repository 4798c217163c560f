// Stand-in for the Google Mobile Ads SDK's internal exception reporter (com.google.android.gms.internal.ads.zzbwf): zza(context) = the reporter, zzh(throwable, tag) = report a caught exception (to the log).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class zzbwf {
    private static final zzbwf INSTANCE = new zzbwf();

    private zzbwf() {
    }

    public static zzbwf zza(Context context) {
        return INSTANCE;
    }

    public void zzh(Throwable throwable, String tag) {
        Log.w("Ads", tag, throwable);
    }
}
