/*
 * Carries the arguments for the custom club detail destination and converts them to and from a
 * Bundle or a SavedStateHandle. Both directions use the same string keys. So
 * fromBundle(args.toBundle()) rebuilds equal args when Club and AnalyticsOrigin implement
 * Parcelable or Serializable. When reading, clubId and joinClub are required, club and origin fall
 * back to null, and the two remaining flags fall back to false. A missing required key throws
 * IllegalArgumentException. A present object key whose type is neither Parcelable nor Serializable
 * throws UnsupportedOperationException.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.club

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club

import java.io.Serializable

data class CustomClubDetailFragmentArgs(
  val clubId: String,
  val joinClub: Boolean,
  val club: Club? = null,
  val origin: AnalyticsOrigin? = null,
  val rateBookOnLaunch: Boolean = false,
  val showModeratorModal: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("clubId", this.clubId)
    // The type check picks the Bundle method that can hold Club, and Parcelable is tested first. A
    // null club is still written, as a present key with a null value, which fromBundle reads back
    // as null. If Club is neither type, no club key is written.
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.putParcelable("club", this.club as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.putSerializable("club", this.club as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable?)
    }
    result.putBoolean("joinClub", this.joinClub)
    result.putBoolean("rateBookOnLaunch", this.rateBookOnLaunch)
    result.putBoolean("showModeratorModal", this.showModeratorModal)
    return result
  }

  /**
   * Mirrors toBundle key for key, storing into a fresh SavedStateHandle so that
   * fromSavedStateHandle finds the same names.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("clubId", this.clubId)
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.set("club", this.club as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.set("club", this.club as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable?)
    }
    result.set("joinClub", this.joinClub)
      result.set("rateBookOnLaunch", this.rateBookOnLaunch)
      result.set("showModeratorModal", this.showModeratorModal)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CustomClubDetailFragmentArgs {
      // Setting the class loader before any read lets the Bundle unparcel Club and AnalyticsOrigin
      // from this app's classes.
      bundle.classLoader = CustomClubDetailFragmentArgs::class.java.classLoader
      // clubId must be present and non-null. getString yields null for an explicit null and also
      // for a value of another type, and both cases throw here.
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __club : Club?
      if (bundle.containsKey("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          // bundle.get returns the stored object untyped. The cast to Club? passes null through,
          // so a key written with a null club yields null.
          __club = bundle.get("club") as Club?
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __club = null
      }
      val __origin : AnalyticsOrigin?
      if (bundle.containsKey("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __origin = bundle.get("origin") as AnalyticsOrigin?
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      // joinClub has no default, so a missing key throws. getBoolean itself never returns null,
      // unlike the handle path below.
      val __joinClub : Boolean
      if (bundle.containsKey("joinClub")) {
        __joinClub = bundle.getBoolean("joinClub")
      } else {
        throw IllegalArgumentException("Required argument \"joinClub\" is missing and does not have an android:defaultValue")
      }
        // The flags fall back to false when absent, matching the constructor defaults. For
        // example, a Bundle holding only clubId "42" and joinClub true yields null club and origin
        // and both flags false.
        val __rateBookOnLaunch: Boolean
        if (bundle.containsKey("rateBookOnLaunch")) {
            __rateBookOnLaunch = bundle.getBoolean("rateBookOnLaunch")
        } else {
            __rateBookOnLaunch = false
      }
        val __showModeratorModal: Boolean
        if (bundle.containsKey("showModeratorModal")) {
            __showModeratorModal = bundle.getBoolean("showModeratorModal")
        } else {
            __showModeratorModal = false
        }
      // Arguments go in constructor order, with joinClub second, not in the order they were read.
      return CustomClubDetailFragmentArgs(__clubId, __joinClub, __club, __origin, __rateBookOnLaunch,
          __showModeratorModal)
    }

    /**
     * Applies the same required keys and defaults as fromBundle, but reads typed values from a
     * SavedStateHandle.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CustomClubDetailFragmentArgs {
      val __clubId : String?
      if (savedStateHandle.contains("clubId")) {
        __clubId = savedStateHandle.get<String?>("clubId")
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __club : Club?
      if (savedStateHandle.contains("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          __club = savedStateHandle.get<Club?>("club")
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __club = null
      }
      val __origin : AnalyticsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __origin = savedStateHandle.get<AnalyticsOrigin?>("origin")
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      // Booleans are read as Boolean? because the handle can hold an explicit null. A present key
      // holding null throws one message, and a missing key throws another.
      val __joinClub : Boolean?
      if (savedStateHandle.contains("joinClub")) {
        __joinClub = savedStateHandle.get<Boolean?>("joinClub")
        if (__joinClub == null) {
          throw IllegalArgumentException("Argument \"joinClub\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"joinClub\" is missing and does not have an android:defaultValue")
      }
        // Absent means false, but a present key holding null is rejected rather than treated as
        // false.
        val __rateBookOnLaunch: Boolean?
        if (savedStateHandle.contains("rateBookOnLaunch")) {
            __rateBookOnLaunch = savedStateHandle.get<Boolean?>("rateBookOnLaunch")
            if (__rateBookOnLaunch == null) {
                throw IllegalArgumentException("Argument \"rateBookOnLaunch\" of type boolean does not support null values")
            }
        } else {
            __rateBookOnLaunch = false
      }
        val __showModeratorModal: Boolean?
        if (savedStateHandle.contains("showModeratorModal")) {
            __showModeratorModal = savedStateHandle.get<Boolean?>("showModeratorModal")
            if (__showModeratorModal == null) {
                throw IllegalArgumentException("Argument \"showModeratorModal\" of type boolean does not support null values")
            }
        } else {
            __showModeratorModal = false
        }
      // The throws above leave the nullable locals non-null, so Kotlin smart-casts them to Boolean
      // for the constructor.
      return CustomClubDetailFragmentArgs(__clubId, __joinClub, __club, __origin, __rateBookOnLaunch,
          __showModeratorModal)
    }
  }
}
