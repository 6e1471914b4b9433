/*
 * Holds the three boolean navigation flags for LibraryTabsFragment and converts them to and from a
 * Bundle or a SavedStateHandle. Every conversion uses the same key strings, so the names must stay
 * identical across all four methods. Each read direction treats a missing key as false, so a
 * caller only needs to set the flags it wants true.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LibraryTabsFragmentArgs(
    val showBookLists: Boolean = false,
    val showWatchLists: Boolean = false,
    val showBookshelf: Boolean = false,
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    @SuppressLint("RestrictedApi")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Every flag is written, even when false, so fromBundle finds all three keys.
        __result.putBoolean("showBookLists", this.showBookLists)
        __result.putBoolean("showWatchLists", this.showWatchLists)
        __result.putBoolean("showBookshelf", this.showBookshelf)
        return __result
    }

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("RestrictedApi")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["showBookLists"] = this.showBookLists
        __result["showWatchLists"] = this.showWatchLists
        __result["showBookshelf"] = this.showBookshelf
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LibraryTabsFragmentArgs {
            // The class loader is set before any read so the bundle unparcels with this class's
            // loader.
            bundle.classLoader = LibraryTabsFragmentArgs::class.java.classLoader
            val __showBookLists : Boolean
            // containsKey decides the value explicitly, so an absent flag yields false.
            if (bundle.containsKey("showBookLists")) {
                __showBookLists = bundle.getBoolean("showBookLists")
            } else {
                __showBookLists = false
            }
            val __showWatchLists : Boolean
            if (bundle.containsKey("showWatchLists")) {
                __showWatchLists = bundle.getBoolean("showWatchLists")
            } else {
                __showWatchLists = false
            }
            val __showBookshelf : Boolean
            if (bundle.containsKey("showBookshelf")) {
                __showBookshelf = bundle.getBoolean("showBookshelf")
            } else {
                __showBookshelf = false
            }
            return LibraryTabsFragmentArgs(__showBookLists, __showWatchLists, __showBookshelf)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LibraryTabsFragmentArgs {
            val __showBookLists : Boolean?
            if (savedStateHandle.contains("showBookLists")) {
                __showBookLists = savedStateHandle["showBookLists"]
                if (__showBookLists == null) {
                    throw IllegalArgumentException("Argument \"showBookLists\" of type boolean does not support null values")
                }
            } else {
                __showBookLists = false
            }
            val __showWatchLists : Boolean?
            if (savedStateHandle.contains("showWatchLists")) {
                __showWatchLists = savedStateHandle["showWatchLists"]
                if (__showWatchLists == null) {
                    throw IllegalArgumentException("Argument \"showWatchLists\" of type boolean does not support null values")
                }
            } else {
                __showWatchLists = false
            }
            val __showBookshelf : Boolean?
            if (savedStateHandle.contains("showBookshelf")) {
                __showBookshelf = savedStateHandle["showBookshelf"]
                if (__showBookshelf == null) {
                    throw IllegalArgumentException("Argument \"showBookshelf\" of type boolean does not support null values")
                }
            } else {
                __showBookshelf = false
            }
            return LibraryTabsFragmentArgs(__showBookLists, __showWatchLists, __showBookshelf)
        }
    }
}
