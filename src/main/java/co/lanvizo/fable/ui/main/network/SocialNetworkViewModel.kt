/*
 * Loads a user's profile when the screen starts or resumes, and exposes the result as a state
 * stream. handleEvent fetches on the io dispatcher. On success it maps the body to a User, keeps
 * it, and publishes DisplayUser. Any other response dispatches a snackbar action on the main
 * dispatcher and leaves the state unchanged, so it stays Loading if nothing has loaded before.
 */
package co.lanvizo.fable.ui.main.network

import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.User
import co.lanvizo.data.toUser
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Each dependency can be replaced through the constructor; the defaults come from FableGraph and
 * Common.
 */
class SocialNetworkViewModel(
    private val repository: UserRepository = FableGraph.repository.userRepository,
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider(),
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) }
) : ViewModel() {

    // Starts as Loading so collectors have a value before the first fetch completes.
    private val _state: MutableStateFlow<SocialNetworkState> = MutableStateFlow(SocialNetworkState.Loading)
    val state: StateFlow<SocialNetworkState>
        get() = _state
    // Set only after a successful load; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var user: User

    suspend fun handleEvent(event: SocialNetworkEvent) = when (event) {
        is SocialNetworkEvent.OnStartOrResume -> {
            // The network call runs on the io dispatcher, and the response is matched in the
            // caller's context.
            when (val response = withContext(dispatchers.io()) { repository.getUserProfile(event.userId) }) {
                is NetworkResponse.Success -> {
                    val user = response.body.toUser()
                    this.user = user
                    emitState(SocialNetworkState.DisplayUser(user))
                }
                else -> {
                    // The snackbar action is sent on the main dispatcher, whatever context the
                    // caller uses.
                    withContext(dispatchers.main()) {
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                            messageRes = R.string.error_getting_profile
                        )
                        )
                    }
                }
            }
        }
    }

    // StateFlow drops a value equal to the current one, so reloading the same user emits nothing
    // new.
    private fun emitState(state: SocialNetworkState) {
        _state.value = state
    }
}
