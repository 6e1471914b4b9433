/*
 * Holds the one required navigation argument, origin, and moves it in and out of a Bundle or a
 * SavedStateHandle under the key "origin". The writers choose Parcelable or Serializable storage
 * by checking the AnalyticsOrigin class at runtime, not the value. The readers reject a missing
 * key or a null value. Writers and readers must use the same key for a round trip to give back an
 * equal object.
 */
package co.lanvizo.fable.ui.main.wrap

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import java.io.Serializable

data class EomWrapFragmentArgs(
  val origin: AnalyticsOrigin,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable)
    } else {
      // Reached only if AnalyticsOrigin implements neither interface. Enums implement
      // Serializable, so an enum takes the branch above.
      throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      // Uses the same branch order as toBundle, so both forms store the same kind of value.
      result.set("origin", this.origin as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable)
    } else {
      throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EomWrapFragmentArgs {
      // Lets the Bundle find the app's classes when it unparcels a Parcelable origin.
      bundle.setClassLoader(EomWrapFragmentArgs::class.java.classLoader)
      val __origin : AnalyticsOrigin?
      if (bundle.containsKey("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          // If the stored value is not an AnalyticsOrigin, this cast throws ClassCastException.
          __origin = bundle.get("origin") as AnalyticsOrigin?
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected, just like a missing key.
        if (__origin == null) {
          throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so the caller must always supply origin.
        throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
      }
      return EomWrapFragmentArgs(__origin)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EomWrapFragmentArgs {
      val __origin : AnalyticsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          // The type is inferred from the declared AnalyticsOrigin? variable.
          __origin = savedStateHandle["origin"]
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__origin == null) {
          throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
      }
      // Both null and missing cases have thrown by now, so __origin is smart-cast to non-null
      // here.
      return EomWrapFragmentArgs(__origin)
    }
  }
}
