// Stand-in for com.google.android.gms.internal.icing.zzav (Play services search): the SearchAuth client, holding what it was built with.
package com.google.android.gms.internal.icing;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class zzav implements Api.Client {
    private final Context context;
    private final GoogleApiClient.ConnectionCallbacks connectedListener;
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener;
    private final ClientSettings clientSettings;

    public zzav(Context context, GoogleApiClient.ConnectionCallbacks connectedListener,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener, ClientSettings clientSettings) {
        this.context = context;
        this.connectedListener = connectedListener;
        this.connectionFailedListener = connectionFailedListener;
        this.clientSettings = clientSettings;
    }
}
