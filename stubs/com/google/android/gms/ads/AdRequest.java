// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK): an ad request built by its Builder; ads are not fetched.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }

        public AdRequest k() { return build(); }
    }
}
