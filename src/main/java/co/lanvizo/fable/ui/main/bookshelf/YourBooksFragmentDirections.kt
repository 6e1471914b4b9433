/*
 * Builds the navigation actions this shelf screen can fire. Each companion factory wraps its
 * arguments in a private data class, and callers see only the NavDirections interface. Each of
 * these classes pairs a fixed action id with a Bundle that is rebuilt from the stored fields every
 * time arguments is read.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import java.io.Serializable

class YourBooksFragmentDirections private constructor() {
  companion object {
    fun toBookList(listId: String): NavDirections = ToBookList(listId)
    fun toBookDetails(
        bookId: String,
        clubIdToPostSelectionTo: String? = null,
        bookListIdToAddSelectionTo: String? = null,
        indexToAddForInPoll: Int = -1,
        origin: AnalyticsOrigin? = null,
        searchBookInPreviewMode: Boolean = false
    ): NavDirections = ToBookDetails(bookId, clubIdToPostSelectionTo, bookListIdToAddSelectionTo,
        indexToAddForInPoll, origin, searchBookInPreviewMode)
  }

  private data class ToBookList(
    val listId: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_book_list

    /**
     * Only listId is stored, under a key spelled the same as the field.
     */
    override val arguments: Bundle get() {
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

    /**
     * Every field is written, including null strings and the -1 index, so the receiving side
     * always finds each key present.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
      result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
      result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
      // The branch is picked by AnalyticsOrigin's own type and not by the value, so a null origin
      // is still stored as null. If the type is neither Parcelable nor Serializable, the key is
      // left out entirely.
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
}
