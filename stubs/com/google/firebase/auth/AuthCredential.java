// Stand-in for Firebase Auth's AuthCredential (not served): a provider's credential, named by its provider id.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;

    public AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
