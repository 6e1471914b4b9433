// Stand-in for Firebase Auth's GoogleAuthProvider (not served): wraps a Google id token as a credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new OAuthCredential("google.com", accessToken, idToken, null);
    }
}
