// Stand-in for Firebase Auth's UserInfo (not served): one sign-in provider of an account.
package com.google.firebase.auth;

public class UserInfo {
    private final String providerId;

    public UserInfo(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }
}
