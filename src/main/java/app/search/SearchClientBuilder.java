/*
 * Client builder for the search API. It passes the context, connection callbacks and client
 * settings into the client it returns. The looper and the options object are not used.
 */
package app.search;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.icing.zzav;

final class SearchClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new zzav(context, connectedListener, connectionFailedListener, clientSettings);
    }
}
