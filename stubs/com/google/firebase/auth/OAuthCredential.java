// Stand-in for Firebase Auth's OAuthCredential (not served): an OAuth provider's tokens.
package com.google.firebase.auth;

/**
 * Concrete here with a public constructor, unlike Firebase, whose OAuthCredential is abstract.
 */
public class OAuthCredential extends AuthCredential {
    private final String accessToken;
    private final String idToken;
    private final String secret;

    public OAuthCredential(String provider, String accessToken, String idToken, String secret) {
        super(provider);
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.secret = secret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getSecret() {
        return secret;
    }
}
