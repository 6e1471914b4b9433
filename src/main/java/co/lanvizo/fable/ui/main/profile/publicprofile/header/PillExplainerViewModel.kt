package co.lanvizo.fable.ui.main.profile.publicprofile.header

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.data.PillExplainerData
import co.lanvizo.data.PillType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * View model for the user pills on a public profile screen
 * This is what governs the state of the modal grabs the data it should display and emits it to the view.
 *
 */
class PillExplainerViewModel(
    private val track: (FableAnalytics) -> Unit = { Common.track(it) }
) : ViewModel() {
    // Until OnStart, the view sees null pillData and an open modal.
    private val _state = MutableStateFlow(PillExplainerState())
    // Must be set by OnStart before any other event, because emitState reads it and a lateinit
    // property throws if read unset. So a button or close click arriving first would fail.
    private lateinit var pillData: PillExplainerData

    /**
     * _state is mutable, state is the read-only view of it that emits out to view
     */
    val state: StateFlow<PillExplainerState>
        get() = _state

    private val pillDataItems = PillDataItems()

    /**
     * Determines the state and actions for each of the different user events
     *
     * @param event on start, on button click or on close button click
     */
    suspend fun handleEvent(event: PillExplainerEvent) = when (event) {
        is PillExplainerEvent.OnStart -> {
            firePageShownAnalytics(event.modalType)
            // Exhaustive over PillType, so a new pill type must get a modal item here.
            pillData = when (event.modalType) {
                PillType.MODERATOR -> pillDataItems.modItem
                PillType.MATCH -> pillDataItems.matchItem
                PillType.EDITOR -> pillDataItems.editorItem
            }
            emitState()
        }
        is PillExplainerEvent.OnButtonClick -> emitState(shouldCloseModal = true)
        is PillExplainerEvent.OnCloseButtonClick -> emitState(shouldCloseModal = true)
    }

    /**
     * Fire the page shown analytics event depending on the modal type passed in
     *
     * @param modalType type of pill whose modal is shown
     */
    private fun firePageShownAnalytics(modalType: PillType) {
        when (modalType) {
            PillType.MODERATOR -> track(FableAnalytics.Profile.DisplayedModerator())
            PillType.MATCH -> track(FableAnalytics.Profile.DisplayedMatch())
            PillType.EDITOR -> track(FableAnalytics.Profile.DisplayedEditor())
        }
    }

    /**
     * emit state to the view (requires a coroutine)
     *
     * @param shouldCloseModal controls whether to close the modal
     */
    private suspend fun emitState(shouldCloseModal: Boolean = false) {
        // StateFlow skips values equal to the current one, and this data class compares by field.
        // A second close click therefore produces no new emission.
        _state.emit(PillExplainerState(pillData, shouldCloseModal))
    }
}
