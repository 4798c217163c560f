// Stand-in for the Google Mobile Ads SDK's internal app-event listener binder interface (com.google.android.gms.ads.internal.client, obfuscated o0_2).
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;

public interface o0_2 extends IInterface {
}
