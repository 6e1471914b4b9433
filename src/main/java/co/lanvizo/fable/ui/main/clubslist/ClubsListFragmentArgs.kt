/*
 * Holds the subTab navigation argument for ClubsListFragment and converts it to and from a Bundle
 * or a SavedStateHandle under the key "subTab". A missing value becomes -1, which
 * ClubsListFragment treats as no requested tab. In a SavedStateHandle, a key that is present but
 * holds null throws IllegalArgumentException.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ClubsListFragmentArgs(
  val subTab: Int = -1
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("subTab", this.subTab)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("subTab", this.subTab)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ClubsListFragmentArgs {
      bundle.classLoader = ClubsListFragmentArgs::class.java.classLoader
      val __subTab : Int
      // For example, an empty bundle yields subTab -1, and a bundle holding 0 yields 0, the find
      // clubs page.
      if (bundle.containsKey("subTab")) {
        __subTab = bundle.getInt("subTab")
      } else {
        __subTab = -1
      }
      return ClubsListFragmentArgs(__subTab)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ClubsListFragmentArgs {
      val __subTab : Int?
      if (savedStateHandle.contains("subTab")) {
        __subTab = savedStateHandle["subTab"]
        // A present key with a null value is rejected rather than replaced by the default, because
        // subTab is a non-null Int.
        if (__subTab == null) {
          throw IllegalArgumentException("Argument \"subTab\" of type integer does not support null values")
        }
      } else {
        __subTab = -1
      }
      return ClubsListFragmentArgs(__subTab)
    }
  }
}
