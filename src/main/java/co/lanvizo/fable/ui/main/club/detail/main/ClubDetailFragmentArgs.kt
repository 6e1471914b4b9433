/*
 * Holds six navigation arguments and converts them to and from a Bundle or a SavedStateHandle
 * under fixed string keys. toBundle and toSavedStateHandle write every field. fromBundle and
 * fromSavedStateHandle read the fields back: clubId and joinClub are required, club and origin
 * default to null, and the two launch flags default to false. Club and AnalyticsOrigin are stored
 * as Parcelable or as Serializable, chosen at runtime by checking which interface their class
 * implements. Because of this, the reading side depends on the same keys and the same type check
 * as the writing side.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import java.io.Serializable

data class ClubDetailFragmentArgs(
  public val clubId: String,
  public val joinClub: Boolean,
  public val club: Club? = null,
  public val origin: AnalyticsOrigin? = null,
  public val rateBookOnLaunch: Boolean = false,
  public val showModeratorModal: Boolean = false
) : NavArgs {
  /**
   * Builds a new Bundle on each call and always writes clubId and both required and optional
   * flags, so a bundle made here never triggers fromBundle's missing-argument errors.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("clubId", this.clubId)
    result.putBoolean("joinClub", this.joinClub)
    // Parcelable wins when a class implements both interfaces. If it implements neither, the key
    // is not written, and fromBundle then yields null. A null club is stored as a null value under
    // the key rather than left out.
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.putParcelable("club", this.club as? Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.putSerializable("club", this.club as? Serializable)
    }
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as? Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as? Serializable)
    }
    result.putBoolean("rateBookOnLaunch", this.rateBookOnLaunch)
    result.putBoolean("showModeratorModal", this.showModeratorModal)
    return result
  }

  /**
   * Writes the same keys and applies the same Parcelable-then-Serializable choice as toBundle, but
   * into a fresh SavedStateHandle that fromSavedStateHandle reads back.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["clubId"] = this.clubId
    result["joinClub"] = this.joinClub
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result["club"] = this.club as? Parcelable
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result["club"] = this.club as? Serializable
    }
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result["origin"] = this.origin as? Parcelable
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result["origin"] = this.origin as? Serializable
    }
    result["rateBookOnLaunch"] = this.rateBookOnLaunch
    result["showModeratorModal"] = this.showModeratorModal
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ClubDetailFragmentArgs {
      // Setting the class loader first lets the bundle unparcel Club and AnalyticsOrigin with
      // classes this app can see. Without it, a bundle restored from a parcel may fail to resolve
      // those classes.
      bundle.classLoader = ClubDetailFragmentArgs::class.java.classLoader
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
        // A key that is present but holds null is rejected just like a missing key, so the
        // constructor always receives a non-null String.
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __joinClub : Boolean
      // joinClub has no default, so its absence throws. getBoolean returns false if the stored
      // value is not a Boolean.
      if (bundle.containsKey("joinClub")) {
        __joinClub = bundle.getBoolean("joinClub")
      } else {
        throw IllegalArgumentException("Required argument \"joinClub\" is missing and does not have an android:defaultValue")
      }
      var __club : Club?
      if (bundle.containsKey("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          // A stored null passes the nullable cast as null. A value of some other type under this
          // key makes the cast throw ClassCastException.
          __club = bundle.get("club") as Club?
        } else {
          // This is reached only when the key exists but Club implements neither interface, which
          // toBundle never produces because it skips the key in that case.
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __club = null
      }
      var __origin : AnalyticsOrigin?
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
      val __rateBookOnLaunch : Boolean
      if (bundle.containsKey("rateBookOnLaunch")) {
        __rateBookOnLaunch = bundle.getBoolean("rateBookOnLaunch")
      } else {
        // A missing optional flag falls back to false, matching the constructor default.
        __rateBookOnLaunch = false
      }
      val __showModeratorModal : Boolean
      if (bundle.containsKey("showModeratorModal")) {
        __showModeratorModal = bundle.getBoolean("showModeratorModal")
      } else {
        __showModeratorModal = false
      }
      return ClubDetailFragmentArgs(__clubId, __joinClub, __club, __origin, __rateBookOnLaunch,
          __showModeratorModal
      )
    }

    /**
     * Mirrors fromBundle, except that booleans are read as nullable values and checked for null.
     * For example, rateBookOnLaunch absent gives false, but rateBookOnLaunch present with a null
     * value throws.
     */
    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ClubDetailFragmentArgs {
      val __clubId : String?
      if (savedStateHandle.contains("clubId")) {
        __clubId = savedStateHandle["clubId"]
        if (__clubId == null) {
          throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __joinClub : Boolean?
      if (savedStateHandle.contains("joinClub")) {
        __joinClub = savedStateHandle["joinClub"]
        // Unlike getBoolean on a Bundle, a null stored here is not turned into false, so it is
        // rejected explicitly.
        if (__joinClub == null) {
          throw IllegalArgumentException("Argument \"joinClub\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"joinClub\" is missing and does not have an android:defaultValue")
      }
      var __club : Club?
      if (savedStateHandle.contains("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          __club = savedStateHandle["club"]
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __club = null
      }
      var __origin : AnalyticsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __origin = savedStateHandle["origin"]
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      val __rateBookOnLaunch : Boolean?
      if (savedStateHandle.contains("rateBookOnLaunch")) {
        __rateBookOnLaunch = savedStateHandle["rateBookOnLaunch"]
        if (__rateBookOnLaunch == null) {
          throw IllegalArgumentException("Argument \"rateBookOnLaunch\" of type boolean does not support null values")
        }
      } else {
        __rateBookOnLaunch = false
      }
      val __showModeratorModal : Boolean?
      if (savedStateHandle.contains("showModeratorModal")) {
        __showModeratorModal = savedStateHandle["showModeratorModal"]
        if (__showModeratorModal == null) {
          throw IllegalArgumentException("Argument \"showModeratorModal\" of type boolean does not support null values")
        }
      } else {
        __showModeratorModal = false
      }
      // After the null checks, the nullable Boolean locals smart-cast to Boolean, which lets them
      // satisfy the non-null constructor parameters.
      return ClubDetailFragmentArgs(__clubId, __joinClub, __club, __origin, __rateBookOnLaunch,
          __showModeratorModal
      )
    }
  }
}
