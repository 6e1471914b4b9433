// Stand-in for Firebase Auth's AuthResult (not served): the signed-in user, the provider credential (none for e-mail) and whether the account is new.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;
    private final AuthCredential credential;
    private final AdditionalUserInfo additionalUserInfo;

    public AuthResult(FirebaseUser user, AuthCredential credential, boolean isNewUser) {
        this.user = user;
        this.credential = credential;
        this.additionalUserInfo = new AdditionalUserInfo(isNewUser);
    }

    public FirebaseUser getUser() {
        return user;
    }

    public AuthCredential getCredential() {
        return credential;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }
}
