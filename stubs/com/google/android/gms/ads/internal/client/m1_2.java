// Stand-in for the Google Mobile Ads SDK's internal ad-request data (com.google.android.gms.ads.internal.client, obfuscated m1_2): a copy of the builder's values taken when the request is built.
package com.google.android.gms.ads.internal.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class m1_2 {
    public final Map<String, Object> values;
    public final Object searchAdRequest;

    public m1_2(Map<String, Object> builderValues, Object searchAdRequest) {
        this.values = Collections.unmodifiableMap(new HashMap<>(builderValues));
        this.searchAdRequest = searchAdRequest;
    }
}
