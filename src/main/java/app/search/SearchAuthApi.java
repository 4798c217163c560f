/*
 * Static registration of the SearchAuth Play services API, made of a client builder and client key
 * combined into the Api descriptor, plus a service instance.
 */
package app.search;

import com.google.android.gms.internal.icing.zzbc;

public abstract class SearchAuthApi {
    /**
     * Must be declared before API, which reads it, since static fields initialise in textual
     * order.
     */
    private static final com.google.android.gms.common.api.Api.AbstractClientBuilder clientBuilder = new SearchClientBuilder();
    public static final com.google.android.gms.common.api.Api.ClientKey clientKey = new com.google.android.gms.common.api.Api.ClientKey();
    public static final com.google.android.gms.common.api.Api API = new com.google.android.gms.common.api.Api("SearchAuth.API", clientBuilder, clientKey);
    public static final com.google.android.gms.search.SearchAuthApi service = new zzbc();
}
