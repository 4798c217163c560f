// Stand-in for com.google.android.gms.ads.rewarded.ServerSideVerificationOptions (Google Mobile Ads SDK): custom data sent with a reward.
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    /**
     * Unlike the library class, there is no getter or setUserId, so this value is never read back.
     */
    private final String customData;

    private ServerSideVerificationOptions(Builder builder) {
        this.customData = builder.customData;
    }

    public static final class Builder {
        private String customData = "";

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder b(String customData) { return setCustomData(customData); }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
