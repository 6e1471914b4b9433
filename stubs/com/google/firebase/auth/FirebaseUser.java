// Stand-in for Firebase Auth's FirebaseUser (not served): a signed-in account; its id token is "local-<uid>".
package com.google.firebase.auth;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final List<UserInfo> providerData;
    private volatile String displayName;

    public FirebaseUser(String uid, String email, List<UserInfo> providerData) {
        this.uid = uid;
        this.email = email;
        this.providerData = providerData;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<UserInfo> getProviderData() {
        return providerData;
    }

    /**
     * Gives "local-" plus the uid at once, ignoring forceRefresh; Firebase returns a signed JWT.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("local-" + uid));
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.getDisplayName() != null) {
            displayName = request.getDisplayName();
        }
        return Tasks.forResult(null);
    }

    /** No mail is sent here; the request succeeds. */
    public Task<Void> sendEmailVerification() {
        return Tasks.forResult(null);
    }

    public Task<AuthResult> startActivityForLinkWithProvider(Activity activity, OAuthProvider provider) {
        return Tasks.forException(FirebaseAuth.providerUnavailable(provider.getProviderId()));
    }

    public Task<AuthResult> startActivityForReauthenticateWithProvider(Activity activity, OAuthProvider provider) {
        return Tasks.forException(FirebaseAuth.providerUnavailable(provider.getProviderId()));
    }

    /**
     * Fails for every id, even one in getProviderData; Firebase unlinks a linked provider.
     */
    public Task<AuthResult> unlink(String providerId) {
        return Tasks.forException(new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER",
                "This account is not linked to " + providerId + "."));
    }
}
