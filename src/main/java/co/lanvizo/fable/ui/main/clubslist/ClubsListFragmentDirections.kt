/*
 * Builds the navigation actions that leave the clubs list screen. The companion object returns
 * NavDirections: one with no arguments for the quiz destination, and one that packs a club, a
 * post-join action and an analytics origin for the subscribe destination. The private constructor
 * leaves the companion factories as the only way to get these objects. The navigation component
 * then reads actionId and arguments from the returned object.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.fable.R
import java.io.Serializable

class ClubsListFragmentDirections private constructor() {
    private data class ToSubscribe(
        val club: Club? = null,
        val postJoinClubAction: ClubOpenedAction? = null,
        val origin: AnalyticsOrigin? = null
    ) : NavDirections {
        override val actionId: Int = R.id.to_subscribe

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
                    putParcelable("club", this@ToSubscribe.club as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    putSerializable("club", this@ToSubscribe.club as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
                    putParcelable("postJoinClubAction", this@ToSubscribe.postJoinClubAction as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
                    putSerializable("postJoinClubAction", this@ToSubscribe.postJoinClubAction as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    putParcelable("origin", this@ToSubscribe.origin as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    putSerializable("origin", this@ToSubscribe.origin as Serializable?)
                }
            }
    }

    companion object {
        fun toQuiz(): NavDirections = ActionOnlyNavDirections(R.id.to_quiz)

        fun toSubscribe(
            club: Club? = null,
            postJoinClubAction: ClubOpenedAction? = null,
            origin: AnalyticsOrigin? = null
        ): NavDirections = ToSubscribe(club, postJoinClubAction, origin)
    }
}
