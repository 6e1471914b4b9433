/*
 * Builds navigation requests for the folio details screen. Each companion function wraps its
 * arguments in a private data class implementing NavDirections, which pairs a fixed action id with
 * a Bundle built from its fields. A navigation controller reads actionId and arguments, so each
 * bundle key must match the name the destination reads. Object-typed arguments are stored as
 * Parcelable if their class implements it, otherwise as Serializable, based on a runtime class
 * check. Because these are data classes, two requests with equal fields compare equal.
 */
package co.lanvizo.fable.ui.main.folio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.fable.R
import java.io.Serializable

class FolioDetailsFragmentDirections private constructor() {
  companion object {
    fun toBookList(listId: String): NavDirections = ToBookList(listId)

    /**
     * Only bookId is required. Omitted arguments keep their defaults, so the bundle still carries
     * every key: indexToAddForInPoll arrives as -1 and the nullable ids arrive as null.
     */
    fun toBookDetails(
      bookId: String,
      clubIdToPostSelectionTo: String? = null,
      bookListIdToAddSelectionTo: String? = null,
      indexToAddForInPoll: Int = -1,
      origin: AnalyticsOrigin? = null,
      searchBookInPreviewMode: Boolean = false
    ): NavDirections = ToBookDetails(bookId, clubIdToPostSelectionTo, bookListIdToAddSelectionTo, indexToAddForInPoll, origin, searchBookInPreviewMode)

    /**
     * All three arguments are optional. A call with none still yields a bundle whose keys hold
     * null, as long as each type passes the Parcelable or Serializable check.
     */
    fun toSubscribe(
      club: Club? = null,
      postJoinClubAction: ClubOpenedAction? = null,
      origin: AnalyticsOrigin? = null
    ): NavDirections = ToSubscribe(club, postJoinClubAction, origin)

    fun toAddToBookList(
      origin: AnalyticsOrigin,
      bookIdToAdd: String,
      bookType: String
    ): NavDirections = ToAddToBookList(origin, bookIdToAdd, bookType)
  }

  private data class ToBookList(
    val listId: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_book_list

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changes to one returned bundle never reach later
        // reads.
        val result = Bundle()
        result.putString("listId", this.listId)
        return result
      }
  }

  private data class ToBookDetails(
    val bookId: String,
    val clubIdToPostSelectionTo: String? = null,
    val bookListIdToAddSelectionTo: String? = null,
    val indexToAddForInPoll: Int = -1,
    val origin: AnalyticsOrigin? = null,
    val searchBookInPreviewMode: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_book_details

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
        result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
        result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
        // Parcelable is tried before Serializable, so a type implementing both is stored as
        // Parcelable. If AnalyticsOrigin implements neither, the origin key is left out rather
        // than failing.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putParcelable("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putSerializable("origin", this.origin as Serializable?)
        }
        result.putBoolean("searchBookInPreviewMode", this.searchBookInPreviewMode)
        result.putString("bookId", this.bookId)
        return result
      }
  }

  private data class ToSubscribe(
    val club: Club? = null,
    val postJoinClubAction: ClubOpenedAction? = null,
    val origin: AnalyticsOrigin? = null
  ) : NavDirections {
    override val actionId: Int = R.id.to_subscribe

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Each of the three object arguments goes through the same two-way check on its own, and a
        // null value is still written under its key.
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

  private data class ToAddToBookList(
    val origin: AnalyticsOrigin,
    val bookIdToAdd: String,
    val bookType: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_add_to_book_list

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // origin is non-null here, so the casts are non-nullable. A type that is neither
        // Parcelable nor Serializable makes reading arguments throw instead of silently dropping
        // the key.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putSerializable("origin", this.origin as Serializable)
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("bookIdToAdd", this.bookIdToAdd)
        result.putString("bookType", this.bookType)
        return result
      }
  }
}
