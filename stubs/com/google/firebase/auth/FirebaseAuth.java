// Stand-in for Firebase Auth (not served): e-mail/password accounts kept in memory; id tokens are "local-<uid>" (uid = lower-cased e-mail), which the local API stand-in accepts.
package com.google.firebase.auth;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final List<IdTokenListener> idTokenListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private volatile FirebaseUser currentUser;

    private static final class Account {
        final String password;
        final FirebaseUser user;

        Account(String password, FirebaseUser user) {
            this.password = password;
            this.user = user;
        }
    }

    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addIdTokenListener(IdTokenListener listener) {
        idTokenListeners.add(listener);
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        idTokenListeners.remove(listener);
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        for (IdTokenListener listener : idTokenListeners) {
            listener.onIdTokenChanged(this);
        }
    }

    private static String uidOf(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Creates the account with no check of e-mail format or password strength, unlike Firebase,
     * which rejects passwords of fewer than six characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String uid = uidOf(email);
        FirebaseUser user = new FirebaseUser(uid, email.trim(),
                Collections.singletonList(new UserInfo("password")));
        if (accounts.putIfAbsent(uid, new Account(password, user)) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult(user, null, true));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account account = accounts.get(uidOf(email));
        if (account == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no account with this email address."));
        }
        if (!account.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                    "The password is invalid."));
        }
        setCurrentUser(account.user);
        return Tasks.forResult(new AuthResult(account.user, null, false));
    }

    /**
     * Only checks that an account exists and sends no e-mail, unlike Firebase, which sends a reset
     * link to the address.
     */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(uidOf(email))) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no account with this email address."));
        }
        return Tasks.forResult(null);
    }

    /** Sign-in with a provider's credential (Google, Microsoft) needs the provider: not available here. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(providerUnavailable(credential.getProvider()));
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return Tasks.forException(providerUnavailable(provider.getProviderId()));
    }

    static FirebaseAuthException providerUnavailable(String providerId) {
        return new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED",
                "Sign-in with " + providerId + " is not available.");
    }

    public void signOut() {
        setCurrentUser(null);
    }
}
