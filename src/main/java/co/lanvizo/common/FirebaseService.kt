/*
 * Fetches this device's Firebase Cloud Messaging token and registers it with the backend,
 * reporting each outcome as an action passed to dispatch. setupFirebaseTokenListener asks
 * FirebaseMessaging for the token and, on success, hands it to tokenReceived, which dispatches
 * FcmTokenReceived. registerFcmToken is a separate suspend call that sends the token with the
 * device id through the repository. It dispatches FcmTokenUpdated when the server accepts the
 * token or rejects it as a duplicate. Debug toasts are dispatched only while the
 * DEBUG_FCM_REGISTRATION flag is enabled.
 */
package co.lanvizo.common

import co.lanvizo.core.FableRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FirebaseCloudMessagingSession
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.DevicesErrorResponse
import co.lanvizo.redux.FableAction
import co.lanvizo.utils.DeviceProvider
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class FirebaseService(
    val repository: FableRepository = FableGraph.repository.fableRepository,
    val featureManager: FeatureManager = FableGraph.app.featureManager,
    val deviceProvider: DeviceProvider = FableGraph.app.deviceProvider,
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
) {

    fun setupFirebaseTokenListener() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // A failed token fetch ends here; apart from the optional debug toast, nothing
                    // is dispatched and nothing is retried.
                    if (featureManager.isEnabled(FeatureFlag.DEBUG_FCM_REGISTRATION)) {
                        dispatch(
                            FableAction.UI.ShowToast(
                                "Fetching FCM registration token failed ${
                                    task.exception?.message ?: "null message"
                                }"
                            )
                        )
                    }
                    return@OnCompleteListener
                }
                // Get new FCM registration token
                val token = task.result ?: return@OnCompleteListener
                if (featureManager.isEnabled(FeatureFlag.DEBUG_FCM_REGISTRATION)) {
                    dispatch(FableAction.UI.ShowToast("Token Received $token"))
                }
                tokenReceived(token)
            }
        )
    }

    fun tokenReceived(token: String) {
        dispatch(FableAction.FirebaseAction.FcmTokenReceived(token))
    }

    suspend fun registerFcmToken(token: String) {
        // The repository call runs on the IO dispatcher; any thrown exception becomes null, and
        // the elvis return then ends the function without dispatching anything.
        val registration = withContext(Dispatchers.IO) {
            try {
                repository.registerFcmToken(token, deviceProvider.getDeviceId())
            } catch (ex: Exception) {
                null
            }
        } ?: return

        // isSuccessful covers HTTP status codes 200 to 299; any other status goes to the error
        // handler.
        if (registration.isSuccessful) {
            if (featureManager.isEnabled(FeatureFlag.DEBUG_FCM_REGISTRATION)) {
                dispatch(FableAction.UI.ShowToast("fcm token registration success!"))
            }
            dispatch(FableAction.FirebaseAction.FcmTokenUpdated(token))
        } else {
            handleUnsuccessfulFcmTokenRegistration(registration, token)
        }
    }

    private fun handleUnsuccessfulFcmTokenRegistration(
        registration: Response<FirebaseCloudMessagingSession>,
        token: String
    ) {
        val error = registration.errorBody()?.string()
        // Only an error body that mentions registration_id is parsed; for any other failure the
        // only effect is the debug toast.
        if (error != null && error.contains("registration_id")) {
            val errorWrapper = Common.noDefaultsJson.decodeFromString(DevicesErrorResponse.serializer(), error)
            // A token that is already registered counts as updated
            if (errorWrapper.registration_id.first()
                    .contains("This field must be unique")
            ) {
                if (featureManager.isEnabled(FeatureFlag.DEBUG_FCM_REGISTRATION)) {
                    dispatch(FableAction.UI.ShowToast("swallowed firebase registration error"))
                }
                dispatch(FableAction.FirebaseAction.FcmTokenUpdated(token))
            }
        } else if (featureManager.isEnabled(FeatureFlag.DEBUG_FCM_REGISTRATION)) {
            // The toast shows the status code and the raw response to help diagnose failures.
            dispatch(FableAction.UI.ShowToast("oh no, other error ${registration.code()} ${registration.raw()}"))
        }
    }
}
