/*
 * Builds the navigation actions that lead from the room thread screen to the poll detail, poll
 * creation and quotes screens. Callers use the companion factories, which wrap the arguments in
 * private data classes that expose only the NavDirections type. The navigation component then
 * reads actionId and arguments from the returned object, and every read of arguments builds a new
 * Bundle from the stored fields.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.QuoteParent
import co.lanvizo.fable.R
import java.io.Serializable

/**
 * The private constructor prevents instances, so the companion factories are the only entry point.
 */
class RoomThreadFragmentDirections private constructor() {
    private data class ThreadToPollsDetailFragment(val clubId: String, val pollId: String) :
        NavDirections {
        override val actionId: Int = R.id.thread_to_polls_detail_fragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("clubId", this.clubId)
            result.putString("pollId", this.pollId)
            return result
        }
    }

    private data class ThreadToPollsCreationFragment(
        val clubId: String,
        val roomId: String,
        val pollType: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.thread_to_polls_creation_fragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // These keys are snake case, unlike the poll detail and quotes actions, so the
            // destination must read "club_id", "room_id" and "poll_type".
            result.putString("club_id", this.clubId)
            result.putString("room_id", this.roomId)
            // When pollType is left at its null default, null is still put under "poll_type".
            result.putString("poll_type", this.pollType)
            return result
        }
    }

    private data class RoomThreadToQuotesFragment(val clubId: String?, val bookId: String?, val sharedText: String?, val quoteHeading: String?, val quoteKey: String?, val quoteParent: QuoteParent?) :
        NavDirections {
        override val actionId: Int = R.id.room_thread_to_quotes_fragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("clubId", this.clubId)
            result.putString("bookId", this.bookId)
            result.putString("sharedText", this.sharedText)
            result.putString("quote_heading", this.quoteHeading)
            result.putString("quoteKey", this.quoteKey)
            // The check inspects the declared class rather than the value, so every call takes the
            // same branch, and a null quoteParent is stored as null.
            if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java)) {
                result.putParcelable("quoteParent", this.quoteParent as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
                result.putSerializable("quoteParent", this.quoteParent as Serializable?)
            } else {
                // Reading arguments throws here, even for a null quoteParent, if QuoteParent is
                // neither Parcelable nor Serializable.
                throw UnsupportedOperationException(
                        QuoteParent::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum.") }
            return result
        }
    }

    companion object {
        fun threadToPollsDetailFragment(clubId: String, pollId: String): NavDirections =
            ThreadToPollsDetailFragment(clubId, pollId)

        fun threadToPollsCreationFragment(
            clubId: String,
            roomId: String,
            pollType: String? = null
        ): NavDirections = ThreadToPollsCreationFragment(clubId, roomId, pollType)

        /**
         * All six arguments are nullable and have no defaults, so each must be passed explicitly.
         */
        fun roomThreadToQuotesFragment(
            clubId: String?,
            bookId: String?,
            sharedText: String?,
            quoteHeading: String?,
            quoteKey: String?,
            quoteParent: QuoteParent?
        ): NavDirections =
            RoomThreadToQuotesFragment(clubId, bookId, sharedText, quoteHeading, quoteKey, quoteParent)
    }
}
