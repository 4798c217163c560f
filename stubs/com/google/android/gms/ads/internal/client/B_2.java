// Stand-in for the Google Mobile Ads SDK's internal client registry (com.google.android.gms.ads.internal.client, obfuscated B_2): b() = the instance, d(context, adapterCreator) = make an ads client for the application context.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbrf;

public final class B_2 {
    private static final B_2 INSTANCE = new B_2();

    private B_2() {
    }

    public static B_2 b() {
        return INSTANCE;
    }

    public k0_2 d(Context context, zzbrf adapterCreator) {
        return new k0_2(context.getApplicationContext(), adapterCreator);
    }
}
