// Stand-in for the Google Mobile Ads SDK's internal ads-client handle (com.google.android.gms.ads.internal.client, obfuscated k0_2): the client made for the app's context; ads are a service not rebuilt, so it holds its context and adapter creator only.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbrf;

public final class k0_2 {
    public final Context context;
    public final zzbrf adapterCreator;

    k0_2(Context context, zzbrf adapterCreator) {
        this.context = context;
        this.adapterCreator = adapterCreator;
    }
}
