// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google Sign-In): gives the Intent that starts a sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The account picker is a service not rebuilt: the Intent only carries the sign-in marker; GoogleSignIn.getSignedInAccountFromIntent reads the result. */
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.setPackage(context.getPackageName());
        if (options.getServerClientId() != null) {
            intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.getServerClientId());
        }
        return intent;
    }
}
