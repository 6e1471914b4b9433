/*
 * Holds ExploreFragment's two navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the same keys. A missing key falls back to the constructor defaults:
 * false for scrollToFreeBooks and -1 for tabPosition.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ExploreFragmentArgs(
  val scrollToFreeBooks: Boolean = false,
  val tabPosition: Int = -1
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("scrollToFreeBooks", this.scrollToFreeBooks)
    result.putInt("tabPosition", this.tabPosition)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("scrollToFreeBooks", this.scrollToFreeBooks)
    result.set("tabPosition", this.tabPosition)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ExploreFragmentArgs {
      bundle.setClassLoader(ExploreFragmentArgs::class.java.classLoader)
      val __scrollToFreeBooks : Boolean
      // An absent key gives false instead of failing, so callers can leave the flag out.
      if (bundle.containsKey("scrollToFreeBooks")) {
        __scrollToFreeBooks = bundle.getBoolean("scrollToFreeBooks")
      } else {
        __scrollToFreeBooks = false
      }
      val __tabPosition : Int
      if (bundle.containsKey("tabPosition")) {
        __tabPosition = bundle.getInt("tabPosition")
      } else {
        // -1 is the value that ExploreFragment treats as no tab requested.
        __tabPosition = -1
      }
      return ExploreFragmentArgs(__scrollToFreeBooks, __tabPosition)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ExploreFragmentArgs {
      val __scrollToFreeBooks : Boolean?
      if (savedStateHandle.contains("scrollToFreeBooks")) {
        __scrollToFreeBooks = savedStateHandle["scrollToFreeBooks"]
        if (__scrollToFreeBooks == null) {
          throw IllegalArgumentException("Argument \"scrollToFreeBooks\" of type boolean does not support null values")
        }
      } else {
        __scrollToFreeBooks = false
      }
      val __tabPosition : Int?
      if (savedStateHandle.contains("tabPosition")) {
        // For example, a handle holding tabPosition = 1 returns 1, while one with no tabPosition
        // key returns -1.
        __tabPosition = savedStateHandle["tabPosition"]
        if (__tabPosition == null) {
          throw IllegalArgumentException("Argument \"tabPosition\" of type integer does not support null values")
        }
      } else {
        __tabPosition = -1
      }
      return ExploreFragmentArgs(__scrollToFreeBooks, __tabPosition)
    }
  }
}
