/*
 * Connects a TwitterService to the Twitter settings item. handleEvent passes UI events to the
 * service. The service's status and failure callbacks write a private status field, which
 * emitState turns into a new TwitterLinkState. Start must be handled first, because it registers
 * both callbacks before starting the service. twitterService must be assigned before any event is
 * handled. Failures also dispatch a snackbar action.
 */
package co.lanvizo.fable.ui.main.settings.social.twitter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.common.Common
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.social.SocialLinkStatus
import co.lanvizo.social.twitter.TwitterService
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class TwitterLinkViewModel(
    private val dispatch: (action: Any) -> Unit = { Common.dispatch(it) }
) : ViewModel() {
    private val mutableState = MutableStateFlow(TwitterLinkState())
    val state: StateFlow<TwitterLinkState> = mutableState

    lateinit var twitterService: TwitterService

    // Last status reported by the service callbacks; buttonPress and emitState read it, so the
    // published state changes only after a callback fires.
    private var fableTwitterLinkStatus: SocialLinkStatus = SocialLinkStatus.DISCONNECTED

    suspend fun handleEvent(event: TwitterLinkEvent) {
        when (event) {
            TwitterLinkEvent.Start -> onStart()
            TwitterLinkEvent.LinkAccount -> twitterService.link()
            TwitterLinkEvent.ButtonPress -> buttonPress()
        }
    }

    private suspend fun onStart() {
        setOnLinkStatusUpdate()
        setOnLinkFailure()

        twitterService.start()
    }

    private fun setOnLinkStatusUpdate() = twitterService.setOnLinkStatusUpdate { linkStatus ->
        Timber.d("Twitter link status update: $linkStatus")
        fableTwitterLinkStatus = linkStatus
        // emitState suspends, so it runs in a coroutine in viewModelScope, which is cancelled when
        // the view model is cleared.
        viewModelScope.launch { emitState() }
    }

    private fun setOnLinkFailure() = twitterService.setOnLinkFailure { error ->
        Timber.e(error, "Twitter link failure")
        fableTwitterLinkStatus = SocialLinkStatus.DISCONNECTED

        // A FirebaseAuthUserCollisionException gets its own message; any other error gets the
        // generic failure message.
        val errorStringRes = if (error is FirebaseAuthUserCollisionException) {
            R.string.settings_link_twitter_account_failure_other_account
        } else {
            R.string.settings_link_twitter_account_failure
        }

        dispatch(
            FableAction.UI.ShowSnackbar(
                message = errorStringRes
            )
        )
        viewModelScope.launch { emitState() }
    }

    private suspend fun buttonPress() {
        // Only CONNECTED (disconnect) and EXPIRED (refresh) give the button an action, matching
        // emitState, which sets button text only for these two statuses.
        if (fableTwitterLinkStatus == SocialLinkStatus.CONNECTED) {
            twitterService.disconnect()
        } else if (fableTwitterLinkStatus == SocialLinkStatus.EXPIRED) {
            twitterService.refresh()
        } else {
            Timber.e("Unexpected button press")
        }
    }

    private suspend fun emitState() {
        val title: Int = if (fableTwitterLinkStatus == SocialLinkStatus.CONNECTED) {
            R.string.settings_linked_twitter_account
        } else {
            R.string.settings_link_twitter_account
        }

        // 0 means no string resource, so any other status leaves the button without text; EXPIRED,
        // for example, gets the expired button text under the unlinked title.
        val buttonText: Int = if (fableTwitterLinkStatus == SocialLinkStatus.CONNECTED) {
            R.string.settings_disconnect_twitter
        } else if (fableTwitterLinkStatus == SocialLinkStatus.EXPIRED) {
            R.string.settings_expired_twitter
        } else {
            0
        }

        mutableState.emit(
            TwitterLinkState(
                status = fableTwitterLinkStatus,
                settingsItemTitle = title,
                settingsItemButtonText = buttonText
            )
        )
    }
}
