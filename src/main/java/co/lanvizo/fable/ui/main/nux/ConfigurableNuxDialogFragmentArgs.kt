/*
 * Holds the two arguments, nuxData and clubId, and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "nuxData" and "clubId". The writing methods store NuxData as
 * Parcelable if its class allows it, otherwise as Serializable. The reading methods demand both
 * keys. They reject a null nuxData but accept a null clubId. Whatever toBundle writes, fromBundle
 * reads back, and the same holds for the SavedStateHandle pair.
 */
package co.lanvizo.fable.ui.main.nux

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.NuxData
import java.io.Serializable

data class ConfigurableNuxDialogFragmentArgs(
  val nuxData: NuxData,
  val clubId: String?,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val __result = Bundle()
    // The test looks at the NuxData class rather than the value, so every instance takes the same
    // branch. If the class is both Parcelable and Serializable, Parcelable is chosen.
    if (Parcelable::class.java.isAssignableFrom(NuxData::class.java)) {
      __result.putParcelable("nuxData", this.nuxData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NuxData::class.java)) {
      __result.putSerializable("nuxData", this.nuxData as Serializable)
    } else {
      // Thrown before any key is written, so no half-filled Bundle is ever returned.
      throw UnsupportedOperationException(NuxData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null clubId is still written under its key, so fromBundle finds the key and accepts the
    // null.
    __result.putString("clubId", this.clubId)
    return __result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(NuxData::class.java)) {
      __result.set("nuxData", this.nuxData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NuxData::class.java)) {
      __result.set("nuxData", this.nuxData as Serializable)
    } else {
      throw UnsupportedOperationException(NuxData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    __result.set("clubId", this.clubId)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfigurableNuxDialogFragmentArgs {
      // Lets the Bundle unparcel NuxData through this class's loader, which can see the app's
      // classes.
      bundle.classLoader = ConfigurableNuxDialogFragmentArgs::class.java.classLoader
      val __nuxData : NuxData?
      if (bundle.containsKey("nuxData")) {
        if (Parcelable::class.java.isAssignableFrom(NuxData::class.java) ||
            Serializable::class.java.isAssignableFrom(NuxData::class.java)) {
          // A single untyped get reads either stored form. A value of some other type fails at
          // this cast.
          __nuxData = bundle.get("nuxData") as NuxData?
        } else {
          throw UnsupportedOperationException(NuxData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key may be present but hold null, and for nuxData that is an error.
        if (__nuxData == null) {
          throw IllegalArgumentException("Argument \"nuxData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"nuxData\" is missing and does not have an android:defaultValue")
      }
      // clubId has no default, so its key must exist even though its value may be null.
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      return ConfigurableNuxDialogFragmentArgs(__nuxData, __clubId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConfigurableNuxDialogFragmentArgs {
      val __nuxData : NuxData?
      if (savedStateHandle.contains("nuxData")) {
        if (Parcelable::class.java.isAssignableFrom(NuxData::class.java) ||
            Serializable::class.java.isAssignableFrom(NuxData::class.java)) {
          // This follows the same rules as fromBundle, but the handle needs no class loader step.
          __nuxData = savedStateHandle.get<NuxData?>("nuxData")
        } else {
          throw UnsupportedOperationException(NuxData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__nuxData == null) {
          throw IllegalArgumentException("Argument \"nuxData\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"nuxData\" is missing and does not have an android:defaultValue")
      }
      val __clubId : String?
      if (savedStateHandle.contains("clubId")) {
        // A missing key throws, while a stored null passes through as a null clubId.
        __clubId = savedStateHandle.get<String?>("clubId")
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      return ConfigurableNuxDialogFragmentArgs(__nuxData, __clubId)
    }
  }
}
