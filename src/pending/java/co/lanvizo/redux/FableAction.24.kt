package co.lanvizo.redux

import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.ReaderHighlightImpl
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.User

/**
 * Sealed, so a `when` over these actions is exhaustive and must be extended whenever a subtype is
 * added.
 */
sealed class FableAction {
  sealed class UI : FableAction() {
    data class ShowAlertMessageDialog(val messageText: String, val showSupportLink: Boolean = false) : UI()
    /**
     * Carries an Int message, unlike ShowAlertMessageDialog's text.
     */
    data class ShowAlertDialog(val message: Int, val showSupportLink: Boolean = false) : UI()
    object ShowActiveClubLimitDialog : UI()
    object ShowClubFullLimitDialog : UI()
    object ShowConfirmExitDialog : UI()
    data class ShowContextMenu(val spec: ContextMenuSpec) : UI()
    data class ReportUserProfile(val user: User) : UI()
    data class SendUserComplaintReport(val body: String) : UI()
    sealed class ReadingClubPageAction : UI() {
      /**
       * Nested here but extends UI, not ReadingClubPageAction, so a check against
       * ReadingClubPageAction never matches this.
       */
      data class ReadingClubCurrentBookClicked(
        val club: Club,
        val isFableSubscriptionActive: Boolean,
        val isMemberOfClub: Boolean,
        val book: Book,
        val isBookFree: Boolean,
        val isSampleAvailable: Boolean,
        val clubBookId: String,
        val bookOwnedByCurrentUser: Boolean
      ) : UI()

      /**
       * Also extends UI directly, like its siblings.
       */
      data class ClubHighlightClicked(
        val clubId: String,
        val highlight: ReaderHighlightImpl,
        val isMiniReader: Boolean
      ) : UI()

      data class DiscussionPromptClicked(
        val clubId: String,
        val clubBookId: String,
        val promptIdList: List<String>
      ) : UI()
    }
  }
}
