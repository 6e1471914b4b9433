/*
 * Builds the navigation action from club search to club details, carrying an optional book, club
 * and origin. The private ToClubDetails holds the target action id. Each time its arguments are
 * read, it builds a fresh Bundle and puts each value under its own key, as Parcelable if that
 * value's class is Parcelable, otherwise as Serializable.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.fable.R
import java.io.Serializable

/**
 * The private constructor blocks instances, so callers go through the companion's factory.
 */
class ClubSearchFragmentDirections private constructor() {
    companion object {
        fun toClubDetails(
            book: Book? = null,
            club: Club? = null,
            origin: AnalyticsOrigin? = null
        ): NavDirections = ToClubDetails(
            book, club, origin
        )
    }

    private data class ToClubDetails(
        val book: Book? = null,
        val club: Club? = null,
        val origin: AnalyticsOrigin? = null
    ) : NavDirections {
        override val actionId: Int get() = R.id.to_club_details

        /**
         * Null values are still put under their keys, so the receiving side finds each key
         * present, holding null, rather than absent.
         */
        override val arguments: Bundle get() {
            val __result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Book::class.java)) {
                __result.putParcelable("book", book as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Book::class.java)) {
                __result.putSerializable("book", book as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
                __result.putParcelable("club", club as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
                __result.putSerializable("club", club as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                __result.putParcelable("origin", origin as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                __result.putSerializable("origin", origin as Serializable?)
            }
            return __result
        }
    }
}
