package co.lanvizo.fable.ui.main

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseCommonRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.FableDataStore
import co.lanvizo.fable.R
import co.lanvizo.fablereader.ui.reader2.ReaderReduxUtils
import co.lanvizo.redux.FableAction
import com.google.firebase.auth.FirebaseAuth
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MainModel : ViewModel() {
    private val dispatch: (action: Any) -> Unit = FableGraph.app.store::dispatch

    private val repository: FableRepository = FableGraph.app.repository

    private val fableDataStore: FableDataStore = FableGraph.app.fableDataStore

    private val auth: FirebaseAuth = FirebaseAuth.getInstance()

    private val databaseBookRepository: DatabaseBookRepository = FableGraph.app.databaseBookRepository

    private val databaseCommonRepository: DatabaseCommonRepository = FableGraph.app.databaseCommonRepository

    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(Common.applicationContext)

    /**
     * Any exception from the request becomes an UnknownError, so the toast and tracking below run
     * whatever the outcome.
     */
    suspend fun sendBuyClubSms(phoneNumber: String, clubId: String, origin: AnalyticsOrigin) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.sendBuyClubSms(phoneNumber, clubId)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to send buy club SMS $clubId, $phoneNumber")
                NetworkResponse.UnknownError(throwable = ex)
            }
        }

        when (response) {
            is NetworkResponse.Success -> {
                // The number is saved only after a successful send, so a failed number is never
                // stored.
                dispatch(FableAction.UserAction.SavePhoneAction(phoneNumber))
                dispatch(FableAction.UI.ShowToast(toastMsg = R.string.club_track_upsell_sent_sms))
            }
            else -> {
                Timber.e("Failed to send buy club SMS $clubId $phoneNumber $response")
                dispatch(FableAction.UI.ShowToast(toastMsg = R.string.club_track_upsell_sent_sms_failure))
            }
        }

        // Tracked on both outcomes; isSuccess is true only for a Success response.
        Common.track(FableAnalytics.Sms.BookSmsSent(
            phoneNumber = phoneNumber,
            isSuccess = response is NetworkResponse.Success,
            analyticsOrigin = origin
        ))
    }

    suspend fun sendBookLinkSms(
        phoneNumber: String,
        bookId: String,
        origin: AnalyticsOrigin,
        toast: (toast: Int) -> Unit
    ) {
        val response = withContext(Dispatchers.IO) {
            try {
                // Only IOException and IllegalStateException are turned into UnknownError; any
                // other exception leaves this function, so no toast or tracking happens.
                repository.sendBookLinkSms(phoneNumber, bookId)
            } catch (ex: IOException) {
                Timber.e(ex, "Failed to send SMS regarding book %s to number %s", bookId, phoneNumber)
                NetworkResponse.UnknownError(throwable = ex)
            }
            catch (ex: IllegalStateException) {
                Timber.e(ex, "Failed to send SMS regarding book %s to number %s", bookId, phoneNumber)
                NetworkResponse.UnknownError(throwable = ex)
            }
        }

        // A missing book still tracks the event, with an empty title.
        val book = databaseBookRepository.getBookAsFableBook(bookId)
        val title = book?.title ?: ""

        // Shows the generic error toast and tracks the failed send
        val failure: () -> Unit = {
            toast(R.string.error_generic)
            Common.track(FableAnalytics.Sms.BookSmsSent(title, phoneNumber, false, origin))
        }

        // Only failures get a toast here; a successful send shows none.
        when (response) {
            is NetworkResponse.Success -> {
                dispatch(FableAction.UserAction.SavePhoneAction(phoneNumber))
                Common.track(FableAnalytics.Sms.BookSmsSent(title, phoneNumber, true, origin))
            }
            is NetworkResponse.ApiError -> {
                // Only ApiError carries an HTTP code to log.
                Timber.e("Failed to send SMS regarding book %s to number %s: HTTP code %d", bookId, phoneNumber, response.code)
                failure()
            }
            else -> {
                failure()
            }
        }
    }

    /**
     * Clears the default preferences, the token, the Firebase session, the data store, the reader
     * state and all database data.
     */
    suspend fun logout() {
        PreferenceManager.getDefaultSharedPreferences(Common.applicationContext)
            .edit()
            .clear()
            .apply()
        sharedPreferences.edit().remove("currentUser").apply()
        FableGraph.app.tokenManager.clearToken()
        auth.signOut()
        fableDataStore.clear()
        ReaderReduxUtils.clear()
        databaseCommonRepository.deleteAllData()
    }
}
