// Stand-in for the Google Mobile Ads SDK's internal parcelable ad error (com.google.android.gms.ads.internal.client, obfuscated b1_2): code, message, domain, an optional cause and response info.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;

public final class b1_2 {
    public final int code;
    public final String message;
    public final String domain;
    public final b1_2 cause;
    public final IBinder responseInfo;

    public b1_2(int code, String message, String domain, b1_2 cause, IBinder responseInfo) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
        this.responseInfo = responseInfo;
    }
}
