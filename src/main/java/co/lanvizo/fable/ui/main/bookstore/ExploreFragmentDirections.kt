/*
 * Builds the navigation actions that leave the explore screen, each a NavDirections pairing a
 * destination action id with an argument Bundle. Callers use the companion's factory functions,
 * which return one of the private data classes below, and the navigation library then reads
 * actionId and arguments. Each arguments getter builds its Bundle with typed put calls. For object
 * types it picks putParcelable or putSerializable at run time by checking which interface the type
 * implements.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType
import co.lanvizo.data.Folio
import co.lanvizo.fable.R
import co.lanvizo.redux.ClubData
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; it only holds the companion's
 * factories.
 */
class ExploreFragmentDirections private constructor() {
  companion object {
    /**
     * Only bookId is required. For example, toBookDetails("b1") yields a Bundle with bookId "b1",
     * both selection ids null, indexToAddForInPoll -1 and searchBookInPreviewMode false. The
     * factory passes every argument, so these defaults, not the data class's, are the ones in
     * effect.
     */
    fun toBookDetails(
      bookId: String,
      clubIdToPostSelectionTo: String? = null,
      bookListIdToAddSelectionTo: String? = null,
      indexToAddForInPoll: Int = -1,
      origin: AnalyticsOrigin? = null,
      searchBookInPreviewMode: Boolean = false
    ): NavDirections = ToBookDetails(
      bookId, clubIdToPostSelectionTo, bookListIdToAddSelectionTo, indexToAddForInPoll, origin,
      searchBookInPreviewMode
    )

    /**
     * Arguments go to BookstoreToSearch by position, so the order here must match its constructor;
     * swapping two String? parameters would still compile.
     */
    fun bookstoreToSearch(
      clubIdToPostSelectionTo: String? = null,
      indexToAddForInPoll: Int = -1,
      bookListIdToAddSelectionTo: String? = null,
      postIdToAddSelectionTo: String? = null,
      origin: AnalyticsOrigin? = null,
      contentType: ContentType = ContentType.BOOK,
      freeEbooksOnly: Boolean = false,
      searchBookInPreviewMode: Boolean = false
    ): NavDirections = BookstoreToSearch(
      clubIdToPostSelectionTo, indexToAddForInPoll, bookListIdToAddSelectionTo,
      postIdToAddSelectionTo, origin, contentType, freeEbooksOnly, searchBookInPreviewMode
    )

    /**
     * showSkip is the only argument that defaults to true; the rest default to null.
     */
    fun bookstoreToSubscribe(
      showSkip: Boolean = true,
      club: Club? = null,
      postJoinClubAction: ClubOpenedAction? = null,
      origin: AnalyticsOrigin? = null
    ): NavDirections = BookstoreToSubscribe(showSkip, club, postJoinClubAction, origin)

    /**
     * Unlike the other factories, origin here is non-null with no default.
     */
    fun actionBookstoreFragmentToBookDownloadFragment(
      bookId: String,
      miniReaderCfi: String?,
      discussionReaderCfi: String?,
      origin: AnalyticsOrigin,
      clubData: ClubData? = null
    ): NavDirections = ActionBookstoreFragmentToBookDownloadFragment(
      bookId, miniReaderCfi, discussionReaderCfi, origin, clubData
    )

    /**
     * folio is required and non-null; reading arguments throws if Folio is neither Parcelable nor
     * Serializable.
     */
    fun toFolioDetails(folio: Folio): NavDirections = ToFolioDetails(folio)

    /**
     * Carries no arguments, so ActionOnlyNavDirections is enough and no private class is needed.
     */
    fun toPastFolios(): NavDirections = ActionOnlyNavDirections(R.id.to_past_folios)
  }

  /**
   * As a data class, two instances with equal values compare equal and share a hash code.
   */
  private data class ToBookDetails(
    val bookId: String,
    val clubIdToPostSelectionTo: String? = null,
    val bookListIdToAddSelectionTo: String? = null,
    val indexToAddForInPoll: Int = -1,
    val origin: AnalyticsOrigin? = null,
    val searchBookInPreviewMode: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_book_details

    /**
     * A new Bundle is built on every read, so edits to a returned Bundle do not carry into later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
        result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
        result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
        // Parcelable is checked before Serializable, so a type implementing both is stored as
        // Parcelable. If AnalyticsOrigin implements neither, the "origin" key is left out
        // entirely, while a null origin is written as null under the key.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putParcelable("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putSerializable("origin", this.origin as Serializable?)
        }
        result.putBoolean("searchBookInPreviewMode", this.searchBookInPreviewMode)
        // Bundle keys are unordered, so writing bookId last has no effect on the result.
        result.putString("bookId", this.bookId)
        return result
      }
  }

  private data class BookstoreToSearch(
    val clubIdToPostSelectionTo: String? = null,
    val indexToAddForInPoll: Int = -1,
    val bookListIdToAddSelectionTo: String? = null,
    val postIdToAddSelectionTo: String? = null,
    val origin: AnalyticsOrigin? = null,
    val contentType: ContentType = ContentType.BOOK,
    val freeEbooksOnly: Boolean = false,
    val searchBookInPreviewMode: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.bookstore_to_search

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
        result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
        result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
        result.putString("postIdToAddSelectionTo", this.postIdToAddSelectionTo)
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putParcelable("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putSerializable("origin", this.origin as Serializable?)
        }
        // contentType is non-null, so the cast has no "?" and a value is present whenever
        // ContentType implements either interface.
        if (Parcelable::class.java.isAssignableFrom(ContentType::class.java)) {
          result.putParcelable("contentType", this.contentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentType::class.java)) {
          result.putSerializable("contentType", this.contentType as Serializable)
        }
        result.putBoolean("freeEbooksOnly", this.freeEbooksOnly)
        result.putBoolean("searchBookInPreviewMode", this.searchBookInPreviewMode)
        return result
      }
  }

  private data class BookstoreToSubscribe(
    val showSkip: Boolean = true,
    val club: Club? = null,
    val postJoinClubAction: ClubOpenedAction? = null,
    val origin: AnalyticsOrigin? = null
  ) : NavDirections {
    override val actionId: Int = R.id.bookstore_to_subscribe

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showSkip", this.showSkip)
        // Each object-typed field follows the same pattern: a null value is stored as null under
        // its key, and a type implementing neither interface leaves the key out.
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
          result.putParcelable("club", this.club as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
          result.putSerializable("club", this.club as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
          result.putParcelable("postJoinClubAction", this.postJoinClubAction as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
          result.putSerializable("postJoinClubAction", this.postJoinClubAction as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putParcelable("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putSerializable("origin", this.origin as Serializable?)
        }
        return result
      }
  }

  private data class ActionBookstoreFragmentToBookDownloadFragment(
    val bookId: String,
    val miniReaderCfi: String?,
    val discussionReaderCfi: String?,
    val origin: AnalyticsOrigin,
    val clubData: ClubData? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_bookstore_fragment_to_book_download_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // These keys are snake_case while the properties are camelCase; a reader of this Bundle
        // must use the strings written here.
        result.putString("book_id", this.bookId)
        if (Parcelable::class.java.isAssignableFrom(ClubData::class.java)) {
          result.putParcelable("club_data", this.clubData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClubData::class.java)) {
          result.putSerializable("club_data", this.clubData as Serializable?)
        }
        result.putString("mini_reader_cfi", this.miniReaderCfi)
        result.putString("discussion_reader_cfi", this.discussionReaderCfi)
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putSerializable("origin", this.origin as Serializable)
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToFolioDetails(
    val folio: Folio
  ) : NavDirections {
    override val actionId: Int = R.id.to_folio_details

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This uses the same Parcelable-then-Serializable choice, and the cast needs no "?" since
        // folio is non-null.
        if (Parcelable::class.java.isAssignableFrom(Folio::class.java)) {
          result.putParcelable("folio", this.folio as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Folio::class.java)) {
          result.putSerializable("folio", this.folio as Serializable)
        } else {
          throw UnsupportedOperationException(Folio::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
