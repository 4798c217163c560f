// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Authentication): a provider credential (here Google's id token).
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) { this.idToken = idToken; }
}
