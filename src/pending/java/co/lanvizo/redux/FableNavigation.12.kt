package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.NuxData
import co.lanvizo.data.PostSubscribeAction

/**
 * Sealed: an exhaustive when over these must cover any subtype added here, since each is also a
 * FableAction.
 */
sealed class FableNavigation : FableAction() {

  /**
   * Data objects carry no payload, so every dispatch of these is the same instance.
   */
  data object SkipGoalOnboarding : FableNavigation()
  data object SkipCurrentlyReadingSelection : FableNavigation()

  data class UpdateHomeFeedAfterDeletingPost(val deletedItemId: String) : FableNavigation()

  data class SetPostSubscribeAction(val postSubscribeAction: PostSubscribeAction) :
      FableNavigation()

  data class ShowReadLockedExplainerDialog(
      val bookId: String,
      val clubData: ClubData,
      val origin: AnalyticsOrigin,
  ) : FableNavigation()

  data class ShowNuxModal(val nuxData: NuxData, val clubId: String) : FableNavigation()

  data class ShowBookSampleExplainerModal(
      val book: Book,
      val clubBookId: String,
      val clubId: String,
  ) : FableNavigation()

  data class ShowSmsBookLinkDialog(val book: Book, val origin: AnalyticsOrigin) : FableNavigation()
}
