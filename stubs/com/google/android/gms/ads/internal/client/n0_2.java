// Stand-in for the Google Mobile Ads SDK's internal app-event listener binder stub (com.google.android.gms.ads.internal.client, obfuscated n0_2): zzd(binder) = asInterface, the local object when the binder is one, else a proxy over it.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

public abstract class n0_2 {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.internal.client.IAppEventListener";

    public static o0_2 zzd(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof o0_2) {
            return (o0_2) local;
        }
        return () -> binder;
    }
}
