/*
 * Builds the two navigation actions that leave the club settings screen: one to the leave-club
 * screen and one to search. Callers use only the companion factories, which return private data
 * classes implementing NavDirections. Each pairs a fixed action id with an arguments Bundle that
 * is rebuilt on every read of the property. Club, AnalyticsOrigin and ContentType are stored as
 * Parcelable or Serializable, depending on which interface their class implements, checked by
 * reflection when the bundle is built.
 */
package co.lanvizo.fable.ui.main.club.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType
import co.lanvizo.fable.R
import java.io.Serializable

/**
 * The constructor is private, so nothing creates instances and the companion is the only entry
 * point.
 */
class ReadingClubSettingsComposeFragmentDirections private constructor() {
  	private data class SettingsFragmentToLeaveClubFragment(
		val club: Club,
		val userId: String
  	) : NavDirections {
    override val actionId: Int = R.id.settings_fragment_to_leave_club_fragment

    override val arguments: Bundle
    		get() {
        		val result = Bundle()
            // Parcelable is tested first, so a class implementing both interfaces goes through
            // putParcelable. If Club implements neither, reading arguments throws instead of
            // leaving the club out.
            if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
                result.putParcelable("club", this.club as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
                result.putSerializable("club", this.club as Serializable)
            } else {
                throw UnsupportedOperationException(Club::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putString("userId", this.userId)
        		return result
        }
  	}

  	private data class SettingsFragmentToSearchFragment(
		val clubIdToPostSelectionTo: String? = null,
        val indexToAddForInPoll: Int = -1,
        val bookListIdToAddSelectionTo: String? = null,
        val postIdToAddSelectionTo: String? = null,
        val origin: AnalyticsOrigin? = null,
        val contentType: ContentType = ContentType.BOOK,
        val freeEbooksOnly: Boolean = false,
        val searchBookInPreviewMode: Boolean = false
  	) : NavDirections {
    override val actionId: Int = R.id.settings_fragment_to_search_fragment

    override val arguments: Bundle
        		get() {
        		val result = Bundle()
            		result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
            		result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
            		result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
            		result.putString("postIdToAddSelectionTo", this.postIdToAddSelectionTo)
                    // Unlike club, origin is left out of the bundle without error if
                    // AnalyticsOrigin implements neither interface. The nullable casts let a null
                    // origin be stored as a null value under "origin".
                    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                        result.putParcelable("origin", this.origin as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                        result.putSerializable("origin", this.origin as Serializable?)
                    }

                // As with origin, "contentType" is simply absent from the bundle if ContentType
                // implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(ContentType::class.java)) {
                    result.putParcelable("contentType", this.contentType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ContentType::class.java)) {
                    result.putSerializable("contentType", this.contentType as Serializable)
                }
                result.putBoolean("freeEbooksOnly", this.freeEbooksOnly)
                result.putBoolean("searchBookInPreviewMode", this.searchBookInPreviewMode)
        		return result
        }
  	}

  	companion object {
    		/**
    		 * Returning the NavDirections interface keeps the data classes private. Being data
    		 * classes, two directions built from equal arguments compare equal.
    		 */
    		fun settingsFragmentToLeaveClubFragment(club: Club, userId: String): NavDirections =
        		SettingsFragmentToLeaveClubFragment(club, userId)

    		/**
    		 * These defaults match the data class's own, so settingsFragmentToSearchFragment()
    		 * with no arguments gives a bundle holding null for the three id strings,
    		 * indexToAddForInPoll -1, contentType BOOK, both flags false, and origin null.
    		 */
    		fun settingsFragmentToSearchFragment(
			clubIdToPostSelectionTo: String? = null,
            indexToAddForInPoll: Int = -1,
            bookListIdToAddSelectionTo: String? = null,
            postIdToAddSelectionTo: String? = null,
            origin: AnalyticsOrigin? = null,
            contentType: ContentType = ContentType.BOOK,
            freeEbooksOnly: Boolean = false,
            searchBookInPreviewMode: Boolean = false
      		): NavDirections = SettingsFragmentToSearchFragment(
			clubIdToPostSelectionTo,
            indexToAddForInPoll,
            bookListIdToAddSelectionTo,
            postIdToAddSelectionTo,
            origin,
            contentType,
            freeEbooksOnly,
            searchBookInPreviewMode
        )
  	}
}
