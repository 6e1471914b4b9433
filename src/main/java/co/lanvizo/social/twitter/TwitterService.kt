/*
 * Links a Twitter account to both the signed-in Firebase user and the backend social-account
 * record, and reports the backend link status through two callbacks. start reads the Firebase
 * provider list, then asks the repository for account status and maps it to a SocialLinkStatus.
 * link and refresh run the Firebase provider sign-in flow and send the returned OAuth token and
 * secret to the repository. disconnect deletes the backend record before unlinking the provider in
 * Firebase. Both callbacks are lateinit, so they must be set before any other call, or invoking
 * one throws UninitializedPropertyAccessException.
 */
package co.lanvizo.social.twitter

import android.app.Activity
import co.lanvizo.core.SocialRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.socialaccount.ConnectSocialAccountResponse
import co.lanvizo.data.socialaccount.ConnectionStatus
import co.lanvizo.social.SocialLinkStatus
import co.lanvizo.social.SocialService
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.OAuthProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class TwitterService(
    private val activity: Activity,
    private val firebaseAuth: FirebaseAuth = FableGraph.app.firebaseAuth,
    private val provider: OAuthProvider =
        OAuthProvider.newBuilder("twitter.com")
            .build(),
    private val socialRepository: SocialRepository = FableGraph.repository.socialRepository,
) : SocialService {

    private var firebaseTwitterLinked = false
    private var fableTwitterLinkStatus: SocialLinkStatus = SocialLinkStatus.DISCONNECTED
    private lateinit var onLinkStatusUpdate: (SocialLinkStatus) -> Unit
    private lateinit var onLinkFailure: (Exception) -> Unit

    override suspend fun start() {
        getTwitterFirebaseLinkStatus()
        getTwitterFableConnectionStatus()
    }

    private fun getTwitterFirebaseLinkStatus() {
        // True only when a user is signed in and one of their provider entries has the id
        // "twitter.com"; a signed-out user gives false.
        firebaseTwitterLinked = firebaseAuth.currentUser
            ?.providerData
            ?.firstOrNull { it.providerId == "twitter.com" } != null
    }

    private suspend fun getTwitterFableConnectionStatus() {
        // Any exception from the repository becomes null, so a failed request falls through to
        // DISCONNECTED below instead of propagating.
        val fableAccountStatus = withContext(Dispatchers.IO) {
            try {
                socialRepository.getSocialAccountStatus()
            } catch (e: Exception) {
                null
            }
        }

        val status = if (fableAccountStatus is NetworkResponse.Success) {
            fableAccountStatus.body
                .find { it.provider == "twitter.com" }?.status
        } else null
        // On Expired, refresh runs the reauthentication flow to completion, possibly reporting
        // CONNECTED through onLinkSuccess, before EXPIRED is assigned here and reported last.
        fableTwitterLinkStatus = when (status) {
            ConnectionStatus.Valid -> SocialLinkStatus.CONNECTED
            ConnectionStatus.Expired -> {
                refresh()
                SocialLinkStatus.EXPIRED
            }

            else -> SocialLinkStatus.DISCONNECTED
        }
        onLinkStatusUpdate(fableTwitterLinkStatus)
    }

    override suspend fun link() {
        try {
            // With no signed-in user the chain yields null and the method returns without calling
            // either callback; a cancelled or failed flow throws and goes to onLinkFailure.
            val authResult = firebaseAuth.currentUser
                ?.startActivityForLinkWithProvider(activity, provider)
                ?.await()
                ?: return
            onLinkSuccess(authResult)
        } catch (exception: Exception) {
            onLinkFailure(exception)
        }
    }

    override suspend fun refresh() {
        try {
            val authResult = firebaseAuth.currentUser
                ?.startActivityForReauthenticateWithProvider(activity, provider)
                ?.await()
            // Unlike link, a null result here, e.g. no signed-in user, is reported as a generic
            // failure rather than ignored.
            authResult?.let {
                onLinkSuccess(authResult)
                return
            }
            onLinkFailure(Exception("Failed unknown reason"))
        } catch (exception: Exception) {
            onLinkFailure(exception)
        }
    }

    override suspend fun disconnect() {
        // The Firebase unlink runs whether or not the backend deletion succeeded.
        deleteTwitterAccount()
        unlinkFirebase()
    }

    /**
     * @param result Firebase Authentication response from social login success
     *
     * Make a request to the API with the provided OAuth credential
     */
    private suspend fun onLinkSuccess(result: AuthResult) {
        val credential = (result.credential as? OAuthCredential)  // Typecast
        // A missing or non-OAuth credential leaves both values empty, and they are still sent to
        // the repository.
        val token = credential?.accessToken.orEmpty()
        val secret = credential?.secret.orEmpty()
        connectTwitterAccount(token, secret)
    }

    /**
     * @param token OAuth access token
     *
     * @param secret OAuth secret
     *
     * Make a request to the API with the tokens supplied by Firebase.
     */
    private suspend fun connectTwitterAccount(token: String, secret: String) {
        val connectSocialAccountResult: NetworkResponse<ConnectSocialAccountResponse, FableError>? =
            withContext(Dispatchers.IO) {
                try {
                    socialRepository.connectSocialAccount(token, secret)
                } catch (e: Exception) {
                    null
                }
            }

        // A Success response gives CONNECTED; any other response, or a thrown exception turned
        // into null, gives DISCONNECTED.
        fableTwitterLinkStatus = SocialLinkStatus.CONNECTED.takeIf {
            connectSocialAccountResult is NetworkResponse.Success
        } ?: SocialLinkStatus.DISCONNECTED

        onLinkStatusUpdate(fableTwitterLinkStatus)
    }

    /**
     * Delete Twitter account from Fable
     */
    private suspend fun deleteTwitterAccount() {
        val deleteSocialAccountResult = withContext(Dispatchers.IO) {
            try {
                socialRepository.deleteSocialAccount()
            } catch (exception: Exception) {
                null
            }
        }
        // On failure the backend is queried again, so the reported status reflects the server's
        // state rather than assuming the deletion failed cleanly.
        if (deleteSocialAccountResult is NetworkResponse.Success) {
            fableTwitterLinkStatus = SocialLinkStatus.DISCONNECTED
            onLinkStatusUpdate(fableTwitterLinkStatus)
        } else {
            getTwitterFableConnectionStatus()
        }
    }

    /**
     * Unlink Firebase for Twitter
     */
    private suspend fun unlinkFirebase() {
        try {
            // A successful unlink reports nothing; only errors reach onLinkFailure, and with no
            // signed-in user it returns silently.
            firebaseAuth.currentUser
                ?.unlink("twitter.com")
                ?.await()
                ?: return
        } catch (exception: Exception) {
            onLinkFailure(exception)
        }
    }

    /**
     * Must be called before start, link, refresh or disconnect, since those paths invoke this
     * callback.
     */
    override fun setOnLinkStatusUpdate(onLinkStatusUpdate: (SocialLinkStatus) -> Unit) {
        this.onLinkStatusUpdate = onLinkStatusUpdate
    }

    override fun setOnLinkFailure(onLinkFailure: (Exception) -> Unit) {
        this.onLinkFailure = onLinkFailure
    }
}
