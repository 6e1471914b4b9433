/*
 * Builds the navigation directions for moving from the content search screen to book details. The
 * companion factory wraps its arguments in a private ToBookDetails value. The navigation component
 * then reads actionId to pick the destination and arguments to fill that destination's argument
 * Bundle.
 */
package co.lanvizo.fable.ui.main.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import java.io.Serializable

/**
 * Callers never create an instance; the companion factory is the only way in.
 */
class ContentSearchFragmentDirections private constructor() {
  private data class ToBookDetails(
    public val bookId: String,
    public val clubIdToPostSelectionTo: String? = null,
    public val bookListIdToAddSelectionTo: String? = null,
    public val indexToAddForInPoll: Int = -1,
    public val origin: AnalyticsOrigin? = null,
    public val searchBookInPreviewMode: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.to_book_details

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        // A new Bundle is built on every read of arguments, so changes to one returned Bundle do
        // not affect this object.
        val result = Bundle()
        result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
        result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
        result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
        // This class check decides how origin is stored; if AnalyticsOrigin is neither Parcelable
        // nor Serializable, origin is left out of the Bundle.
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

  public companion object {
    public fun toBookDetails(
      bookId: String,
      clubIdToPostSelectionTo: String? = null,
      bookListIdToAddSelectionTo: String? = null,
      indexToAddForInPoll: Int = -1,
      origin: AnalyticsOrigin? = null,
      searchBookInPreviewMode: Boolean = false,
    ): NavDirections = ToBookDetails(bookId,
      clubIdToPostSelectionTo, bookListIdToAddSelectionTo, indexToAddForInPoll, origin,
        searchBookInPreviewMode)
  }
}
