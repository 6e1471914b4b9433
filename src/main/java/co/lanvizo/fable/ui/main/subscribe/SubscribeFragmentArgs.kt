/*
 * Carries the subscribe screen's three optional arguments (a club, an action to run after joining
 * and an analytics origin) between navigation destinations. toBundle and toSavedStateHandle write
 * an instance out, and fromBundle and fromSavedStateHandle rebuild it. Each pair uses the same
 * string keys, so renaming a key in one method means renaming it in its counterpart. Every field
 * defaults to null, and a missing key reads back as null instead of failing.
 */
package co.lanvizo.fable.ui.main.subscribe

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import java.io.Serializable

data class SubscribeFragmentArgs(
  val club: Club? = null,
  val postJoinClubAction: ClubOpenedAction? = null,
  val origin: AnalyticsOrigin? = null
) : NavArgs {
  /**
   * The write is chosen per type at run time: Parcelable is tried first, then Serializable, which
   * also covers Kotlin enum classes because they extend java.lang.Enum. A null field is still
   * written under its key, so fromBundle finds the key and reads back null. A type that is neither
   * would have its key left out, which also reads back as null.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.putParcelable("club", this.club as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.putSerializable("club", this.club as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
      result.putParcelable("postJoinClubAction", this.postJoinClubAction as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
      result.putSerializable("postJoinClubAction", this.postJoinClubAction as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable?)
    }
    return result
  }

  /**
   * Mirrors toBundle with the same keys and the same Parcelable-then-Serializable order; the casts
   * only pick which set overload stores the value.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.set("club", this.club as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.set("club", this.club as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
      result.set("postJoinClubAction", this.postJoinClubAction as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
      result.set("postJoinClubAction", this.postJoinClubAction as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SubscribeFragmentArgs {
      // The class loader is set before any read so that app-defined Parcelable values such as Club
      // are unmarshalled with a loader that knows their classes.
      bundle.classLoader = SubscribeFragmentArgs::class.java.classLoader
      val __club : Club?
      if (bundle.containsKey("club")) {
        // The type rule from the write side is checked only when the key is present, so a Bundle
        // without this key never throws here.
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          // If some other type is stored under this key, the cast throws ClassCastException here;
          // a stored null simply becomes null.
          __club = bundle.get("club") as Club?
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __club = null
      }
      val __postJoinClubAction : ClubOpenedAction?
      if (bundle.containsKey("postJoinClubAction")) {
        if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java) ||
            Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
          __postJoinClubAction = bundle.get("postJoinClubAction") as ClubOpenedAction?
        } else {
          throw UnsupportedOperationException(ClubOpenedAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __postJoinClubAction = null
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
      // Arguments are passed by position, so this order must match the constructor: club,
      // postJoinClubAction, origin.
      return SubscribeFragmentArgs(__club, __postJoinClubAction, __origin)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubscribeFragmentArgs {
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
      val __postJoinClubAction : ClubOpenedAction?
      if (savedStateHandle.contains("postJoinClubAction")) {
        if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java) ||
            Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
          // A key that is present but holds null yields null here, just as a missing key does
          // below.
          __postJoinClubAction = savedStateHandle.get<ClubOpenedAction?>("postJoinClubAction")
        } else {
          throw UnsupportedOperationException(ClubOpenedAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __postJoinClubAction = null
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
      return SubscribeFragmentArgs(__club, __postJoinClubAction, __origin)
    }
  }
}
