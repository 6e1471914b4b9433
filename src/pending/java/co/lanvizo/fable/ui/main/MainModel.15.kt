package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.core.FableRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.getCurrentUser
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.core.network.getHttpCode
import co.lanvizo.core.network.getHttpCodeTag
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserPreferences
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import com.revenuecat.purchases.Purchases
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainModel : ViewModel() {
    internal val dispatch: (Any) -> Unit

    private val userRepository: UserRepository =
        GlobalInjector.get<UserRepository>()

    internal val repository: FableRepository = GlobalInjector.get<FableRepository>()

    suspend fun updateUserPreferences(userId: String, preferences: UserPreferences) {
        // Exceptions are turned into UnknownError so that every failure reaches the single else
        // branch below.
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.setUserPreferences(userId, preferences)
            } catch (exception: Exception) {
                Timber.e(exception)
                NetworkResponse.UnknownError(exception)
            }
        }
        when (response) {
            is NetworkResponse.Success -> dispatch(
                FableAction.UserAction.UserPreferencesUpdated(
                    response.body
                )
            )
            else -> {
                // Logs with the exception attached when the response carries one, otherwise the
                // message alone.
                response.getException()?.let { e ->
                    Timber.e(e, "Failed to update user preferences: ${response.getHttpCodeTag()}")
                } ?: Timber.e("Failed to update user preferences: ${response.getHttpCodeTag()}")
                // The snackbar argument falls back from the server's error message to the HTTP
                // code, then the exception message, and finally an empty string, so the format
                // always gets one argument.
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageResId = R.string.preferences_update_failed,
                        messageFormatArgs = listOf(
                            response.getFableErrorMessage()
                                ?: response.getHttpCode()
                                ?: response.getException()?.message ?: ""
                        )
                    )
                )
            }
        }
    }

    fun getPurchases() {
        // A user id of "unknown" means no signed-in user, so RevenueCat is not logged in.
        val user = getCurrentUser(Common.state).id.takeIf { it != "unknown" }
        user?.let {
            // The callback gets the same id that was logged in, along with this model.
            Purchases.sharedInstance.logIn(user, PurchasesLogInCallback(user, this))
        }
    }

    fun setUserEmail(email: String) {
        Purchases.sharedInstance.setEmail(email)
    }

    suspend fun saveBookPosition(
        deviceId: String,
        userId: String,
        bookId: String,
        resourceIndex: Int,
        resourceProgress: Float,
        bookProgress: Float,
        cfi: String
    ) {
        val response = withContext(Dispatchers.IO) {
            try {
                // The repository takes userId, bookId, deviceId in that order, unlike this
                // function's parameters, so keep the arguments in this order.
                repository.saveBookPosition(
                    userId,
                    bookId,
                    deviceId,
                    resourceIndex,
                    resourceProgress,
                    bookProgress,
                    cfi
                )
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        when (response) {
            is NetworkResponse.Success -> {
                Timber.d("new book position: ${response.body}")
                // The sync time is recorded in epoch milliseconds, only after the server accepts
                // the position. It goes to the reader's store, not this model's dispatch.
                FableReaderRedux.dispatch(
                    FableReaderAction.UpdateLastSyncTime(Instant.now().toEpochMilli())
                )
            }
            else -> Timber.d("Book Position Response Error: $response")
        }
    }

    suspend fun markNotificationRead(notif: UserActivity) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.markNotificationRead(notif.id)
            } catch (e: Exception) {
                Timber.e(e, "Exception marking notification ${notif.id} type ${notif.type} as read")
                NetworkResponse.UnknownError(e)
            }
        }
        when (response) {
            is NetworkResponse.Success -> {
                dispatch(
                    FableAction.NotificationAction.MarkNotificationReadSuccess(notif)
                )
            }
            else -> {
                Timber.e("Error marking notification ${notif.id} type ${notif.type} as read: $response")
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageResId = R.string.network_error_notifications_read,
                    )
                )
            }
        }
    }

}
