// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Play services base): only its listener types are named.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {

    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
