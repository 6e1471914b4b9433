/*
 * Carries one optional club into the subscribe success dialog, which uses it to choose between its
 * club invite layout and its plain layout. toBundle and toSavedStateHandle write the value under
 * the key "club", and fromBundle and fromSavedStateHandle read it back from that same key. A
 * missing key yields a null club rather than an error.
 */
package co.lanvizo.fable.ui.main.subscribe

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.Club
import java.io.Serializable

data class SubscribeSuccessDialogFragmentArgs(
  val club: Club? = null
) : NavArgs {
  /**
   * Parcelable is tried before Serializable. A null club is still stored under the key, so reading
   * it back gives null, the same result as when the key is absent.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.putParcelable("club", this.club as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.putSerializable("club", this.club as Serializable?)
    }
    return result
  }

  /**
   * Uses the same key and the same type order as toBundle, so either form reads back through its
   * matching from method.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.set("club", this.club as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.set("club", this.club as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SubscribeSuccessDialogFragmentArgs {
      // The class loader is set first so that a Parcelable club can be unmarshalled with a loader
      // that knows its class.
      bundle.classLoader = SubscribeSuccessDialogFragmentArgs::class.java.classLoader
      val __club : Club?
      if (bundle.containsKey("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          // A value of another type under "club" makes this cast throw ClassCastException. The
          // exception above is reached only when the key exists and Club is neither Parcelable nor
          // Serializable.
          __club = bundle.get("club") as Club?
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __club = null
      }
      return SubscribeSuccessDialogFragmentArgs(__club)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SubscribeSuccessDialogFragmentArgs {
      // Follows fromBundle step for step, but needs no class loader because values come straight
      // from the handle.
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
      return SubscribeSuccessDialogFragmentArgs(__club)
    }
  }
}
