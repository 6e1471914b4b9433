/*
 * Holds the five navigation arguments of the public profile screen and moves them into and out of
 * either a Bundle or a SavedStateHandle. Each writer is paired with a reader that uses the same
 * string keys. A key missing on read falls back to the constructor default, so an empty container
 * yields (null, 0, null, true, null). The origin value is stored as Parcelable or Serializable
 * according to which interface AnalyticsOrigin implements, tested by reflection each time rather
 * than by its static type.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

data class PublicProfileFragmentArgs(
  val userId: String? = null,
  val tabPosition: Int = 0,
  val tabName: String? = null,
  val fromBottomNav: Boolean = true,
  val origin: AnalyticsOrigin? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("userId", this.userId)
    result.putInt("tabPosition", this.tabPosition)
    result.putString("tabName", this.tabName)
    result.putBoolean("fromBottomNav", this.fromBottomNav)
    // Parcelable is tested first, so a type implementing both is stored as Parcelable. If it
    // implements neither, origin is left out of the bundle, and fromBundle later finds no key and
    // returns null.
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("userId", this.userId)
    result.set("tabPosition", this.tabPosition)
    result.set("tabName", this.tabName)
    result.set("fromBottomNav", this.fromBottomNav)
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PublicProfileFragmentArgs {
      // The bundle's class loader is set before any read so that a parcelled origin can be rebuilt
      // with this app's classes.
      bundle.classLoader = PublicProfileFragmentArgs::class.java.classLoader
      val __userId : String?
      if (bundle.containsKey("userId")) {
        __userId = bundle.getString("userId")
      } else {
        __userId = null
      }
      val __tabPosition : Int
      // Checking containsKey keeps the default at 0 for an absent key; getInt alone would also
      // give 0, but the same check matters for fromBottomNav, whose default is true.
      if (bundle.containsKey("tabPosition")) {
        __tabPosition = bundle.getInt("tabPosition")
      } else {
        __tabPosition = 0
      }
      val __tabName : String?
      if (bundle.containsKey("tabName")) {
        __tabName = bundle.getString("tabName")
      } else {
        __tabName = null
      }
      val __fromBottomNav : Boolean
      if (bundle.containsKey("fromBottomNav")) {
        __fromBottomNav = bundle.getBoolean("fromBottomNav")
      } else {
        __fromBottomNav = true
      }
      val __origin : AnalyticsOrigin?
      if (bundle.containsKey("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          // Bundle.get returns an untyped value, so this cast throws ClassCastException if
          // something other than an AnalyticsOrigin is stored under "origin".
          __origin = bundle.get("origin") as AnalyticsOrigin?
        } else {
          // This branch is reached only when the key is present and AnalyticsOrigin implements
          // neither interface.
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      return PublicProfileFragmentArgs(__userId, __tabPosition, __tabName, __fromBottomNav,
          __origin)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PublicProfileFragmentArgs {
      val __userId : String?
      if (savedStateHandle.contains("userId")) {
        __userId = savedStateHandle["userId"]
      } else {
        __userId = null
      }
      // The type is nullable because the handle can hold an explicit null under the key. contains
      // is then true, so that null is rejected below instead of being replaced by 0.
      val __tabPosition : Int?
      if (savedStateHandle.contains("tabPosition")) {
        __tabPosition = savedStateHandle["tabPosition"]
        if (__tabPosition == null) {
          throw IllegalArgumentException("Argument \"tabPosition\" of type integer does not support null values")
        }
      } else {
        __tabPosition = 0
      }
      val __tabName : String?
      if (savedStateHandle.contains("tabName")) {
        __tabName = savedStateHandle["tabName"]
      } else {
        __tabName = null
      }
      val __fromBottomNav : Boolean?
      if (savedStateHandle.contains("fromBottomNav")) {
        __fromBottomNav = savedStateHandle["fromBottomNav"]
        // For example, set("fromBottomNav", null) on the handle makes this throw rather than
        // default to true.
        if (__fromBottomNav == null) {
          throw IllegalArgumentException("Argument \"fromBottomNav\" of type boolean does not support null values")
        }
      } else {
        __fromBottomNav = true
      }
      val __origin : AnalyticsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          // Unlike fromBundle, no explicit cast is made here, so a wrongly typed stored value is
          // not caught at this line.
          __origin = savedStateHandle["origin"]
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      // After the null checks, the compiler treats the nullable tabPosition and fromBottomNav
      // locals as non-null, so they fit the non-null constructor parameters.
      return PublicProfileFragmentArgs(__userId, __tabPosition, __tabName, __fromBottomNav,
          __origin)
    }
  }
}
