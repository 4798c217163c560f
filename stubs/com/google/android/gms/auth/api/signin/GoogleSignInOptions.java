// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Google Sign-In): what a sign-in asks for (ID token for a server client id, e-mail).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);
    public static final GoogleSignInOptions r = DEFAULT_SIGN_IN;

    private final String serverClientId;
    private final boolean emailRequested;

    private GoogleSignInOptions(String serverClientId, boolean emailRequested) {
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            this.serverClientId = options.serverClientId;
            this.emailRequested = options.emailRequested;
        }

        public Builder requestIdToken(String serverClientId) {
            // Unlike the library, an empty id or a second, different id is accepted here instead
            // of throwing.
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder d(String serverClientId) { return requestIdToken(serverClientId); }

        public Builder requestEmail() {
            this.emailRequested = true;
            return this;
        }

        public Builder b() { return requestEmail(); }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, emailRequested);
        }
    }
}
