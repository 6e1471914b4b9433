/*
 * Keeps the direct-message setting in a private flag and mirrors it into a StateFlow for
 * observers. Each state-changing handler updates the flag and then calls emitState: OnStart reads
 * the stored setting, and toggles also dispatch a preference update. Back taps only dispatch
 * navigation.
 */
package co.lanvizo.fable.ui.main.settings.directmessages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.UserPreferences
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DirectMessageViewModel(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch
) : ViewModel() {

    /**
     * Starts true so it matches the DirectMessageState default before OnStart finishes loading.
     */
    private var isDirectMessageEnabled = true

    private val mutableState = MutableStateFlow(DirectMessageState())

    val state: StateFlow<DirectMessageState>
        get() = mutableState

    fun handleEvent(event: DirectMessageEvent) {
        when (event) {

            is DirectMessageEvent.OnStart -> viewModelScope.launch {
                // An unset setting counts as enabled
                isDirectMessageEnabled = appStateRepository.getUserDirectMessagingSettings() != false
                emitState()
            }

            is DirectMessageEvent.OnDirectMessageToggle -> viewModelScope.launch {
                isDirectMessageEnabled = event.isChecked
                // Dispatch returns nothing, so the emitted state shows the requested value, not a
                // confirmed save.
                dispatch.invoke(FableAction.UserAction.UpdateUserPreferences(
                    UserPreferences(directMessages = event.isChecked)
                ))
                emitState()
            }

            is DirectMessageEvent.OnBackTap -> {
                dispatch.invoke(FableNavigation.GoBack)
            }

        }
    }

    /**
     * Builds a fresh state from the flag; StateFlow drops values equal to the current one, so
     * repeated identical values notify nobody.
     */
    private suspend fun emitState() {
        mutableState.emit(
            DirectMessageState(
                isDirectMessageEnabled = isDirectMessageEnabled
            )
        )
    }

}
