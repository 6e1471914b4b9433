/*
 * Builds the navigation directions for leaving the add-to-list screen: public factory functions
 * wrap their arguments in private NavDirections data classes, and each class pairs an action id
 * with a Bundle that is rebuilt on every read of arguments. The bundle keys must match the names
 * the destination reads.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import java.io.Serializable

class AddBookToListFragmentDirections private constructor() {
    companion object {
        /**
         * Only origin is required; omitted values stay null and are still written, so the
         * destination sees each key present with a null value.
         */
        fun toCreateBookList(origin: AnalyticsOrigin,
                             bookIdToAdd: String? = null,
                             listToEdit: UserBookListV2? = null,
                             mediaType: String? = null): NavDirections = ToCreateBookList(origin, bookIdToAdd, listToEdit, mediaType)
        fun toBookList(listId: String): NavDirections = ToBookList(listId)
    }

    private data class ToCreateBookList(val origin: AnalyticsOrigin,
                                        val bookIdToAdd: String? = null,
                                        val listToEdit: UserBookListV2? = null,
                                        val mediaType: String? = null) : NavDirections {
        override val actionId = R.id.to_create_book_list
        override val arguments: Bundle
            get() = Bundle().apply {
                // The check tests the declared class rather than the instance, so the same branch
                // runs on every read; if AnalyticsOrigin were neither type, reading arguments
                // would throw.
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    putParcelable("origin", origin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    putSerializable("origin", origin as Serializable)
                } else {
                    throw UnsupportedOperationException(
                            AnalyticsOrigin::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                }
                putString("bookIdToAdd", bookIdToAdd)
                // Uses the same class-based check as origin but has no throwing branch, and a null
                // listToEdit is stored as a null entry.
                if (Parcelable::class.java.isAssignableFrom(UserBookListV2::class.java)) {
                    putParcelable("listToEdit", listToEdit as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(UserBookListV2::class.java)) {
                    putSerializable("listToEdit", listToEdit as Serializable?)
                }
                putString("mediaType", mediaType)
            }
    }

    private data class ToBookList(val listId: String) : NavDirections {
        override val actionId = R.id.to_book_list
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("listId", listId)
            }
    }
}
