/*
 * Builds the navigation actions that leave the book details screen: the companion's factory
 * functions return NavDirections whose actionId names the destination and whose arguments Bundle
 * is rebuilt from the stored values on each read. The private constructor and the private action
 * classes leave those factories as the only way to create them.
 */
package co.lanvizo.fable.ui.main.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import java.io.Serializable

class BookDetailsFragmentDirections private constructor() {
  private data class ToBookList(
    val listId: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_book_list

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("listId", this.listId)
        return result
      }
  }

  private data class ToAddToBookList(
    val origin: AnalyticsOrigin,
    val bookIdToAdd: String,
    val bookType: String
  ) : NavDirections {
    override val actionId: Int = R.id.to_add_to_book_list

    /**
     * Unlike the nullable origin in BookDetailsFragmentArgs, origin is required here, so an
     * AnalyticsOrigin that is neither Parcelable nor Serializable throws instead of being left out
     * of the Bundle.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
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

  companion object {
    fun toBookList(listId: String): NavDirections = ToBookList(listId)

    fun toAddToBookList(
      origin: AnalyticsOrigin,
      bookIdToAdd: String,
      bookType: String
    ): NavDirections = ToAddToBookList(origin, bookIdToAdd, bookType)
  }
}
