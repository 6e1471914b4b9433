/*
 * Drives the invite-suggestion screen of the Goodreads contact import. UI events arrive through
 * handleEvent, which records analytics, dispatches share, web-link or navigation actions, and
 * rebuilds the screen state. State starts as loading and leaves that phase only when Start calls
 * emitState. emitState reads the current invite list from the repository each time and folds in
 * the ids of users invited so far, so the view can mark them.
 */
package co.lanvizo.goodreads.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.UserSuggestion
import co.lanvizo.goodreads.R
import co.lanvizo.goodreads.contacts.ContactImportModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class InviteSuggestionViewModel(
  private val goodReadsImportRepository: GoodReadsImportRepository = FableGraph.repository.goodReadsImportRepository,
  private val contactImportModule: ContactImportModule = ContactImportModule(),
  private val referralLink: String = FableGraph.data.appStateRepository.getUserReferralLink(),
  private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
  private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
) : ViewModel() {
  // Set only by Start; while it is null, firstOnFable is false in every emitted state.
  private var jobId: String? = null
  private val _state: MutableStateFlow<InviteSuggestionState> = MutableStateFlow(InviteSuggestionState(isLoading = true))
  val state: StateFlow<InviteSuggestionState> get() = _state

  private val followSuggestions: List<UserSuggestion>
    get() = goodReadsImportRepository.getFollowSuggestions()

  private val inviteSuggestions: List<UserSuggestion>
    get() = goodReadsImportRepository.getInviteSuggestion()

  // Grows with each Invite and is never cleared here; inviting the same id again leaves the set
  // unchanged.
  private var recentlyInvitedUsers = setOf<String>()


  fun handleEvent(event: InviteSuggestionEvent) {
    when (event) {
      is InviteSuggestionEvent.Start -> {
        jobId = event.jobId
        // Reports whether follow suggestions were empty and how many invite suggestions existed at
        // the moment the screen started.
        track(FableAnalytics.GoodReadsContactImport.InviteSuggestionsShown(followSuggestions.isEmpty(), inviteSuggestions.size))
        emitState()
      }
      is InviteSuggestionEvent.Invite -> {
        recentlyInvitedUsers += event.suggestion.id
        track(FableAnalytics.GoodReadsContactImport.InviteTapped)
        val textResource = TextResource.fromStringId(R.string.invite_share_text, event.suggestion.display_name, referralLink)
        dispatch(FableAction.ShareAction.ShareText(textResource))
        // The state refresh runs two seconds after the share dispatch, so the invited mark appears
        // later; each tap starts its own coroutine.
        viewModelScope.launch {
          delay(2.seconds)
          emitState()
        }
      }
      InviteSuggestionEvent.Close -> {
        // Both lists are cleared before the flow closes, and no new state is emitted afterwards.
        goodReadsImportRepository.clearFollowSuggestions()
        goodReadsImportRepository.clearInviteSuggestions()
        track(FableAnalytics.GoodReadsContactImport.InviteSuggestionsDone)
        dispatch(FableNavigation.CloseContactImportFlow)
      }
      is InviteSuggestionEvent.OpenGoodReadsProfile -> {
        // A null url ends the event silently, without analytics.
        event.url?.let {
          track(FableAnalytics.GoodReadsContactImport.InviteTappedProfile)
          dispatch(FableAction.ShareAction.OpenWebLink(it))
        }
      }
    }
  }

  private fun emitState(isLoading: Boolean = false, suggestions: List<UserSuggestion> = inviteSuggestions) {
    _state.value = InviteSuggestionState(
      isLoading = isLoading,
      inviteSuggestions = suggestions,
      recentlyInvitedUsers = recentlyInvitedUsers,
      firstOnFable = jobId != null
 && !contactImportModule.hasFollowSuggestions()
    )
  }
}
