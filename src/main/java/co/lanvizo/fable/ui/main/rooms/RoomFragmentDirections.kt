/*
 * Builds Navigation NavDirections for the three destinations reached from the room screen: poll
 * creation, poll detail and quotes. The outer class has a private constructor and each direction
 * class is private, so callers get instances only through the companion's factory functions. Each
 * direction pairs a fixed action id with a Bundle that its arguments getter builds fresh on every
 * read. The key strings must match the argument names declared for those destinations.
 */
package co.lanvizo.fable.ui.main.rooms

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.QuoteParent
import co.lanvizo.fable.R
import java.io.Serializable

class RoomFragmentDirections private constructor() {
    private data class RoomToPollsCreationFragment(
        val clubId: String,
        val roomId: String,
        val pollType: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.room_to_polls_creation_fragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // These keys are snake_case, unlike the camelCase keys of the poll detail
                // direction. Each key must match its destination's argument name exactly.
                result.putString("club_id", this.clubId)
                result.putString("room_id", this.roomId)
                // A null pollType is stored as a null value under the key. The key is still added.
                result.putString("poll_type", this.pollType)
                return result
            }
    }

    private data class RoomToPollsDetailFragment(
        val clubId: String,
        val pollId: String
    ) : NavDirections {
        override val actionId: Int = R.id.room_to_polls_detail_fragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("clubId", this.clubId)
                result.putString("pollId", this.pollId)
                return result
            }
    }

    private data class RoomToQuotesFragment(
        val clubId: String?,
        val bookId: String?,
        val sharedText: String?,
        val quoteHeading: String?,
        val quoteKey: String?,
        val quoteParent: QuoteParent?
    ) : NavDirections {
        override val actionId: Int = R.id.room_to_quotes_fragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("clubId", this.clubId)
                result.putString("bookId", this.bookId)
                result.putString("sharedText", this.sharedText)
                // This is the only snake_case key in an otherwise camelCase bundle.
                result.putString("quote_heading", this.quoteHeading)
                result.putString("quoteKey", this.quoteKey)
                // Picks the storage form from QuoteParent's class at runtime: Parcelable first,
                // then Serializable, and otherwise it throws. The check looks at the class, not
                // the value, so a null quoteParent still takes a branch and is stored as null.
                if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java)) {
                    result.putParcelable("quoteParent", this.quoteParent as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
                    result.putSerializable("quoteParent", this.quoteParent as Serializable?)
                } else {
                    throw UnsupportedOperationException("${QuoteParent::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }

    companion object {
        fun roomToQuotesFragment(
            clubId: String?,
            bookId: String?,
            sharedText: String?,
            quoteHeading: String?,
            quoteKey: String?,
            quoteParent: QuoteParent?
        ):
            NavDirections = RoomToQuotesFragment(
                clubId = clubId,
                bookId = bookId,
                sharedText = sharedText,
                quoteHeading = quoteHeading,
                quoteKey = quoteKey,
                quoteParent = quoteParent
            )

        /**
         * pollType defaults to null, so callers may leave it out. It is then put into the bundle
         * as null.
         */
        fun roomToPollsCreationFragment(
            clubId: String,
            roomId: String,
            pollType: String? = null
        ): NavDirections = RoomToPollsCreationFragment(clubId = clubId, roomId = roomId,
            pollType = pollType
        )

        fun roomToPollsDetailFragment(clubId: String, pollId: String): NavDirections =
            RoomToPollsDetailFragment(clubId = clubId, pollId = pollId)
    }
}
