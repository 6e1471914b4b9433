/*
 * Builds the navigation actions that leave the media list detail screen, either for a book's
 * details or for search. Callers use the two companion functions, which wrap their arguments in
 * private data classes that implement NavDirections. The navigation controller then reads actionId
 * to pick the destination and reads arguments to get a Bundle. Each Bundle key matches its
 * property name, so the receiving screen must read those same keys. When a caller omits an
 * argument, the receiver sees the default set here, such as -1 for the poll index.
 */
package co.lanvizo.fable.ui.main.booklist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ContentType
import co.lanvizo.fable.R
import java.io.Serializable

class MediaListDetailFragmentDirections private constructor() {
  /**
   * Holds the arguments for the book details action; because it is a data class, two instances
   * with equal fields compare equal.
   */
  private data class ToBookDetails(
    val bookId: String,
    val clubIdToPostSelectionTo: String? = null,
    val bookListIdToAddSelectionTo: String? = null,
    val indexToAddForInPoll: Int = -1,
    val origin: AnalyticsOrigin? = null,
    val searchBookInPreviewMode: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.to_book_details

    /**
     * A new Bundle is built on every read, so changes made to one returned Bundle never show up in
     * a later read.
     */
    override val arguments: Bundle
      get() = Bundle().apply {
        putString("bookId", this@ToBookDetails.bookId)
        putString("clubIdToPostSelectionTo", this@ToBookDetails.clubIdToPostSelectionTo)
        putString("bookListIdToAddSelectionTo", this@ToBookDetails.bookListIdToAddSelectionTo)
        putInt("indexToAddForInPoll", this@ToBookDetails.indexToAddForInPoll)
        // Chooses how to store the origin by checking at run time which interface AnalyticsOrigin
        // implements, trying Parcelable first. If it implements neither, no origin key is written
        // at all. A null origin passes through the nullable cast and is stored as null.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          putParcelable("origin", this@ToBookDetails.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          putSerializable("origin", this@ToBookDetails.origin as Serializable?)
        }
        putBoolean("searchBookInPreviewMode", this@ToBookDetails.searchBookInPreviewMode)
      }
  }

  private data class BookListToSearch(
    val clubIdToPostSelectionTo: String? = null,
    val indexToAddForInPoll: Int = -1,
    val bookListIdToAddSelectionTo: String? = null,
    val postIdToAddSelectionTo: String? = null,
    val origin: AnalyticsOrigin? = null,
    val contentType: ContentType = ContentType.BOOK,
    val freeEbooksOnly: Boolean = false,
    val searchBookInPreviewMode: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.book_list_to_search

    override val arguments: Bundle
      get() = Bundle().apply {
        putString("clubIdToPostSelectionTo", this@BookListToSearch.clubIdToPostSelectionTo)
        putInt("indexToAddForInPoll", this@BookListToSearch.indexToAddForInPoll)
        putString("bookListIdToAddSelectionTo", this@BookListToSearch.bookListIdToAddSelectionTo)
        putString("postIdToAddSelectionTo", this@BookListToSearch.postIdToAddSelectionTo)
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          putParcelable("origin", this@BookListToSearch.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          putSerializable("origin", this@BookListToSearch.origin as Serializable?)
        }
        // The contentType is never null because it defaults to BOOK, so this cast is non-null. The
        // same Parcelable-then-Serializable check decides how it is stored, and if neither
        // matches, the key is left out.
        if (Parcelable::class.java.isAssignableFrom(ContentType::class.java)) {
          putParcelable("contentType", this@BookListToSearch.contentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentType::class.java)) {
          putSerializable("contentType", this@BookListToSearch.contentType as Serializable)
        }
        putBoolean("freeEbooksOnly", this@BookListToSearch.freeEbooksOnly)
        putBoolean("searchBookInPreviewMode", this@BookListToSearch.searchBookInPreviewMode)
      }
  }

  companion object {
    fun toBookDetails(
      bookId: String,
      clubIdToPostSelectionTo: String? = null,
      bookListIdToAddSelectionTo: String? = null,
      indexToAddForInPoll: Int = -1,
      origin: AnalyticsOrigin? = null,
      searchBookInPreviewMode: Boolean = false,
    ): NavDirections = ToBookDetails(bookId, clubIdToPostSelectionTo, bookListIdToAddSelectionTo,
        indexToAddForInPoll, origin, searchBookInPreviewMode)

    /**
     * The parameter order differs from toBookDetails, with the poll index coming second, so
     * positional calls must follow this list.
     */
    fun bookListToSearch(
      clubIdToPostSelectionTo: String? = null,
      indexToAddForInPoll: Int = -1,
      bookListIdToAddSelectionTo: String? = null,
      postIdToAddSelectionTo: String? = null,
      origin: AnalyticsOrigin? = null,
      contentType: ContentType = ContentType.BOOK,
      freeEbooksOnly: Boolean = false,
      searchBookInPreviewMode: Boolean = false,
    ): NavDirections = BookListToSearch(clubIdToPostSelectionTo, indexToAddForInPoll,
        bookListIdToAddSelectionTo, postIdToAddSelectionTo, origin, contentType, freeEbooksOnly,
        searchBookInPreviewMode)
  }
}
