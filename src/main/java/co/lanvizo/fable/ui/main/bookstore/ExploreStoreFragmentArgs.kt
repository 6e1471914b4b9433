/*
 * Carries two boolean navigation arguments for the explore store screen and converts them to and
 * from a Bundle or a SavedStateHandle under the same string keys. Both readers fall back to the
 * constructor defaults, true and false, when a key is absent. The key strings in the writers and
 * the readers must therefore stay identical.
 */
package co.lanvizo.fable.ui.main.bookstore

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ExploreStoreFragmentArgs(
    val isBookStore: Boolean = true,
    val scrollToFreeBooks: Boolean = false
) : NavArgs {
    /**
     * Writes both values every time, so passing the result to fromBundle rebuilds an equal
     * instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isBookStore", this.isBookStore)
        result.putBoolean("scrollToFreeBooks", this.scrollToFreeBooks)
        return result
    }

    /**
     * Stores both values every time, so passing the result to fromSavedStateHandle rebuilds an
     * equal instance.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isBookStore", this.isBookStore)
        result.set("scrollToFreeBooks", this.scrollToFreeBooks)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExploreStoreFragmentArgs {
            bundle.classLoader = ExploreStoreFragmentArgs::class.java.classLoader
            val __isBookStore : Boolean
            // Checks the key first because getBoolean on an absent key returns false, which would
            // wrongly replace the true default.
            if (bundle.containsKey("isBookStore")) {
                __isBookStore = bundle.getBoolean("isBookStore")
            } else {
                __isBookStore = true
            }
            val __scrollToFreeBooks : Boolean
            if (bundle.containsKey("scrollToFreeBooks")) {
                __scrollToFreeBooks = bundle.getBoolean("scrollToFreeBooks")
            } else {
                __scrollToFreeBooks = false
            }
            return ExploreStoreFragmentArgs(__isBookStore, __scrollToFreeBooks)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ExploreStoreFragmentArgs {
            // Nullable because reading from the handle can yield null, even though the constructor
            // needs a non-null value.
            val __isBookStore : Boolean?
            if (savedStateHandle.contains("isBookStore")) {
                __isBookStore = savedStateHandle["isBookStore"]
                // A key that is present but holds null throws instead of falling back to the
                // default.
                if (__isBookStore == null) {
                    throw IllegalArgumentException("Argument \"isBookStore\" of type boolean does not support null values")
                }
            } else {
                __isBookStore = true
            }
            val __scrollToFreeBooks : Boolean?
            if (savedStateHandle.contains("scrollToFreeBooks")) {
                __scrollToFreeBooks = savedStateHandle["scrollToFreeBooks"]
                if (__scrollToFreeBooks == null) {
                    throw IllegalArgumentException("Argument \"scrollToFreeBooks\" of type boolean does not support null values")
                }
            } else {
                __scrollToFreeBooks = false
            }
            return ExploreStoreFragmentArgs(__isBookStore, __scrollToFreeBooks)
        }
    }
}
