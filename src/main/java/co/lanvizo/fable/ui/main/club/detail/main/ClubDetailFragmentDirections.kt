/*
 * Builds the navigation actions that lead away from the club detail screen, each as a private
 * immutable data class implementing NavDirections. Each class pairs a fixed action id with an
 * argument Bundle that is rebuilt on every read of `arguments`. The string keys are the names each
 * value is stored under. Callers go through the companion's factory functions, which return only
 * the NavDirections interface and keep the concrete classes private.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType
import co.lanvizo.data.NuxData
import co.lanvizo.fable.R
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its companion functions are
 * used.
 */
class ClubDetailFragmentDirections private constructor() {
    /**
     * Every argument is nullable and defaults to null, so `toSubscribe()` with no arguments is
     * valid.
     */
    private data class ToSubscribe(
        val club: Club? = null,
        val postJoinClubAction: ClubOpenedAction? = null,
        val origin: AnalyticsOrigin? = null
    ) : NavDirections {
        override val actionId = R.id.to_subscribe
        @Suppress("CHECKCAST")
        override val arguments: Bundle
            get() {
                // A new Bundle is made on each access. Because the fields are immutable vals,
                // repeated reads yield bundles with equal contents.
                val result = Bundle()
                // Storage is chosen at runtime: Parcelable is tried first, then Serializable. If
                // Club implemented neither, the "club" key would simply be left out, with no
                // error.
                if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
                    // `Class.cast(null)` returns null, so a null club is stored as a null entry
                    // under "club" rather than skipped.
                    result.putParcelable("club", Parcelable::class.java.cast(this.club))
                } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
                    result.putSerializable("club", this.club as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
                    result.putParcelable("postJoinClubAction", Parcelable::class.java.cast(this.postJoinClubAction))
                } else if (Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
                    result.putSerializable("postJoinClubAction", this.postJoinClubAction as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    result.putParcelable("origin", Parcelable::class.java.cast(this.origin))
                } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    result.putSerializable("origin", this.origin as Serializable?)
                }
                return result
            }
    }

    /**
     * Unlike the other actions, nuxData is non-null, while clubId may be null.
     */
    private data class ActionClubToNuxModal(val nuxData: NuxData, val clubId: String?) :
            NavDirections {
        override val actionId = R.id.action_club_to_nux_modal

        @Suppress("CHECKCAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Unlike the nullable arguments above, a NuxData that is neither Parcelable nor
                // Serializable throws when `arguments` is read, not when this object is
                // constructed.
                if (Parcelable::class.java.isAssignableFrom(NuxData::class.java)) {
                    result.putParcelable("nux_data", Parcelable::class.java.cast(this.nuxData))
                } else if (Serializable::class.java.isAssignableFrom(NuxData::class.java)) {
                    result.putSerializable("nux_data", this.nuxData as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        NuxData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // `putString` accepts null, so a null clubId is still written under "club_id".
                result.putString("club_id", this.clubId)
                return result
            }
    }

    /**
     * clubId is required, while clubBookId may be null; both are always written as strings.
     */
    private data class ActionClubDetailFragmentToRcSettingsFragment(
        val clubId: String,
        val clubBookId: String?
    ) : NavDirections {
        override val actionId = R.id.action_club_detail_fragment_to_rc_settings_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("clubId", this.clubId)
                result.putString("clubBookId", this.clubBookId)
                return result
            }
    }

    /**
     * The defaults mark "not set": null for ids and origin, -1 for the poll index, BOOK for
     * content type, and false for both flags.
     */
    private data class ActionClubDetailFragmentToSearchFragment(
        val clubIdToPostSelectionTo: String? = null,
        val indexToAddForInPoll: Int = -1,
        val bookListIdToAddSelectionTo: String? = null,
        val postIdToAddSelectionTo: String? = null,
        val origin: AnalyticsOrigin? = null,
        val contentType: ContentType = ContentType.BOOK,
        val freeEbooksOnly: Boolean = false,
        val searchBookInPreviewMode: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.action_club_detail_fragment_to_search_fragment

        @Suppress("CHECKCAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
                // The int is always written, so the -1 default is present in the bundle rather
                // than absent. For example, calling the factory with no arguments stores -1 under
                // "indexToAddForInPoll".
                result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
                result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
                result.putString("postIdToAddSelectionTo", this.postIdToAddSelectionTo)
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    result.putParcelable("origin", Parcelable::class.java.cast(this.origin))
                } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    result.putSerializable("origin", this.origin as Serializable?)
                }
                // contentType is non-null (default BOOK), so the Serializable cast below is to a
                // non-null type.
                if (Parcelable::class.java.isAssignableFrom(ContentType::class.java)) {
                    result.putParcelable("contentType", Parcelable::class.java.cast(this.contentType))
                } else if (Serializable::class.java.isAssignableFrom(ContentType::class.java)) {
                    result.putSerializable("contentType", this.contentType as Serializable)
                }
                result.putBoolean("freeEbooksOnly", this.freeEbooksOnly)
                result.putBoolean("searchBookInPreviewMode", this.searchBookInPreviewMode)
                return result
            }
    }

    /**
     * The factory functions repeat each constructor's parameters and defaults, so omitted
     * arguments get the same values as in the data classes.
     */
    companion object {
        fun toSubscribe(
            club: Club? = null,
            postJoinClubAction: ClubOpenedAction? = null,
            origin: AnalyticsOrigin? = null
        ): NavDirections = ToSubscribe(club, postJoinClubAction, origin)

        fun actionClubToNuxModal(nuxData: NuxData, clubId: String?): NavDirections =
                ActionClubToNuxModal(nuxData, clubId)

        fun actionClubDetailFragmentToRcSettingsFragment(
            clubId: String,
            clubBookId: String?
        ): NavDirections = ActionClubDetailFragmentToRcSettingsFragment(clubId, clubBookId)

        /**
         * All eight parameters are passed positionally in declaration order. Any reordering of the
         * data class constructor must be matched here.
         */
        fun actionClubDetailFragmentToSearchFragment(
            clubIdToPostSelectionTo: String? = null,
            indexToAddForInPoll: Int = -1,
            bookListIdToAddSelectionTo: String? = null,
            postIdToAddSelectionTo: String? = null,
            origin: AnalyticsOrigin? = null,
            contentType: ContentType = ContentType.BOOK,
            freeEbooksOnly: Boolean = false,
            searchBookInPreviewMode: Boolean = false
        ): NavDirections = ActionClubDetailFragmentToSearchFragment(clubIdToPostSelectionTo,
            indexToAddForInPoll, bookListIdToAddSelectionTo, postIdToAddSelectionTo, origin,
            contentType, freeEbooksOnly, searchBookInPreviewMode)
    }
}
