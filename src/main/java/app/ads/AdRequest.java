/*
 * Wraps the internal m1_2 request built from an AdBuilderBase. Instances are created only through
 * the nested Builder.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.m1_2;

public class AdRequest {

    protected final m1_2 internalRequest;

    protected AdRequest(AdBuilderBase builder) {
        // The builder's internal builder state is handed to m1_2 at construction, with null as the
        // second argument.
        this.internalRequest = new m1_2(builder.internalBuilder, null);
    }

    public final m1_2 getInternalRequest() {
        return this.internalRequest;
    }

    public static class Builder extends AdBuilderBase {

        @Override
        public Builder self() {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }

    }
}
